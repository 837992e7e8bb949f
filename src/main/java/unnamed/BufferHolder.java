package unnamed;

/** Holds the format read from a sample queue. */
public final class BufferHolder {
    public Format format;

    public BufferHolder(byte kind, boolean flag) {
    }
}
