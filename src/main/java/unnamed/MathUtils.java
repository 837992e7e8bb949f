package unnamed;

/** Arithmetic helpers. */
public final class MathUtils {
    private MathUtils() {}

    /** Linear interpolation from start (fraction 0) to end (fraction 1), rounded. */
    public static int lerpInt(int start, float fraction, int end) {
        return Math.round(start + fraction * (end - start));
    }
}
