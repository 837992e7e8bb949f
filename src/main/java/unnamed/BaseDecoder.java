/*
 * Runs a decoder that holds timed inputs back until a playback position reaches them. A caller
 * takes one input at a time from a pool of ten with dequeueInputBuffer, fills it and returns it
 * with queueInputBuffer. queueInputBuffer drops inputs that end before the output start time and
 * orders the rest by time. dequeueOutputBuffer feeds each input due by positionUs to the
 * subclass's decodeInput and pairs an output from a pool of two with the first input that yields
 * output or ends the stream. flush returns every queued and outstanding input to the pool.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class BaseDecoder implements FrameCodec {
    /**
     * The input handed out by dequeueInputBuffer and not yet queued, or null when none is
     * outstanding.
     */
    public SampleBuffer currentInput;
    /**
     * Pool of empty inputs, ten at construction; every drained, dropped or flushed input is
     * cleared and added back here.
     */
    public final ArrayDeque freeBuffers;
    public long outputStartUs;
    /**
     * Output buffers ready to be returned, two at construction; dequeueOutputBuffer gives null
     * while this is empty.
     */
    public final ArrayDeque outputBuffers;
    public long positionUs;
    public final PriorityQueue queuedInputs;
    /**
     * Stamped onto each queued input to break ties between equal timestamps; flush resets it to 0.
     */
    public long sequenceCounter;

    public BaseDecoder() {
        ArrayDeque arrayDeque = new ArrayDeque();
        this.freeBuffers = arrayDeque;
        for (int i = 0; i < 10; i++) {
            arrayDeque.add(new SampleBuffer(1));
        }
        this.outputBuffers = new ArrayDeque();
        for (int i2 = 0; i2 < 2; i2++) {
            ActionAdapter actionAdapter = new ActionAdapter(this, (byte) 1);
            DecoderOutputBuffer decoderOutputBuffer = new DecoderOutputBuffer();
            decoderOutputBuffer.owner = actionAdapter;
            this.outputBuffers.add(decoderOutputBuffer);
        }
        // Queued inputs are taken by time, the end of the stream last, then in the order queued.
        this.queuedInputs = new PriorityQueue<SampleBuffer>((a, b) -> a.hasFlag(InputBuffer.FLAG_END_OF_STREAM) != b.hasFlag(InputBuffer.FLAG_END_OF_STREAM) ? (a.hasFlag(InputBuffer.FLAG_END_OF_STREAM) ? 1 : -1)
                : a.timeUs != b.timeUs ? Long.compare(a.timeUs, b.timeUs) : Long.compare(a.sequenceNumber, b.sequenceNumber));
        // -9223372036854775807L, one above Long.MIN_VALUE, marks no output start time, so
        // queueInputBuffer keeps every input.
        this.outputStartUs = -9223372036854775807L;
    }

    @Override
    public final Object dequeueInputBuffer() {
        // Only one input may be outstanding, so calling again before queueInputBuffer fails this
        // assertion.
        Assertions.checkState(this.currentInput == null);
        // With all ten inputs in use the caller gets null and must drain outputs before it gets
        // another input.
        if (this.freeBuffers.isEmpty()) {
            return null;
        }
        SampleBuffer sampleBuffer = (SampleBuffer) this.freeBuffers.pollFirst();
        this.currentInput = sampleBuffer;
        return sampleBuffer;
    }

    @Override
    public DecoderOutputBuffer dequeueOutputBuffer() {
        // Checked before any input is taken, so an input that yields output always finds an output
        // buffer for pollFirst.
        if (this.outputBuffers.isEmpty()) {
            return null;
        }
        // Inputs are taken in time order while their timestamp is at or before positionUs. Later
        // inputs stay queued until setPositionUs advances.
        while (!this.queuedInputs.isEmpty() && ((SampleBuffer) this.queuedInputs.peek()).timeUs <= this.positionUs) {
            SampleBuffer sampleBuffer = (SampleBuffer) this.queuedInputs.poll();
            // An end-of-stream input yields an output with flag 4 and no format or time, and
            // draining stops there.
            if (sampleBuffer.hasFlag(InputBuffer.FLAG_END_OF_STREAM)) {
                DecoderOutputBuffer decoderOutputBuffer = (DecoderOutputBuffer) this.outputBuffers.pollFirst();
                decoderOutputBuffer.addFlag(4);
                sampleBuffer.clear();
                this.freeBuffers.add(sampleBuffer);
                return decoderOutputBuffer;
            }
            decodeInput(sampleBuffer);
            // An input with no pending output is recycled and the loop moves on, so one call can
            // use up several due inputs and still return null.
            if (hasPendingOutput()) {
                AdapterListUpdate createDecoderOutput = createDecoderOutput();
                DecoderOutputBuffer decoderOutputBuffer2 = (DecoderOutputBuffer) this.outputBuffers.pollFirst();
                // Both time fields get the input's timestamp, e.g. an input at 40000 µs gives an
                // output with timeUs and sampleTimeUs of 40000.
                long j = sampleBuffer.timeUs;
                decoderOutputBuffer2.timeUs = j;
                decoderOutputBuffer2.format = createDecoderOutput;
                decoderOutputBuffer2.sampleTimeUs = j;
                sampleBuffer.clear();
                this.freeBuffers.add(sampleBuffer);
                return decoderOutputBuffer2;
            }
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        }
        return null;
    }

    @Override
    public final void queueInputBuffer(InputBuffer inputBuffer) {
        Assertions.checkArgument(inputBuffer == this.currentInput);
        SampleBuffer sampleBuffer = (SampleBuffer) inputBuffer;
        // For example, with outputStartUs at 1000000, an input at 500000 µs goes back to the pool
        // and one at 1000000 µs is queued; a Long.MIN_VALUE timestamp is always kept.
        long j = sampleBuffer.timeUs;
        // inputs ending before the output start time are dropped unless they mark the end of the stream
        if (sampleBuffer.hasFlag(InputBuffer.FLAG_END_OF_STREAM) || j == Long.MIN_VALUE || this.outputStartUs == -9223372036854775807L || j >= this.outputStartUs) {
            sampleBuffer.sequenceNumber = this.sequenceCounter;
            this.sequenceCounter++;
            this.queuedInputs.add(sampleBuffer);
        } else {
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        }
        // Cleared in both branches so the next dequeueInputBuffer passes its assertion.
        this.currentInput = null;
    }

    @Override
    public final void setOutputStartTimeUs(long j) {
        // Affects only inputs queued after this call; inputs already queued stay.
        this.outputStartUs = j;
    }

    @Override
    public final void setPositionUs(long j) {
        // Raising this lets the next dequeueOutputBuffer release inputs timed at or before it.
        this.positionUs = j;
    }

    @Override
    public void flush() {
        // Resets the sequence and position but keeps outputStartUs; output buffers already handed
        // out are left alone.
        this.sequenceCounter = 0L;
        this.positionUs = 0L;
        while (!this.queuedInputs.isEmpty()) {
            SampleBuffer sampleBuffer = (SampleBuffer) this.queuedInputs.poll();
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        }
        // An input taken but never queued is reclaimed too, so dequeueInputBuffer works again
        // after flush.
        SampleBuffer sampleBuffer2 = this.currentInput;
        if (sampleBuffer2 != null) {
            sampleBuffer2.clear();
            this.freeBuffers.add(sampleBuffer2);
            this.currentInput = null;
        }
    }

    @Override
    public void release() {
    }

    /**
     * Called by dequeueOutputBuffer only after hasPendingOutput returns true; its result becomes
     * the output buffer's format.
     */
    public abstract AdapterListUpdate createDecoderOutput();

    /**
     * Given each due input in time order; the input is cleared and pooled right after, so its
     * contents can't be held onto.
     */
    public abstract void decodeInput(SampleBuffer sampleBuffer);

    public abstract boolean hasPendingOutput();
}
