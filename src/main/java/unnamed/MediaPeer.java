package unnamed;

/** A media period whose holder is set once it is prepared. */
public final class MediaPeer {
    public MediaHolder holder;

    /** Throws IllegalStateException until the period is prepared. */
    public void ensureReady() {
        Assertions.checkState(holder != null);
    }
}
