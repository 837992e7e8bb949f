package unnamed;

/**
 * Is set up with its clock, output and track ids, then takes each complete section.
 */
public interface MediaCallback {
    void init(TimestampAdjuster clock, MediaSource source, FrameInfo trackIdSource);
    void consume(ParsableByteArray data);
}
