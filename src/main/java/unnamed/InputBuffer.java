package unnamed;

/** Base of decoder buffers: a set of flags (4 = end of stream). */
public abstract class InputBuffer {
    public static final int FLAG_END_OF_STREAM = 4;
    public int flags;

    public void clear() {
        flags = 0;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }
}
