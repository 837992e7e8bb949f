/*
 * Static checks that throw an unchecked exception with no message when a condition is false;
 * checkNotNull instead names the value in its message and otherwise returns it for inline use.
 */
package unnamed;

/** Argument and state checks that throw on failure. */
public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void check(boolean expression) {
        checkState(expression);
    }

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) throw new NullPointerException(name + " must not be null");
        return value;
    }
}
