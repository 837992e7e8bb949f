package unnamed;

/** Shared static helpers. */
public final class EdgeToEdge {
    /** The plain "done" result of actions (kotlin's Unit). */
    public static final Object HANDLED = kotlin.Unit.INSTANCE;

    private EdgeToEdge() {
    }

    /** The load error policy: exclude another location for 5 min if one is left, else another
     *  track for 1 min, else no fallback (null). */
    public static LoadDecision computeLoadControl(DiffSnake options, DataRecord errorInfo) {
        if (options.isFallbackAvailable(1)) return new LoadDecision(1, 300000L);
        if (options.isFallbackAvailable(2)) return new LoadDecision(2, 60000L);
        return null;
    }
}
