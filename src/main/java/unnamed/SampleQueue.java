package unnamed;

import java.util.ArrayList;

/**
 * Queue of samples written by an extractor and read by a renderer. length is the read position:
 * the number of retained samples already read.
 */
public final class SampleQueue implements SampleOutput {
    public final TimestampTracker tracker = new TimestampTracker();
    public int length;
    private final ArrayList<long[]> samples = new ArrayList<>(); // {timeUs, flags, size, offset}
    private final ArrayList<Format> formats = new ArrayList<>();
    private Format upstreamFormat;
    private Format downstreamFormat;

    public SampleQueue(Allocator allocator, DrmSession drmSession, Object eventDispatcher) {
    }

    @Override
    public void appendSampleData(ParsableByteArray data, int size, int sampleDataPart) {
        tracker.append(data, size);
    }

    @Override
    public int readSampleData(DataReader input, int size, boolean allowEndOfInput) {
        return tracker.append(input, size, allowEndOfInput);
    }

    @Override
    public synchronized void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoInfo) {
        long start = tracker.totalBytesWritten() - size - offset;
        samples.add(new long[] {timeUs, flags, size, start});
        formats.add(upstreamFormat);
    }

    @Override
    public synchronized void setFormat(Format format) {
        upstreamFormat = format;
    }

    public synchronized boolean hasNextSample(boolean loadingFinished) {
        return length < samples.size() || loadingFinished;
    }

    /**
     * Reads the next sample into buffer: -4 buffer read, -5 format read into holder, -3 nothing.
     */
    public synchronized int read(BufferHolder holder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished) {
        if (length == samples.size()) {
            if (!loadingFinished) return -3;
            buffer.addFlag(InputBuffer.FLAG_END_OF_STREAM);
            return -4;
        }
        Format format = formats.get(length);
        if (format != downstreamFormat) {
            holder.format = format;
            downstreamFormat = format;
            return -5;
        }
        long[] s = samples.get(length++);
        buffer.timeUs = s[0];
        buffer.flags = (int) s[1];
        buffer.ensureSpaceForWrite((int) s[2]);
        tracker.read(s[3], buffer.data.array(), buffer.data.position(), (int) s[2]);
        buffer.data.position(buffer.data.position() + (int) s[2]);
        return -4;
    }

    /** Discards the first count samples; returns the offset where the retained data starts. */
    public synchronized long largestQueuedTimeUs(int count) {
        long[] last = samples.get(count - 1);
        samples.subList(0, count).clear();
        formats.subList(0, count).clear();
        length -= count;
        return last[3] + last[2];
    }
}
