/*
 * Exercises AudioResampler's speed and sample-rate conversion through its sampler,
 * SlidingPercentile's weight-capped window, and SlidingPercentile's use as a two-channel audio
 * output with a growable buffer. Input audio is a 220 Hz sine tone with a peak of 8000, one value
 * per frame.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioResamplerTest {
    static short[] tone(int frames, int rate) {
        short[] s = new short[frames];
        // Sample i is 8000 · sin(2π · 220 · i / rate), truncated to a short.
        for (int i = 0; i < frames; i++) s[i] = (short) (8000 * Math.sin(2 * Math.PI * 220 * i / rate));
        return s;
    }

    @Test
    public void speedTwoGivesAboutHalfTheFrames() {
        AudioResampler r = new AudioResampler(44100, 1, 2f, 1f, 44100, false);
        r.sampler.queueInput(tone(44100, 44100), 44100);
        // Frames still buffered inside the resampler are not yet consumed, so they are left out of
        // the expected count.
        int consumed = 44100 - r.bufferedCount;
        // For example, 44000 frames consumed should give 22000 out, within 880.
        assertEquals(consumed / 2.0, r.outputCount, consumed * 0.02);
    }

    @Test
    public void speedOnePassesFramesThrough() {
        AudioResampler r = new AudioResampler(44100, 2, 1f, 1f, 44100, false);
        short[] in = tone(2000, 44100);
        // Two channels, so 1000 frames use all 2000 shorts; at speed 1 they come out unchanged,
        // with nothing held back.
        r.sampler.queueInput(in, 1000);
        assertEquals(1000, r.outputCount);
        assertEquals(0, r.bufferedCount);
        assertArrayEquals(in, Arrays.copyOf((short[]) r.sampler.output(), 2000));
    }

    @Test
    public void rateConversionHalvesFloatFrames() {
        // 48 kHz in, 24 kHz out: one frame out per two in; the last frame waits for the next call.
        AudioResampler r = new AudioResampler(48000, 1, 1f, 1f, 24000, true);
        float[] in = new float[4800];
        for (int i = 0; i < in.length; i++) in[i] = i / 4800f;
        r.sampler.queueInput(in, 4800);
        // A tolerance of 1 allows the last frame to be held for the next call.
        assertEquals(2400, r.outputCount, 1);
        // Output frame 100 matches input frame 200 (value 200 / 4800), as the two-to-one ratio
        // implies.
        assertEquals(((float[]) r.sampler.output())[100], in[200], 1e-4);
    }

    @Test
    public void percentileKeepsTheLast2000WeightUnits() {
        SlidingPercentile p = new SlidingPercentile();
        // With no samples, the percentile is NaN.
        assertTrue(Float.isNaN(p.getPercentile()));
        p.addSample(1000, 10);
        p.addSample(1000, 20);
        // With equal weights of 1000, the cumulative weight of 10 already reaches half of the 2000
        // total, so 10 is returned.
        assertEquals(10, p.getPercentile(), 0);
        p.addSample(1000, 30);
        // The oldest sample (10) dropped out of the window.
        assertEquals(20, p.getPercentile(), 0);
        // The window's total weight is capped at 2000.
        assertEquals(2000, p.totalWeight);
        p.addSample(500, 40);
        // Only half of the oldest (20) stays, so 30 now holds the median.
        assertEquals(30, p.getPercentile(), 0);
    }

    @Test
    public void audioOutputKeepsTwoChannelsAndGrowsItsBuffer() {
        SlidingPercentile out = new SlidingPercentile(16);
        // Asking for 8 gives 32 bytes, four bytes each.
        ByteBuffer b = out.ensureBuffer(8);
        assertEquals(32, b.capacity());
        short[] frames = {1, 2, 3, 4, 5, 6, 7, 8};
        b.asShortBuffer().put(frames);
        // The eight shorts form two frames of four channels. Only the first two channels of each
        // frame are kept, so {1,2,3,4},{5,6,7,8} becomes {1,2},{5,6}, and cachedEnd counts the 2
        // frames.
        out.writeAudio(8, 48000, 4);
        assertTrue(out.samples instanceof AudioTrack);
        assertEquals(2, out.cachedEnd);
        short[] kept = new short[4];
        // The duplicate uses the writer's byte order and is cleared so reading starts at 0 without
        // moving the holder's own position.
        ByteBuffer h = ((ByteBuffer) out.holder).duplicate().order(b.order());
        h.clear();
        h.asShortBuffer().get(kept);
        assertArrayEquals(new short[] {1, 2, 5, 6}, kept);
        // Growing to 2048 for a request of 1024, the buffer then does not shrink for a smaller
        // request.
        assertEquals(2048, out.ensureBuffer(1024).capacity());
        assertFalse(out.ensureBuffer(4).capacity() < 2048);
    }
}
