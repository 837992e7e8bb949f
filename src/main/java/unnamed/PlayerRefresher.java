/*
 * Sends message 2 on host.handler unless the host has no wake request, no pending task and
 * scheduling disabled.
 */
package unnamed;

public final class PlayerRefresher {
    public final PlaybackController host;

    public PlayerRefresher(PlaybackController host) {
        this.host = host;
    }

    public final void refresh() {
        boolean wakeRequested = this.host.wakeRequested;
        boolean shouldWake = true;
        if (!wakeRequested) {
            if (this.host.hasPendingTask) {
                // getClass here only throws NullPointerException if pendingTask is null.
                this.host.pendingTask.getClass();
            } else if (!this.host.schedulingEnabled) {
                shouldWake = false;
            }
        }
        if (shouldWake) {
            this.host.handler.sendEmptyMessage(2);
        }
    }
}
