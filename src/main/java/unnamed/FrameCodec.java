package unnamed;

/**
 * Frame codec contract. setOutputStartTimeUs takes presentation times in microseconds.
 */
public interface FrameCodec {
    void queueInputBuffer(InputBuffer buffer);

    void setOutputStartTimeUs(long ptsUs);

    Object dequeueOutputBuffer();

    Object dequeueInputBuffer();

    void setPositionUs(long positionUs);

    void flush();

    void release();
}
