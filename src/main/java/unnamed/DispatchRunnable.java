/*
 * Adapts a Dispatcher to Runnable so it can be posted or executed; run calls target.dispatch() for
 * every mode value, including 0.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final byte mode;
    public final Dispatcher target;

    public DispatchRunnable(Dispatcher target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.target.dispatch();
                return;
            }
            default: {
                this.target.dispatch();
            }
        }
    }
}
