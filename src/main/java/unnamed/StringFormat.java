package unnamed;

/** Joins of values and text as the callers lay them out. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String format(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    public static String format(String a, String b, String c) {
        return a + b + c;
    }

    public static String format(String a, String b) {
        return a + b;
    }
}
