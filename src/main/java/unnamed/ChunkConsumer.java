package unnamed;

/** Reads one kind of payload out of transport packets. */
public interface ChunkConsumer {
    void markDiscontinuity();

    void consume(int flags, ParsableByteArray input);

    void init(TimestampAdjuster clock, MediaSource mediaSource, FrameInfo trackIdSource);
}
