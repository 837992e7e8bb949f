/*
 * Owns one H.264 encoder and an optional AAC encoder feeding one MediaMuxer. Call start first,
 * then setupAudioEncoder if wanted before the muxer starts, then drainVideo and drainAudio as
 * output is needed, and stop at the end. stop sends end of stream to both codecs, drains them,
 * forces the muxer to start when a video format exists, then releases everything. Encoded samples
 * that come before the muxer starts are copied into waiting and written in arrival order once it
 * starts.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * H.264 + AAC recorder into an MP4. VideoGlRenderer draws into inputSurface on the GL thread;
 * RecordingGlView.feedAudio queues PCM. The muxer starts once the video format is known and the
 * audio format too (or audio is off, or none came within a second); samples before that wait.
 */
public final class VideoRecorder {
    public final File file;
    public final Object lock = new Object();
    /**
     * stopped makes a second stop do nothing; once an audio encoder exists, audioConfigured makes
     * startMuxerIfReady wait for its format instead of using the one-second grace.
     */
    public volatile boolean running, stopped, audioDisabled, audioConfigured;
    public ByteBuffer downmixBuffer;
    public MediaCodec videoCodec, audioCodec;
    public Surface inputSurface;
    public long startTimeNanos;
    public MediaMuxer muxer;
    public int width, height;
    /**
     * These stay -1 until the muxer adds the track, and write drops samples for a track still at
     * -1, such as audio when no audio format was known at start.
     */
    private int videoTrack = -1, audioTrack = -1;
    private MediaFormat videoFormat, audioFormat;
    private boolean muxerStarted;
    /**
     * Each entry is {Boolean video, ByteBuffer copy, Long timeUs, Integer flags}.
     */
    private final ArrayList<Object[]> waiting = new ArrayList<>();
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public VideoRecorder(File file) {
        this.file = file;
    }

