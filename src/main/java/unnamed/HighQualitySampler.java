/*
 * Provides float sample storage for an AudioResampler. The in, out and pitch arrays hold
 * interleaved frames of channelCount values each, while down holds one averaged value per frame.
 * The owner's counters (bufferedCount, outputCount, pitchFrameCount and the rate positions) index
 * these arrays. queueInput appends samples and then hands control to owner.resample().
 */
package unnamed;

import java.util.Arrays;

/** Float PCM buffers for an AudioResampler. */
public final class HighQualitySampler extends ResampleBuffer {
    private float[] in, out, pitch;
    private final float[] down;

    public HighQualitySampler(AudioResampler owner) {
        super(owner);
        int size = owner.maxBuffer * owner.channelCount;
        in = new float[size];
        out = new float[size];
        pitch = new float[size];
        down = new float[owner.maxBuffer];
    }

    @Override public Object input() { return in; }

    @Override public Object output() { return out; }

    @Override public Object pitchBuffer() { return pitch; }

    /**
     * Capacities are counted in frames: grow picks a new frame capacity for count frames in use
     * plus more wanted. The array is copied, keeping its samples, only when that capacity changes.
     */
    private float[] ensure(float[] b, int count, int more) {
        int ch = owner.channelCount, cap = b.length / ch, n = grow(cap, count, more);
        return n == cap ? b : Arrays.copyOf(b, n * ch);
    }

    @Override public void reserve(int frames) { out = ensure(out, owner.outputCount, frames); }

    @Override public void trim(int frames) { pitch = ensure(pitch, owner.pitchFrameCount, frames); }

    @Override
    public void queueInput(Object samples, int frames) {
        in = ensure(in, owner.bufferedCount, frames);
        System.arraycopy(samples, 0, in, owner.bufferedCount * owner.channelCount, frames * owner.channelCount);
        owner.bufferedCount += frames;
        owner.resample();
    }

    /**
     * Returns the period with the smallest summed difference per sample against the period after
     * it. The cross-multiplied tests compare diff/period without dividing: period 20 with diff 3
     * beats period 10 with diff 2, since 3*10 < 2*20. Because best starts at 0, the first period
     * always passes the first test.
     */
    private int search(float[] s, int position, int minPeriod, int maxPeriod, int stride) {
        int best = 0, worst = 255;
        double min = 1, max = 0;
        position *= stride;
        for (int period = minPeriod; period <= maxPeriod; period++) {
            double diff = 0;
            for (int i = 0; i < period; i++) diff += Math.abs(s[position + i] - s[position + period + i]);
            if (diff * best < min * period) { min = diff; best = period; }
            if (diff * worst > max * period) { max = diff; worst = period; }
        }
        // Differences are kept on the 16-bit scale so the previous-period test reads them alike.
        minDiff = (int) (min * 32768 / best);
        maxDiff = (int) (max * 32768 / worst);
        return best;
    }

    @Override public int findPeriod(int position, int minPeriod, int maxPeriod) { return search(in, position, minPeriod, maxPeriod, owner.channelCount); }

    @Override public int findDownsampledPeriod(int minPeriod, int maxPeriod) { return search(down, 0, minPeriod, maxPeriod, 1); }

    /**
     * Each down value is the mean of factor frames across all channels: with 2 channels and factor
     * 2, it averages 4 samples.
     */
    @Override
    public void downsample(int position, int factor) {
        int frames = owner.maxBuffer / factor, per = owner.channelCount * factor;
        position *= owner.channelCount;
        for (int i = 0; i < frames; i++) {
            float v = 0;
            for (int j = 0; j < per; j++) v += in[position + i * per + j];
            down[i] = v / per;
        }
    }

    /**
     * Crossfades linearly from the ramp-down frames to the ramp-up frames, one channel at a time.
     * With frames 4, the weights run 4/4:0, 3/4:1/4, 2/4:2/4, 1/4:3/4.
     */
    @Override
    public void mix(int frames, int channels, int outPos, int rampDownPos, int rampUpPos) {
        for (int c = 0; c < channels; c++) {
            int o = outPos * channels + c, d = rampDownPos * channels + c, u = rampUpPos * channels + c;
            for (int t = 0; t < frames; t++, o += channels, d += channels, u += channels) {
                out[o] = (in[d] * (frames - t) + in[u] * t) / frames;
            }
        }
    }

    /**
     * Writes one frame at outputCount by blending a pitch frame with the next one, weighted by
     * where the new-rate position falls. For example, old position 1, new position 2, old rate 2
     * and new rate 3 give pos 4 between 3 and 6, so 2/3 of the first frame and 1/3 of the next.
     * outputCount is not advanced here.
     */
    @Override
    public void adjust(long oldRate, int position, long newRate) {
        int ch = owner.channelCount;
        long pos = owner.newRatePosition * oldRate, left = owner.oldRatePosition * newRate, right = (owner.oldRatePosition + 1) * newRate;
        double ratio = right - pos, width = right - left;
        for (int c = 0; c < ch; c++) {
            int p = position * ch + c;
            out[owner.outputCount * ch + c] = (float) ((ratio * pitch[p] + (width - ratio) * pitch[p + ch]) / width);
        }
    }
}
