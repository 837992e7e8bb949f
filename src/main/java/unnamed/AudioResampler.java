/*
 * Stretches or compresses multi-channel audio frames in time, then converts their rate. resample
 * first works on the frames held in the sampler's input buffer: it finds pitch periods and either
 * skips or repeats them, writing the result to the output buffer. When scale times pitch is not 1,
 * it then moves that new output into the pitch buffer and writes it back at a converted frame
 * count. The sampler supplies all three buffers and the period-search and mixing calls. The fields
 * here carry positions and rounding state from one resample call to the next, so calls must go to
 * one instance in stream order.
 */
package unnamed;

public final class AudioResampler {
    public final float speedRatio;

    /**
     * Ratio of input rate to output rate, e.g. 48000 / 44100 ≈ 1.088; multiplied by pitch it
     * drives the rate-conversion stage.
     */
    public final float scale;
    public final float pitch;
    public final int sampleRate;
    public final int channelCount;
    public final ResampleBuffer sampler;
    public final int minPeriod;
    public final int maxPeriod;
    public final int maxBuffer;
    /**
     * Frames waiting in the sampler's input buffer; time-stretching runs only once at least
     * maxBuffer of them are held.
     */
    public int bufferedCount;
    /**
     * Frames written to the sampler's output buffer; appendSamples and both stages of resample
     * advance it.
     */
    public int outputCount;
    /**
     * Phase counters of the rate converter, in input and output frames; both return to 0 when the
     * input counter reaches the reduced old rate.
     */
    public int oldRatePosition;
    public int newRatePosition;
    /**
     * Frames held in the pitch buffer; after each conversion pass one frame is kept at its front
     * for the next call.
     */
    public int pitchFrameCount;
    /**
     * Period found by the previous search, used as the segment length when the sampler asks for
     * the previous period.
     */
    public int lastOutputLength;
    /**
     * Fractional frames left over from rounding segment counts, so rounding errors do not pile up
     * across periods.
     */
    public double fractionalCarry;
    /**
     * Frames still to be copied unchanged before the next period search; set only when the time
     * ratio lies between 0.5 and 2.
     */
    public int remainder;

