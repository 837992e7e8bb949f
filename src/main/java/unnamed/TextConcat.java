package unnamed;

/** String joins in the argument order the code uses. */
public final class TextConcat {
    private TextConcat() {
    }

    /** prefix followed by the number. */
    public static String join(int value, String prefix) {
        return prefix + value;
    }
}
