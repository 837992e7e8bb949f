/*
 * Runs one of three actions on a PlayerHost chosen by the kind byte: 0 marks it ready, 1 calls
 * refresh, and any other value notifies its listener unless the host has been released.
 */
package unnamed;

public final class PlayerTask implements Runnable {
    public final byte kind;
    public final PlayerHost target;

    public PlayerTask(PlayerHost host, byte b) {
        this.kind = b;
        this.target = host;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        PlayerHost host = this.target;
        switch (b) {
            case 0:
                host.ready = true;
                return;
            case 1:
                host.refresh();
                return;
            default:
                if (!host.released) {
                    PlayerHostListener listener = host.listener;
                    listener.getClass();
                    listener.onHostUpdate(host);
                }
                return;
        }
    }
}