    /** Sizes are made even; the bit rate is about 6 bits per pixel at 30 fps. */
    public void start(int w, int h) throws IOException {
        // w & ~1 drops the odd bit and max keeps at least 2, so 1919 becomes 1918 and 1 becomes 2.
        width = Math.max(2, w & ~1);
        height = Math.max(2, h & ~1);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // 1920×1080·6 gives 12,441,600 bits/s; small frames get the 2,000,000 floor, since
        // 640×480·6 is only 1,843,200.
        format.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(2_000_000, width * height * 6));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        videoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = videoCodec.createInputSurface();
        videoCodec.start();
        muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // The clock for presentation times and for the one-second audio grace starts here, once
        // the codec and muxer exist.
        startTimeNanos = System.nanoTime();
        running = true;
    }

    /** AAC-LC for 16-bit PCM; refused once the muxer has started (the file then stays video only). */
    public void setupAudioEncoder(int sampleRate, int channels) throws IOException {
        // A MediaMuxer cannot add tracks after it starts, so late audio setup is refused with an
        // exception.
        if (muxerStarted) throw new IllegalStateException("muxer already started");
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // 64 kbit/s per channel, so stereo gets 128,000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64_000 * channels);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 65536);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        audioCodec = codec;
        audioConfigured = true;
    }

    public void drainVideo(boolean endOfStream) {
        synchronized (lock) {
            // Holds lock, so a drain cannot run while stop, which takes the same lock, is ending
            // and releasing the codecs.
            if (videoCodec != null) drain(videoCodec, true, endOfStream);
        }
    }

    public void drainAudio(boolean endOfStream) {
        if (audioCodec != null) drain(audioCodec, false, endOfStream);
    }

    private void drain(MediaCodec codec, boolean video, boolean endOfStream) {
        // The 500 ms deadline only bounds end-of-stream drains; a normal drain returns on the
        // first empty poll.
        long deadline = System.nanoTime() + 500_000_000L;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, endOfStream ? 10_000L : 0L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || System.nanoTime() > deadline) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Keeping the encoder's output format may be the step that lets the muxer start.
                if (video) videoFormat = codec.getOutputFormat(); else audioFormat = codec.getOutputFormat();
                startMuxerIfReady(false);
            } else if (index >= 0) {
                ByteBuffer out = codec.getOutputBuffer(index);
                // Codec-config buffers and empty buffers are not written; the muxer gets the codec
                // setup from the output format instead.
                if (out != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    write(video, out, info.offset, info.size, info.presentationTimeUs, info.flags);
                }
                codec.releaseOutputBuffer(index, false);
                // End of stream stops the loop without waiting for the deadline.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    private void startMuxerIfReady(boolean force) {
        // Video is required: nothing starts before the video encoder's format is known.
        if (muxerStarted || videoFormat == null) return;
        boolean audioReady = audioFormat != null || audioDisabled
                || (!audioConfigured && System.nanoTime() - startTimeNanos > 1_000_000_000L);
        if (!audioReady && !force) return;
        videoTrack = muxer.addTrack(videoFormat);
        // Audio is added only if its format already came; otherwise the file is video only, and
        // later audio samples are dropped.
        if (audioFormat != null) audioTrack = muxer.addTrack(audioFormat);
        muxer.start();
        muxerStarted = true;
        for (Object[] s : waiting) {
            // The buffered copies were flipped, so each is written from 0 with its full remaining
            // length, in arrival order.
            write((Boolean) s[0], (ByteBuffer) s[1], 0, ((ByteBuffer) s[1]).remaining(), (Long) s[2], (Integer) s[3]);
        }
        waiting.clear();
    }

    private void write(boolean video, ByteBuffer data, int offset, int size, long timeUs, int flags) {
        // Every sample first retries starting the muxer, so the one-second grace can run out on
        // any write.
        if (!muxerStarted) startMuxerIfReady(false);
        ByteBuffer src = data.duplicate();
        // The duplicate narrows its view to offset..offset+size without moving the codec buffer's
        // own position.
        src.limit(offset + size).position(offset);
        if (!muxerStarted) {
            ByteBuffer copy = ByteBuffer.allocate(size);
            // Copies the data out because the codec buffer goes back to the codec right after this
            // call.
            copy.put(src).flip();
            waiting.add(new Object[] {video, copy, timeUs, flags});
            return;
        }
        int track = video ? videoTrack : audioTrack;
        if (track < 0) return;
        MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
        // src.position() equals offset here, since the view was positioned there.
        sample.set(src.position(), size, timeUs, flags);
        muxer.writeSampleData(track, src, sample);
    }

    /** Ends both streams and closes the file; true when the muxer wrote a playable file. */
    public boolean stop() {
        synchronized (lock) {
            // A second stop returns the first result and does nothing else.
            if (stopped) return muxerStarted;
            stopped = true;
            try {
                if (videoCodec != null) {
                    // Surface-input encoders are ended with signalEndOfInputStream, not with an
                    // empty queued buffer.
                    videoCodec.signalEndOfInputStream();
                    drain(videoCodec, true, true);
                }
                if (audioCodec != null) {
                    // Waits up to 10 ms for an input slot; if none is free, no end of stream is
                    // queued and the audio drain stops at its 500 ms deadline.
                    int in = audioCodec.dequeueInputBuffer(10_000L);
                    if (in >= 0) {
                        audioCodec.queueInputBuffer(in, 0, 0, (System.nanoTime() - startTimeNanos) / 1000L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                    drain(audioCodec, false, true);
                }
                // force starts the muxer even with audio still pending, as long as a video format
                // exists; without one nothing was written and the result is false.
                startMuxerIfReady(true);
            } catch (Exception e) {
                MonitorLog.INSTANCE.addEntry(2, "recorder stop: " + e.getMessage());
            }
            // Read before release, which stops the muxer.
            boolean written = muxerStarted;
            release();
            return written;
        }
    }

    private void release() {
        running = false;
        for (MediaCodec codec : new MediaCodec[] {videoCodec, audioCodec}) {
            if (codec == null) continue;
            // A codec stop that throws does not prevent the release that follows.
            try { codec.stop(); } catch (Exception ignored) { }
            codec.release();
        }
        videoCodec = null;
        audioCodec = null;
        if (inputSurface != null) inputSurface.release();
        try {
            // A muxer that never started is not stopped, but it is always released.
            if (muxerStarted) muxer.stop();
        } catch (Exception e) {
            MonitorLog.INSTANCE.addEntry(2, "recorder muxer: " + e.getMessage());
        }
        if (muxer != null) muxer.release();
    }
}
