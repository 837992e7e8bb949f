/*
 * Clamps a value into [min, max] and throws IllegalArgumentException when min exceeds max;
 * clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0. A float NaN fails the comparison and passes
 * through Math.min unchanged.
 */
package unnamed;

public final class ClampUtil {
    private ClampUtil() {
    }

    public static float clamp(float value, float min, float max) {
        if (min > max) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        return value < min ? min : Math.min(value, max);
    }

    public static int clamp(int value, int min, int max) {
        if (min > max) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        return value < min ? min : Math.min(value, max);
    }
}
