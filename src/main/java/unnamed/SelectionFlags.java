package unnamed;

/** Track selection flags (1024: leave out text formats). */
public final class SelectionFlags {
    public final int flags;

    public SelectionFlags(int flags) {
        this.flags = flags;
    }
}