    public AudioResampler(int sampleRate, int channelCount, float speedRatio, float pitch,
                   int outputSampleRate, boolean highQuality) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.speedRatio = speedRatio;
        this.pitch = pitch;
        this.scale = sampleRate / (float) outputSampleRate;
        // At 44100 Hz, minPeriod = 110 and maxPeriod = 678 frames, the periods of 400 Hz and
        // 65 Hz. maxBuffer is then 1356.
        this.minPeriod = sampleRate / 400;
        this.maxPeriod = sampleRate / 65;
        this.maxBuffer = this.maxPeriod * 2;
        // Both sampler kinds are built with a reference to this object, and every buffer and
        // search call below goes through the chosen one.
        this.sampler = highQuality
                ? new HighQualitySampler(this)
                : new FastSampler(this);
    }

    /**
     * Copies count frames, starting at input frame offset, onto the end of the output after
     * reserving room; positions are in frames, so each is multiplied by channelCount to index the
     * interleaved arrays.
     */
    public final void appendSamples(int offset, int count) {
        this.sampler.reserve(count);
        System.arraycopy(this.sampler.input(), offset * this.channelCount,
                this.sampler.output(), this.outputCount * this.channelCount,
                this.channelCount * count);
        this.outputCount += count;
    }

    public final void resample() {
        // Marks where this call's new output begins, so the rate stage touches only frames
        // produced by this call.
        int startOutputFrames = this.outputCount;
        double timeRatio = (double) (this.speedRatio / this.pitch);
        float speedMultiplier = this.scale * this.pitch;
        int sampleRate = this.sampleRate;
        ResampleBuffer sampler = this.sampler;
        int channelCount = this.channelCount;
        // Ratios within about 0.00001 of 1 skip the period search and pass every buffered frame
        // straight through.
        if (timeRatio > 1.0000100135803223d || timeRatio < 0.9999899864196777d) {
            // Needs at least maxBuffer frames, twice the longest period, so a search has data to
            // read; the loop condition keeps that margin on every pass.
            if (this.bufferedCount >= this.maxBuffer) {
                int srcFrame = 0;
                do {
                    // Unchanged frames owed from the previous period are copied first, at most
                    // maxBuffer per pass.
                    if (this.remainder > 0) {
                        int length = Math.min(this.maxBuffer, this.remainder);
                        appendSamples(srcFrame, length);
                        this.remainder -= length;
                        srcFrame += length;
                    } else {
                        int subsamplingFactor;
                        // Searches run on data reduced by a factor that brings the rate near 4000
                        // Hz: at 44100 Hz the factor is 11, so the coarse search covers 10 to 61
                        // frames.
                        if (sampleRate > 4000) {
                            subsamplingFactor = sampleRate / 4000;
                        } else {
                            subsamplingFactor = 1;
                        }
                        int searchMin = this.minPeriod;
                        int searchMax = this.maxPeriod;
                        int length;
                        if (channelCount == 1 && subsamplingFactor == 1) {
                            length = sampler.findPeriod(srcFrame, searchMin, searchMax);
                        } else {
                            sampler.downsample(srcFrame, subsamplingFactor);
                            length = sampler.findDownsampledPeriod(searchMin / subsamplingFactor, searchMax / subsamplingFactor);
                            if (subsamplingFactor != 1) {
                                // Refine the coarse period found on the downsampled data.
                                length *= subsamplingFactor;
                                // The refined search spans four coarse steps on each side: with
                                // factor 11 and a coarse result of 40, length 440 is checked from
                                // 396 to 484, clamped to minPeriod and maxPeriod.
                                int subsegmentLength = subsamplingFactor * 4;
                                searchMin = Math.max(searchMin, length - subsegmentLength);
                                searchMax = Math.min(searchMax, length + subsegmentLength);
                                if (channelCount == 1) {
                                    length = sampler.findPeriod(srcFrame, searchMin, searchMax);
                                } else {
                                    sampler.downsample(srcFrame, 1);
                                    length = sampler.findDownsampledPeriod(searchMin, searchMax);
                                }
                            }
                        }
                        int segmentLength;
                        // The sampler may reuse lastOutputLength as the segment length; the
                        // freshly found length is still stored for the next pass.
                        if (sampler.usePreviousPeriod()) {
                            segmentLength = this.lastOutputLength;
                        } else {
                            segmentLength = length;
                        }
                        sampler.storePeriodState();
                        this.lastOutputLength = length;
                        int numSamples;
                        if (timeRatio > 1.0d) {
                            // Speeding up: skip a period, mixing it into the output.
                            if (timeRatio >= 2.0d) {
                                // At ratio 3 with a 100-frame period, 100 / 2 = 50 mixed frames
                                // are written while 150 input frames are consumed, keeping 3:1.
                                this.fractionalCarry += (((double) segmentLength) / (timeRatio - 1.0d));
                                numSamples = (int) Math.round(this.fractionalCarry);
                                this.fractionalCarry -= (double) numSamples;
                            } else {
                                // Between 1 and 2 a whole period is mixed and the frames to copy
                                // unchanged go to remainder: at 1.5 with 100 frames remainder is
                                // 100, so 300 input frames give 200 output frames.
                                this.fractionalCarry += (((2.0d - timeRatio) * ((double) segmentLength)) / (timeRatio - 1.0d));
                                this.remainder = (int) Math.round(this.fractionalCarry);
                                this.fractionalCarry -= (double) this.remainder;
                                numSamples = segmentLength;
                            }
                            sampler.reserve(numSamples);
                            // mix is given the output position and two source positions one period
                            // apart.
                            sampler.mix(numSamples, this.channelCount, this.outputCount, srcFrame, srcFrame + segmentLength);
                            this.outputCount += numSamples;
                            srcFrame += numSamples + segmentLength;
                        } else {
                            // Slowing down: copy a period and append a mixed repetition of it.
                            if (timeRatio < 0.5d) {
                                // Below 0.5 a period is copied and numSamples mixed frames follow:
                                // at 0.25 with 100 frames, 33.3 rounds to 33, so 33 input frames
                                // give 133 output frames and 0.33 carries over.
                                this.fractionalCarry += (((double) segmentLength) * timeRatio) / (1.0d - timeRatio);
                                numSamples = (int) Math.round(this.fractionalCarry);
                                this.fractionalCarry -= (double) numSamples;
                            } else {
                                // From 0.5 up the repetition is a full period and extra input is
                                // copied later: at 0.75 with 100 frames remainder is 200, so 300
                                // input frames give 400 output frames.
                                this.fractionalCarry += (((2.0d * timeRatio) - 1.0d) * ((double) segmentLength)) / (1.0d - timeRatio);
                                this.remainder = (int) Math.round(this.fractionalCarry);
                                this.fractionalCarry -= (double) this.remainder;
                                numSamples = segmentLength;
                            }
                            int newOutputFrames = segmentLength + numSamples;
                            sampler.reserve(newOutputFrames);
                            System.arraycopy(sampler.input(), srcFrame * channelCount, sampler.output(), this.outputCount * channelCount, segmentLength * channelCount);
                            sampler.mix(numSamples, this.channelCount, this.outputCount + segmentLength, srcFrame + segmentLength, srcFrame);
                            this.outputCount += newOutputFrames;
                            // The next pass starts numSamples frames later, so below ratio 0.5 it
                            // overlaps the period just copied.
                            srcFrame += numSamples;
                        }
                    }
                } while (srcFrame + this.maxBuffer <= this.bufferedCount);
                int remaining = this.bufferedCount - srcFrame;
                // Unprocessed frames move to the start of the input buffer so new frames can be
                // appended after them.
                System.arraycopy(sampler.input(), srcFrame * channelCount, sampler.input(), 0, remaining * channelCount);
                this.bufferedCount = remaining;
            }
        } else {
            appendSamples(0, this.bufferedCount);
            this.bufferedCount = 0;
        }
        // Rate conversion runs only when scale × pitch differs from 1 and this call produced new
        // frames.
        if (speedMultiplier != 1.0f) {
            int frameCount = this.outputCount;
            if (frameCount != startOutputFrames) {
                // The target rate is truncated to a whole number: 44100 Hz with a multiplier of 2
                // gives 22050, and the halving below turns 44100:22050 into 22050:11025.
                long newSampleRate = (long) (sampleRate / speedMultiplier);
                long oldSampleRate = sampleRate;
                // Reduce the rate fraction by common factors of two.
                while (newSampleRate != 0 && oldSampleRate != 0) {
                    if (newSampleRate % 2 != 0 || oldSampleRate % 2 != 0) {
                        break;
                    }
                    newSampleRate /= 2;
                    oldSampleRate /= 2;
                }
                int newSamples = frameCount - startOutputFrames;
                sampler.trim(newSamples);
                // The new frames move from the output to the end of the pitch buffer and
                // outputCount is rolled back, so the converted frames take their place.
                System.arraycopy(sampler.output(), startOutputFrames * channelCount, sampler.pitchBuffer(), this.pitchFrameCount * channelCount, newSamples * channelCount);
                this.outputCount = startOutputFrames;
                this.pitchFrameCount += newSamples;
                // Stops one frame short of the pitch buffer's end; with rates 22050 and 11025,
                // frame 0 emits one output frame and frame 1 none, halving the count.
                for (int i = 0; i < this.pitchFrameCount - 1; i++) {
                    int nextPhase;
                    long skip;
                    while (true) {
                        nextPhase = this.oldRatePosition + 1;
                        skip = this.newRatePosition;
                        // Output frames are emitted until newRatePosition catches up with the input
                        // position. Per oldSampleRate input frames, exactly newSampleRate frames come out,
                        // which the assertion checks when the input position wraps.
                        if ((long) nextPhase * newSampleRate <= skip * oldSampleRate) {
                            break;
                        }
                        sampler.reserve(1);
                        // adjust is given both rates and the index i of the current pitch-buffer
                        // frame for each output frame written.
                        sampler.adjust(oldSampleRate, i, newSampleRate);
                        this.newRatePosition++;
                        this.outputCount++;
                    }
                    this.oldRatePosition = nextPhase;
                    if (nextPhase == oldSampleRate) {
                        this.oldRatePosition = 0;
                        Assertions.check(skip == newSampleRate);
                        this.newRatePosition = 0;
                    }
                }
                // Moves the last frame to the front of the pitch buffer, leaving pitchFrameCount
                // at 1 for the next call.
                int periodOut = this.pitchFrameCount - 1;
                if (periodOut != 0) {
                    System.arraycopy(sampler.pitchBuffer(), periodOut * channelCount, sampler.pitchBuffer(), 0, (this.pitchFrameCount - periodOut) * channelCount);
                    this.pitchFrameCount -= periodOut;
                }
            }
        }
    }
}
