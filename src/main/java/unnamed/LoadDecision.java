package unnamed;

/** A fallback choice: action 1 excludes the location, 2 the track, for delay ms. */
public final class LoadDecision {
    public final int action;
    public final long delay;

    public LoadDecision(int action, long delay) {
        this.action = action;
        this.delay = delay;
    }
}
