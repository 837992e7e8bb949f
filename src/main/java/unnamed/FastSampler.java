/*
 * Does the resampler's per-sample math on 16-bit arrays: queueing input, period search by summed
 * differences, downsampling, crossfades and rate interpolation. in, out and pitch are interleaved
 * by channel and grow through ensure, while down holds one mono value per frame. Positions passed
 * in are frame indices.
 */
package unnamed;

import java.util.Arrays;

/** 16-bit PCM buffers for an AudioResampler. */
public final class FastSampler extends ResampleBuffer {
    private short[] in, out, pitch;
    private final short[] down;

    public FastSampler(AudioResampler owner) {
        super(owner);
        int size = owner.maxBuffer * owner.channelCount;
        in = new short[size];
        out = new short[size];
        pitch = new short[size];
        down = new short[owner.maxBuffer];
    }

    @Override public Object input() { return in; }

    @Override public Object output() { return out; }

    @Override public Object pitchBuffer() { return pitch; }

    /**
     * Frame capacity is the array length divided by the channel count; the array is copied only
     * when grow returns a different frame count.
     */
    private short[] ensure(short[] b, int count, int more) {
        int ch = owner.channelCount, cap = b.length / ch, n = grow(cap, count, more);
        return n == cap ? b : Arrays.copyOf(b, n * ch);
    }

    @Override public void reserve(int frames) { out = ensure(out, owner.outputCount, frames); }

    @Override public void trim(int frames) { pitch = ensure(pitch, owner.pitchFrameCount, frames); }

    @Override
    public void queueInput(Object samples, int frames) {
        in = ensure(in, owner.bufferedCount, frames);
        // New input is appended after the bufferedCount frames already held, then resample
        // consumes it.
        System.arraycopy(samples, 0, in, owner.bufferedCount * owner.channelCount, frames * owner.channelCount);
        owner.bufferedCount += frames;
        owner.resample();
    }

    private int search(short[] s, int position, int minPeriod, int maxPeriod, int stride) {
        int best = 0, worst = 255;
        long min = 1, max = 0;
        position *= stride;
        for (int period = minPeriod; period <= maxPeriod; period++) {
            long diff = 0;
            for (int i = 0; i < period; i++) diff += Math.abs(s[position + i] - s[position + period + i]);
            // Compares diff/period with min/best by cross-multiplying; while best is 0 the first
            // period always wins. Diffs of 10 at period 2 and 12 at period 3 give 24 < 30, so
            // period 3 (4 per sample) beats period 2 (5).
            if (diff * best < min * period) { min = diff; best = period; }
            if (diff * worst > max * period) { max = diff; worst = period; }
        }
        // Needs minPeriod <= maxPeriod; otherwise best stays 0 and this throws
        // ArithmeticException.
        minDiff = (int) (min / best);
        maxDiff = (int) (max / worst);
        return best;
    }

    @Override public int findPeriod(int position, int minPeriod, int maxPeriod) { return search(in, position, minPeriod, maxPeriod, owner.channelCount); }

    @Override public int findDownsampledPeriod(int minPeriod, int maxPeriod) { return search(down, 0, minPeriod, maxPeriod, 1); }

    @Override
    public void downsample(int position, int factor) {
        int frames = owner.maxBuffer / factor, per = owner.channelCount * factor;
        position *= owner.channelCount;
        for (int i = 0; i < frames; i++) {
            int v = 0;
            // Averages per samples, covering all channels of factor frames, into one value; 2
            // channels with factor 4 average 8 samples.
            for (int j = 0; j < per; j++) v += in[position + i * per + j];
            down[i] = (short) (v / per);
        }
    }

    @Override
    public void mix(int frames, int channels, int outPos, int rampDownPos, int rampUpPos) {
        for (int c = 0; c < channels; c++) {
            int o = outPos * channels + c, d = rampDownPos * channels + c, u = rampUpPos * channels + c;
            for (int t = 0; t < frames; t++, o += channels, d += channels, u += channels) {
                // Linear crossfade: at t = 0 the output is all ramp-down input, moving toward the
                // ramp-up input. frames must be above 0.
                out[o] = (short) ((in[d] * (frames - t) + in[u] * t) / frames);
            }
        }
    }

    @Override
    public void adjust(long oldRate, int position, long newRate) {
        int ch = owner.channelCount;
        long pos = owner.newRatePosition * oldRate, left = owner.oldRatePosition * newRate, right = (owner.oldRatePosition + 1) * newRate;
        long ratio = right - pos, width = right - left;
        for (int c = 0; c < ch; c++) {
            int p = position * ch + c;
            // Blends pitch frames position and position + 1 with weight ratio/width, where width
            // equals newRate. oldRate 3, newRate 2 and both positions at 1 give pos 3 and right 4,
            // so ratio is 1, an even mix.
            out[owner.outputCount * ch + c] = (short) ((ratio * pitch[p] + (width - ratio) * pitch[p + ch]) / width);
        }
    }
}
