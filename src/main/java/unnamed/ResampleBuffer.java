package unnamed;

/** The sample buffers of an AudioResampler and the work that depends on their sample type:
 *  input, output and pitch buffers (interleaved, growing as needed), the pitch period search
 *  (AMDF), overlap-add and interpolation. */
public abstract class ResampleBuffer {
    public final AudioResampler owner;
    public int minDiff;
    public int maxDiff;
    public int prevMinDiff;

    protected ResampleBuffer(AudioResampler owner) {
        this.owner = owner;
    }

    public abstract Object input();

    public abstract Object output();

    public abstract Object pitchBuffer();

    /** Makes room for frames more output frames. */
    public abstract void reserve(int frames);

    /** Makes room for frames more pitch-buffer frames. */
    public abstract void trim(int frames);

    /** Appends frames interleaved frames (a short[] or float[] like input()) and processes them. */
    public abstract void queueInput(Object samples, int frames);

    public abstract int findPeriod(int position, int minPeriod, int maxPeriod);

    public abstract void downsample(int position, int factor);

    public abstract int findDownsampledPeriod(int minPeriod, int maxPeriod);

    /** Writes frames frames at outPos, fading the input at rampDownPos out and at rampUpPos in. */
    public abstract void mix(int frames, int channels, int outPos, int rampDownPos, int rampUpPos);

    /** Writes one output frame interpolated between pitch-buffer frames position and position+1. */
    public abstract void adjust(long oldRate, int position, long newRate);

    /** Whether the previous period fits better, as at the abrupt end of a voiced sound. */
    public boolean usePreviousPeriod() {
        if (minDiff == 0 || owner.lastOutputLength == 0) return false;
        if (maxDiff > minDiff * 3) return false;
        return minDiff * 2 > prevMinDiff * 3;
    }

    public void storePeriodState() {
        prevMinDiff = minDiff;
    }

    protected int grow(int capacityFrames, int frameCount, int additional) {
        return frameCount + additional <= capacityFrames ? capacityFrames : capacityFrames * 3 / 2 + additional;
    }
}
