package unnamed;

/** A track group: its formats; a is their count. */
public final class k41 {
    public final int a;
    public final Object[] formats;

    public k41(Object... formats) {
        this.formats = formats;
        this.a = formats.length;
    }
}
