/*
 * One class with three unrelated roles, chosen by constructor, that reuse the same fields with
 * different meanings. The first role is a weighted sliding median over samples whose total weight
 * is capped at 2000. The second is a StaggeredGridLayoutManager span that caches its start and end
 * edges and finds partly visible or focusable child views. The third feeds 16-bit PCM audio to an
 * AudioTrack and rebuilds the track when the rate or channel count changes. Each method casts the
 * fields for its own role, so it must only be called on an instance built for that role.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;

public final class SlidingPercentile {
    public static final KeyedComparator indexComparator = new KeyedComparator((byte) 14);
    public static final KeyedComparator valueComparator = new KeyedComparator((byte) 15);
    /**
     * Percentile role: the current sort order (-1 none, 1 by indexComparator, 0 by
     * valueComparator). Span role: the cached start edge, or MIN_VALUE when not cached. Audio
     * role: the sample rate of the current track.
     */
    public int cachedStart;
    /**
     * Percentile role: the counter that gives each new sample its index. Span role: the cached end
     * edge, or MIN_VALUE. Audio role: the output channel count of the current track.
     */
    public int cachedEnd;
    /**
     * Percentile role: the sum of all sample weights. Audio role: the sample rate whose track
     * could not be created.
     */
    public int totalWeight;
    /**
     * Percentile role: the number of recycled samples held in the pool. Audio role: the channel
     * count whose track could not be created.
     */
    public int poolSize;
    /**
     * Holds the sample list, the child view list or the AudioTrack, depending on the role.
     */
    public Object samples;
    /**
     * Holds the sample pool, the layout manager or the direct PCM buffer, depending on the role.
     */
    public Object holder;

    /** Percentile role: no samples, no sort order, an empty pool of 5. */
    public SlidingPercentile() {
        this.samples = new ArrayList();
        this.holder = new WeightedSample[5];
        this.cachedStart = -1;
    }

    /** Audio-output role: a buffer for initialSamples 16-bit samples and no track yet. */
    public SlidingPercentile(int initialSamples) {
        // Two bytes per 16-bit sample; the buffer is allocated in native byte order for the
        // AudioTrack.
        this.holder = ByteBuffer.allocateDirect(initialSamples * 2).order(ByteOrder.nativeOrder());
    }

    /** Span role: no children, both edges not cached. */
    public SlidingPercentile(StaggeredGridLayoutManager layoutManager) {
        this.holder = layoutManager;
        this.samples = new ArrayList();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
    }

    public void addSample(int weight, float value) {
        WeightedSample[] stack = (WeightedSample[]) this.holder;
        ArrayList samples = (ArrayList) this.samples;
        // Re-sorts by indexComparator only when the last sort used another order; the trimming
        // below removes element 0 first.
        if (this.cachedStart != 1) {
            Collections.sort(samples, indexComparator);
            this.cachedStart = 1;
        }
        WeightedSample newSample = null;
        int stackSize = this.poolSize;
        // Reuses a pooled sample when one is available, otherwise allocates a new one.
        if (stackSize > 0) {
            this.poolSize = stackSize - 1;
            newSample = stack[stackSize - 1];
        } else {
            newSample = new WeightedSample();
        }
        // Each new sample takes the next counter value, so later samples get larger indexes.
        newSample.index = this.cachedEnd++;
        newSample.weight = weight;
        newSample.value = value;
        samples.add(newSample);
        this.totalWeight += weight;
        // Trim the oldest samples until the total weight fits the window
        while (this.totalWeight > 2000) {
            int excessWeight = this.totalWeight - 2000;
            WeightedSample oldest = (WeightedSample) samples.get(0);
            if (oldest.weight <= excessWeight) {
                this.totalWeight -= oldest.weight;
                samples.remove(0);
                int n = this.poolSize;
                // When the pool already holds 5 samples, the removed one is not kept.
                if (n >= 5) continue;
                this.poolSize = n + 1;
                stack[n] = oldest;
                continue;
            }
            oldest.weight -= excessWeight;
            this.totalWeight -= excessWeight;
        }
    }

    public void updateEndEdge() {
        ArrayList samples = (ArrayList) this.samples;
        // Throws IndexOutOfBoundsException on an empty list; getEndLine checks for this before
        // calling.
        View visibleChild = (View) samples.get(samples.size() - 1);
        SpanLayoutParams layoutParams2 = (SpanLayoutParams) visibleChild.getLayoutParams();
        this.cachedEnd = ((StaggeredGridLayoutManager) this.holder).mPrimaryOrientation.getDecoratedEnd(visibleChild);
        // Fails with NullPointerException if the child has no layout params, and with
        // ClassCastException earlier if they are not SpanLayoutParams.
        layoutParams2.getClass();
    }

    public void reset() {
        ((ArrayList) this.samples).clear();
        this.cachedStart = Integer.MIN_VALUE;
        this.cachedEnd = Integer.MIN_VALUE;
        // Also zeroes the percentile weight total, so the same method clears a sample list.
        this.totalWeight = 0;
    }

    public ByteBuffer ensureBuffer(int samples) {
        // Bytes needed for the given count of 16-bit samples; for example, 960 samples need 1920
        // bytes.
        final int r = samples * 2;
        final ByteBuffer cur = (ByteBuffer) this.holder;
        // The buffer is only replaced when it is too small; contents of the old buffer are not
        // carried over.
        if (cur.capacity() < r) {
            ByteBuffer n = ByteBuffer.allocateDirect(r).order(ByteOrder.nativeOrder());
            this.holder = n;
        }
        ((ByteBuffer) this.holder).clear();
        return (ByteBuffer) this.holder;
    }

    public int findFirstVisible() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.holder;
        ArrayList arrayList = (ArrayList) this.samples;
        // The scan direction flips when lm.mReverseLayout is true.
        if (staggeredGridLayoutManager.mReverseLayout) {
            // Scans from the last child down to index 0, since the end bound -1 is exclusive.
            return findOneVisibleChild(arrayList.size() - 1, -1);
        }
        return findOneVisibleChild(0, arrayList.size());
    }

    public int findLastVisible() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.holder;
        ArrayList arrayList = (ArrayList) this.samples;
        if (staggeredGridLayoutManager.mReverseLayout) {
            return findOneVisibleChild(0, arrayList.size());
        }
        return findOneVisibleChild(arrayList.size() - 1, -1);
    }

    /**
     * Scans from start inclusive toward end exclusive, in either direction. Returns the adapter
     * position of the first child that overlaps the padded area but is not wholly inside it, or -1
     * if there is none.
     */
    public int findOneVisibleChild(int start, int end) {
        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) this.holder;
        int start2 = lm.mPrimaryOrientation.getStartAfterPadding();
        int end2 = lm.mPrimaryOrientation.getEndAfterPadding();
        int direction = end > start ? 1 : -1;
        for (int i = start; i != end; i += direction) {
            View child = (View) ((ArrayList) this.samples).get(i);
            int childStart = lm.mPrimaryOrientation.getDecoratedStart(child);
            int childEnd = lm.mPrimaryOrientation.getDecoratedEnd(child);
            // Example: with padded bounds 0..1000, a child at 950..1100 overlaps and sticks out,
            // so it is returned, while a child at 100..200 lies fully inside and is skipped.
            boolean hasFront = childStart <= end2;
            boolean hasBack = childEnd >= start2;
            if (hasFront && hasBack) {
                // Only a child that is cut off by either edge counts
                if (childStart < start2 || childEnd > end2) {
                    return LayoutPositions.getPosition(child);
                }
            }
        }
        return -1;
    }

    /**
     * Returns the cached end edge when there is one. With no children it returns val without
     * caching it. Otherwise it computes and caches the edge from the last child.
     */
    public int getEndLine(int val) {
        int e = this.cachedEnd;
        if (e != Integer.MIN_VALUE) {
            return e;
        }
        if (((ArrayList) this.samples).size() == 0) {
            return val;
        }
        this.updateEndEdge();
        return this.cachedEnd;
    }

    /**
     * With delta -1 it walks forward from the first child; otherwise it walks backward from the
     * last child. It stops at the first child whose position reaches edge in layout order, or that
     * has nothing focusable. It returns the last child passed, or null if the first child checked
     * already stops it.
     */
    public View findViewByEdge(int edge, int delta) {
        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) this.holder;
        ArrayList children = (ArrayList) this.samples;
        View cur = null;
        if (delta == -1) {
            int size = children.size();
            for (int i = 0; i < size; ++i) {
                View ch = (View) children.get(i);
                if (lm.mReverseLayout && LayoutPositions.getPosition(ch) <= edge || !lm.mReverseLayout && LayoutPositions.getPosition(ch) >= edge) {
                    break;
                }
                if (!ch.hasFocusable()) break;
                cur = ch;
            }
        } else {
            for (int i = children.size() - 1; i >= 0; --i) {
                View ch = (View) children.get(i);
                if (!lm.mReverseLayout && LayoutPositions.getPosition(ch) <= edge || lm.mReverseLayout && LayoutPositions.getPosition(ch) >= edge) {
                    break;
                }
                if (!ch.hasFocusable()) break;
                cur = ch;
            }
        }
        return cur;
    }

    public float getPercentile() {
        ArrayList samples = (ArrayList) this.samples;
        // Re-sorts by value only when the list is not already in that order.
        if (this.cachedStart != 0) {
            Collections.sort(samples, valueComparator);
            this.cachedStart = 0;
        }
        // Half the total weight makes this a weighted median. Example: values 1, 5, 9 with weights
        // 100, 300, 100 give a target of 250; the running sum reaches 400 at value 5, which is
        // returned.
        float desiredWeight = 0.5f * (float) this.totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); ++i) {
            WeightedSample sample = (WeightedSample) samples.get(i);
            if ((float) (accumulatedWeight += sample.weight) >= desiredWeight) {
                return sample.value;
            }
        }
        // An empty list gives NaN.
        return samples.isEmpty() ? Float.NaN : ((WeightedSample) samples.get(samples.size() - 1)).value;
    }

    /**
     * Mirrors getEndLine for the start edge: it returns the cached value, returns converter
     * unchanged when there are no children, and otherwise caches the first child's decorated
     * start.
     */
    public int getStartLine(int converter) {
        ArrayList samples = (ArrayList) this.samples;
        int c = this.cachedStart;
        if (c != Integer.MIN_VALUE) {
            return c;
        }
        if (samples.size() == 0) {
            return converter;
        }
        View visibleChild = (View) samples.get(0);
        SpanLayoutParams layoutParams2 = (SpanLayoutParams) visibleChild.getLayoutParams();
        this.cachedStart = ((StaggeredGridLayoutManager) this.holder).mPrimaryOrientation.getDecoratedStart(visibleChild);
        layoutParams2.getClass();
        return this.cachedStart;
    }

    public void writeAudio(int samplesPerChannel, int sampleRateHz, int channels) {
        // A non-positive count, rate or channel count writes nothing and leaves the track as it
        // is.
        if (samplesPerChannel <= 0 || channels <= 0 || sampleRateHz <= 0) {
            return;
        }
        // Output is capped at stereo; any input with two or more channels plays as two channels.
        int outCh = channels >= 2 ? 2 : 1;
        int wroteSamples = samplesPerChannel;
        // Keep only the first two channels of each frame
        if (channels > 2) {
            ByteBuffer q = ((ByteBuffer) this.holder).duplicate().order(ByteOrder.nativeOrder());
            q.position(0);
            ShortBuffer s = q.asShortBuffer();
            int frames = samplesPerChannel / channels;
            for (int i = 0; i < frames; i++) {
                short l = s.get(i * channels);
                short r = s.get(i * channels + 1);
                s.put(i * 2, l);
                s.put(i * 2 + 1, r);
            }
            wroteSamples = frames * 2;
        }
        AudioTrack at = (AudioTrack) this.samples;
        // The track is rebuilt when there is none, or when the rate or channel count differs from
        // the one it was built for.
        if (at == null || this.cachedStart != sampleRateHz || this.cachedEnd != outCh) {
            // Do not retry a configuration whose initialization already failed
            if (this.totalWeight == sampleRateHz && this.poolSize == outCh) {
                return;
            }
            // stop and release sit in separate try blocks, so the track is still released if
            // stopping throws.
            if (at != null) {
                try {
                    at.pause();
                    at.flush();
                    at.stop();
                } catch (Exception e) {
                }
                try {
                    at.release();
                } catch (Exception e) {
                }
            }
            this.samples = null;
            // The new rate and channel count are recorded before building, so a failed build is
            // not retried on every call through this branch.
            this.cachedStart = sampleRateHz;
            this.cachedEnd = outCh;

            int chMask = outCh >= 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int minBuffer = AudioTrack.getMinBufferSize(sampleRateHz, chMask, AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize returns a negative code on error; clamping to 1 keeps the buffer
            // size positive.
            if (minBuffer < 1) minBuffer = 1;

            AudioTrack.Builder builder = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(sampleRateHz)
                            .setChannelMask(chMask)
                            .build())
                    .setBufferSizeInBytes(minBuffer * 4)
                    .setTransferMode(AudioTrack.MODE_STREAM);
            // Low-latency mode is tried first; if building or play throws, the build is retried
            // without a performance mode.
            builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
            try {
                at = builder.build();
                at.play();
            } catch (Exception e) {
                at = null;
                try {
                    builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_NONE);
                    AudioTrack retry = builder.build();
                    retry.play();
                    at = retry;
                } catch (Exception e2) {
                    Log.e("NdiAudioPlayer", "AudioTrack init failed", e2);
                    // Records the failed configuration so the guard above returns early for it; a
                    // different rate or channel count tries again.
                    this.totalWeight = sampleRateHz;
                    this.poolSize = outCh;
                }
            }
            this.samples = at;
            Log.i("NdiAudioPlayer", StringFormat.build("audio reconfigured rate=", sampleRateHz, " ch=", outCh, " minBuf=").append(minBuffer).toString());
        }

        AudioTrack out = (AudioTrack) this.samples;
        // Writes only from the current buffer, from byte 0 up to the kept sample count. In
        // non-blocking mode the track may take fewer bytes than offered, and the rest are dropped;
        // write errors are ignored.
        if (out != null) {
            ((ByteBuffer) this.holder).position(0);
            ((ByteBuffer) this.holder).limit(wroteSamples * 2);
            try {
                out.write((ByteBuffer) this.holder, wroteSamples * 2, AudioTrack.WRITE_NON_BLOCKING);
            } catch (Exception e) {
            }
        }
    }
}
