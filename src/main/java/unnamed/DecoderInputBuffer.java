package unnamed;

import java.nio.ByteBuffer;

/** Input of a decoder: one sample's data and time. */
public class DecoderInputBuffer extends InputBuffer {
    public ByteBuffer data;
    public long timeUs;

    public DecoderInputBuffer(int bufferReplacementMode) {
    }

    /** Makes room for length more bytes, keeping what was written. */
    public void ensureSpaceForWrite(int length) {
        if (data == null) {
            data = ByteBuffer.allocate(length);
        } else if (data.remaining() < length) {
            ByteBuffer grown = ByteBuffer.allocate(data.position() + length);
            data.flip();
            grown.put(data);
            data = grown;
        }
    }

    public final void flip() {
        if (data != null) data.flip();
    }

    @Override
    public void clear() {
        super.clear();
        timeUs = 0;
        if (data != null) data.clear();
    }
}
