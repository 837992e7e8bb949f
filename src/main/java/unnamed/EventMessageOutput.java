/*
 * Buffers incoming samples in a SampleQueue, and after each sample's metadata it reads every ready
 * sample and decodes it with the host's decoder into event messages. Messages with scheme
 * urn:mpeg:dash:event:2012 and value 1, 2 or 3 carry a date-time string. That string is parsed and
 * posted to the host's handler with the sample's time. Last, the queue's tracker gets the largest
 * queued timestamp.
 */
package unnamed;

import android.os.Handler;

public final class EventMessageOutput implements SampleOutput {
    public final DecoderInputBuffer decoderInputBuffer;
    public long nextEventTimeUs;
    public final HostHolder host;
    public final SampleQueue sampleQueue;
    public final BufferHolder sampleBuffer;

    public EventMessageOutput(HostHolder host, Allocator allocator) {
        this.host = host;
        this.sampleQueue = new SampleQueue(allocator, null, null);
        this.sampleBuffer = new BufferHolder((byte) 24, false);
        this.decoderInputBuffer = new DecoderInputBuffer(1);
        this.nextEventTimeUs = -9223372036854775807L;
    }

    @Override
    public final void appendSampleData(ParsableByteArray parsableByteArray, int i, int i2) {
        this.sampleQueue.appendSampleData(parsableByteArray, i, 0);
    }

    @Override
    public final void sampleMetadata(long j, int i, int i2, int i3, CryptoInfo cryptoInfo) {
        this.sampleQueue.sampleMetadata(j, i, i2, i3, cryptoInfo);
        // Samples are read one at a time into the single reused decoderInputBuffer, so each must
        // be fully handled before the next read.
        while (this.sampleQueue.hasNextSample(false)) {
            DecoderInputBuffer next = this.decoderInputBuffer;
            next.clear();
            // Only a -4 result flips the buffer for decoding; any other result leaves next null
            // and the loop moves on.
            if (this.sampleQueue.read(this.sampleBuffer, next, 0, false) == -4) {
                next.flip();
            } else {
                next = null;
            }
            if (next == null) {
                continue;
            }
            long timeUs = next.timeUs;
            EventMessageHolder holder = this.host.decoder.decode(next);
            if (holder == null) {
                continue;
            }
            // Only the first entry of the decoded holder is inspected.
            EventMessage eventMessage = (EventMessage) holder.entries[0];
            String str = eventMessage.schemeIdUri;
            String str2 = eventMessage.value;
            if ("urn:mpeg:dash:event:2012".equals(str) && ("1".equals(str2) || "2".equals(str2) || "3".equals(str2))) {
                long j2 = -9223372036854775807L;
                // A string that fails to parse leaves j2 unset, so that event is dropped and not
                // posted.
                try {
                    j2 = AudioUtil.parseXsDateTime(AudioUtil.toUtf8String(eventMessage.messageData));
                } catch (ParserException unused) {
                }
                if (j2 == -9223372036854775807L) {
                    continue;
                }
                EventMessageEvent eventMessageEvent = new EventMessageEvent(timeUs, j2);
                Handler handler = this.host.handler;
                // Sent as message 1 with the sample time and parsed time, for handling on the
                // handler's thread.
                handler.sendMessage(handler.obtainMessage(1, eventMessageEvent));
            }
        }
        SampleQueue sampleQueue = this.sampleQueue;
        TimestampTracker timestampTracker = sampleQueue.tracker;
        long largestQueuedTimestampUs;
        // The length and the largest-timestamp lookup are read under the queue's lock so both see
        // one state; an empty queue gives -1.
        synchronized (sampleQueue) {
            int i4 = sampleQueue.length;
            largestQueuedTimestampUs = i4 == 0 ? -1L : sampleQueue.largestQueuedTimeUs(i4);
        }
        timestampTracker.setLastSampleTimeUs(largestQueuedTimestampUs);
    }

    @Override
    public final void setFormat(Format format) {
        this.sampleQueue.setFormat(format);
    }

    @Override
    public final int readSampleData(DataReader dataReader, int i, boolean z) {
        return this.sampleQueue.readSampleData(dataReader, i, z);
    }
}
