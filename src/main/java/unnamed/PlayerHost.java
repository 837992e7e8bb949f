package unnamed;

/** A media period being prepared: ready once its length is known, prepared once refresh() finds
 *  it ready, and done for after release. */
public final class PlayerHost {
    public boolean ready;
    public boolean prepared;
    public boolean released;
    public PlayerHostListener listener;

    public void refresh() {
        if (released || prepared || !ready) return;
        prepared = true;
        if (listener != null) listener.onHostUpdate(this);
    }
}
