package unnamed;

/** Takes the SEI payload of a video sample at its time. */
public interface SeiConsumer {
    void consume(long timeUs, ParsableByteArray seiBuffer);
}
