package unnamed;

/** Decoder input that also carries the order in which it was queued. */
public class SampleBuffer extends DecoderInputBuffer {
    public long sequenceNumber;

    public SampleBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
