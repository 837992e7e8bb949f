package unnamed;

/** Takes back a decoder output buffer that its user has finished with. */
public interface OutputBufferOwner {
    void releaseOutputBuffer(DecoderOutputBuffer buffer);
}
