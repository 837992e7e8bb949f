package unnamed;

/** Stream info of a FLAC stream: sample rate (e) and total samples (j). */
public final class gx {
    public final int e;
    public final long j;

    public gx(int sampleRate, long totalSamples) {
        this.e = sampleRate;
        this.j = totalSamples;
    }
}
