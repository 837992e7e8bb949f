package unnamed;

/**
 * Frame codec contract. queueFrame takes presentation times in microseconds.
 */
public interface FrameCodec {
    void configure(CodecInputBuffer buffer);

    void queueFrame(long ptsUs);

    Object dequeueOutput();

    Object dequeueInput();

    void flush();

    void release();
}
