package unnamed;

/** Arithmetic helpers. */
public final class MathUtils {
    private MathUtils() {}

    /** value limited to [min, max]. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** Linear interpolation from start (fraction 0) to end (fraction 1), rounded. */
    public static int lerpInt(int start, float fraction, int end) {
        return Math.round(start + fraction * (end - start));
    }
}
