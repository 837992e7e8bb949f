package unnamed;

/** Number helpers. */
public final class q61 {
    private q61() {
    }

    /** value limited to [min, max]. */
    public static long k(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
