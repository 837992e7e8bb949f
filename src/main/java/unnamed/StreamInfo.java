/*
 * Holds the eight STREAMINFO fields as immutable values, stored exactly as passed with no checks.
 */
package unnamed;

/** FLAC stream metadata (the STREAMINFO block). */
public final class StreamInfo {
    /**
     * Block sizes are in samples and frame sizes in bytes; in FLAC, a frame size of 0 means
     * unknown.
     */
    public final int minBlockSize;
    public final int maxBlockSize;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    /**
     * FLAC stores this per-channel count in 36 bits, with 0 meaning unknown, which is why it needs
     * a long.
     */
    public final long totalSamples;

    public StreamInfo(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize,
            int sampleRate, int channels, int bitsPerSample, long totalSamples) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
    }
}
