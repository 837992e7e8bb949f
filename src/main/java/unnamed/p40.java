package unnamed;

/** Insets in px: left a, top b, right c, bottom d. */
public final class p40 {
    public final int a, b, c, d;

    public p40(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
