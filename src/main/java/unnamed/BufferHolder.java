package unnamed;

/** Holds the format read from a sample queue. */
public final class BufferHolder {
    public final byte kind;
    public final boolean flag;
    public Format3 format;

    public BufferHolder(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
