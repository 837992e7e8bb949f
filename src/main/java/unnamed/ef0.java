package unnamed;

/** Track selection flags (1024: leave out text formats). */
public final class ef0 {
    public final int b;

    public ef0(int flags) {
        this.b = flags;
    }
}
