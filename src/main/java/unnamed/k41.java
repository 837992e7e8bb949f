package unnamed;

/** A track group; a is its format count. */
public final class k41 {
    public final int a;

    public k41(Object... formats) {
        this.a = formats.length;
    }
}
