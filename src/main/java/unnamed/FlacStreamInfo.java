package unnamed;

/** Stream info of a FLAC stream: its sample rate and total samples. */
public final class FlacStreamInfo {
    public final int sampleRate;
    public final long totalSamples;

    public FlacStreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
