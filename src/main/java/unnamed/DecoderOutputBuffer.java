package unnamed;

/** Output of a decoder; release() hands it back to its owner for reuse. */
public class DecoderOutputBuffer extends InputBuffer {
    public OutputBufferOwner owner;
    public long timeUs;
    public long sampleTimeUs;
    public AdapterListUpdate format;

    public void release() {
        owner.releaseOutputBuffer(this);
    }

    @Override
    public void clear() {
        super.clear();
        timeUs = sampleTimeUs = 0;
        format = null;
    }
}
