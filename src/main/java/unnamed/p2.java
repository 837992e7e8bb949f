package unnamed;

/** Takes the SEI payload of a video sample at its time. */
public interface p2 {
    void c(long timeUs, ParsableByteArray seiBuffer);
}
