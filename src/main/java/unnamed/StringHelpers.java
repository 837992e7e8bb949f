package unnamed;

/** String building helpers. */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static StringBuilder build(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
