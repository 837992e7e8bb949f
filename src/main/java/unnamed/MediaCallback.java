package unnamed;

/**
 * Receives per-frame calls with their clock and source, and event payloads.
 */
public interface MediaCallback {
    void onFrame(TimestampAdjuster clock, MediaSource source, FrameInfo frameInfo);
    void onEvent(ParsableByteArray data);
}
