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

    /** prefix followed by the number. */
    public static String join(int value, String prefix) {
        return prefix + value;
    }

    public static StringBuilder build(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
