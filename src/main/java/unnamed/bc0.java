package unnamed;

/** A media load: its data type. */
public final class bc0 {
    public final int a;

    public bc0(int dataType) {
        this.a = dataType;
    }
}
