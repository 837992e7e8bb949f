/*
 * A GLSurfaceView that passes video frames, audio and settings to a VideoGlRenderer. Frames are
 * handed over with two buffers: a producer fills the buffer from allocateReadBuffer, then
 * publishFrame swaps it with the ready buffer and flags it, leaving the old ready buffer as the
 * next spare. feedAudio pushes 16-bit PCM, cut to at most two channels, into the recorder's audio
 * codec. GL setup runs once, before the first resume, and stopRecording queues work on the GL
 * thread and waits briefly. The callback getters and setters read and write fields on the
 * renderer.
 */
package unnamed;

import android.media.MediaCodec;
import android.opengl.GLSurfaceView;

import com.symevex.app.pro.ProPlayerActivity;

import kotlin.jvm.functions.Function2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RecordingGlView extends GLSurfaceView {
    public final VideoGlRenderer renderer;
    public final RecordingTools toolbox;
    public boolean initialized;

    public RecordingGlView(ProPlayerActivity activity) {
        super(activity, null);
        this.toolbox = new RecordingTools();
        this.renderer = new VideoGlRenderer(this.toolbox);
    }

    /**
     * Reuses the renderer's spare buffer when it holds at least capacity bytes; otherwise it
     * replaces it with a new direct buffer in native order. The clear then sets position 0 and
     * limit to capacity before the caller writes.
     */
    public final ByteBuffer allocateReadBuffer(int capacity) {
        VideoGlRenderer renderer = this.renderer;
        ByteBuffer buffer = renderer.spareBuffer;
        if (buffer != null) {
            if (buffer.capacity() < capacity) {
                buffer = null;
            }

            if (buffer == null) {
                buffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
                renderer.spareBuffer = buffer;
            }
        } else {
            buffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
            renderer.spareBuffer = buffer;
        }

        ((Buffer) buffer).clear();
        return buffer;
    }

    /**
     * Requests an OpenGL ES 2 context with 8-bit RGBA and no depth or stencil, and keeps the
     * context across pause. The EGL settings must come before setRenderer, and setRenderMode needs
     * the GL thread that setRenderer starts.
     */
    public final void initGl() {
        if (this.initialized) {
            return;
        }

        this.initialized = true;
        this.setEGLContextClientVersion(2);
        this.setEGLContextFactory(new EglContextFactory());
        this.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        this.setPreserveEGLContextOnPause(true);
        this.setRenderer(this.renderer);
        this.setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    /**
     * sampleCount counts 16-bit samples over all channels, so the byte count is sampleCount times
     * 2. Input is dropped when not recording, when the recorder is stopped or has audio disabled,
     * or when either count is not positive.
     */
    public final void feedAudio(ByteBuffer data, int sampleCount, int sampleRate, int channelCount) {
        VideoGlRenderer renderer = this.renderer;
        if (renderer.recording) {
            VideoRecorder recorder = renderer.recorder;
            if (recorder != null && recorder.running && !recorder.stopped && !recorder.audioDisabled
                    && sampleCount > 0 && channelCount > 0) {
                synchronized (recorder.lock) {
                    // stopped is checked again under the lock, since it can change between the
                    // unlocked test and taking the lock.
                    if (recorder.stopped) {
                        return;
                    }
                    try {
                        int channels = Math.min(channelCount, 2);
                        if (channelCount > 2) {
                            // Keep only the first two channels of each 16-bit frame
                            int frameCount = sampleCount / channelCount;
                            sampleCount = frameCount * 2;
                            int downmixBytes = frameCount * 4;
                            ByteBuffer downmix = recorder.downmixBuffer;
                            if (downmix != null) {
                                if (downmix.capacity() < downmixBytes) {
                                    downmix = null;
                                }
                                if (downmix == null) {
                                    downmix = ByteBuffer.allocateDirect(downmixBytes).order(ByteOrder.nativeOrder());
                                    recorder.downmixBuffer = downmix;
                                }
                            } else {
                                downmix = ByteBuffer.allocateDirect(downmixBytes).order(ByteOrder.nativeOrder());
                                recorder.downmixBuffer = downmix;
                            }
                            ByteBuffer source = data.duplicate().order(ByteOrder.nativeOrder());
                            ((Buffer) source).position(0);
                            ShortBuffer sourceSamples = source.asShortBuffer();
                            ByteBuffer target = downmix.duplicate().order(ByteOrder.nativeOrder());
                            ((Buffer) target).position(0);
                            ShortBuffer targetSamples = target.asShortBuffer();
                            for (int frame = 0; frame < frameCount; frame++) {
                                int outIndex = frame * 2;
                                int inIndex = frame * channelCount;
                                targetSamples.put(outIndex, sourceSamples.get(inIndex));
                                targetSamples.put(outIndex + 1, sourceSamples.get(inIndex + 1));
                            }
                            data = downmix;
                        }
                        // The encoder is set up lazily with the first chunk's rate and channel
                        // count; a failure turns audio off for the rest of the recording and logs
                        // it.
                        if (!recorder.audioConfigured) {
                            try {
                                recorder.setupAudioEncoder(sampleRate, channels);
                            } catch (Exception e) {
                                recorder.audioDisabled = true;
                                MonitorLog.INSTANCE.addEntry(2,
                                        "audio encoder unavailable (" + sampleRate + "Hz " + channels + "ch): "
                                        + e.getMessage() + " \u2014 video only");
                                return;
                            }
                        }
                        MediaCodec codec = recorder.audioCodec;
                        if (codec == null) {
                            return;
                        }
                        int byteCount = sampleCount * 2;
                        // A timeout of 0 does not wait: with no free input buffer the chunk is
                        // dropped, but output is still drained below.
                        int inputIndex = codec.dequeueInputBuffer(0L);
                        if (inputIndex >= 0) {
                            ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                            if (inputBuffer == null) {
                                return;
                            }
                            ((Buffer) inputBuffer).clear();
                            ByteBuffer chunk = data.duplicate();
                            ((Buffer) chunk).position(0);
                            ((Buffer) chunk).limit(byteCount);
                            // Data beyond the codec buffer's room is dropped; for example, 6000
                            // bytes into a 4096-byte buffer queues 4096. The timestamp is in
                            // microseconds since startTimeNanos.
                            int count = Math.min(inputBuffer.remaining(), chunk.remaining());
                            ((Buffer) chunk).limit(chunk.position() + count);
                            inputBuffer.put(chunk);
                            codec.queueInputBuffer(inputIndex, 0, count,
                                    (System.nanoTime() - recorder.startTimeNanos) / 1000L, 0);
                        }
                        recorder.drainAudio(false);
                    } catch (Exception e) {
                        // Errors are logged and not rethrown to the audio source.
                        MonitorLog.INSTANCE.addEntry(2, "recorder audio feed: " + e.getMessage());
                    }
                    return;
                }
            }
        }
    }

    /**
     * Non-positive sizes are ignored. The pending fields are written before taking the lock; after
     * the swap, they hold the old ready values and spareBuffer holds the old ready buffer.
     * framesReceived counts only published frames.
     */
    public final void publishFrame(int width, int height, int format) {
        VideoGlRenderer renderer = this.renderer;
        if (width > 0 && height > 0) {
            renderer.pendingWidth = width;
            renderer.pendingHeight = height;
            renderer.pendingFormat = format;
            // Swap the freshly written buffer and its size with the ready ones
            synchronized (renderer.frameLock) {
                ByteBuffer ready = renderer.readyBuffer;
                renderer.readyBuffer = renderer.spareBuffer;
                renderer.spareBuffer = ready;
                int readyWidth = renderer.readyWidth;
                int readyHeight = renderer.readyHeight;
                int readyFormat = renderer.readyFormat;
                renderer.readyWidth = renderer.pendingWidth;
                renderer.readyHeight = renderer.pendingHeight;
                renderer.readyFormat = renderer.pendingFormat;
                renderer.pendingWidth = readyWidth;
                renderer.pendingHeight = readyHeight;
                renderer.pendingFormat = readyFormat;
                renderer.frameReady = true;
            }
            ((ProPlayerActivity) getContext()).framesReceived++;
        }
    }

    public final void resetZoom() {
        VideoGlRenderer renderer = this.renderer;
        // Scale and centre are set together under zoomLock, so a reader holding the lock never
        // sees a partial reset.
        synchronized (renderer.zoomLock) {
            renderer.zoomScale = 1.0F;
            renderer.zoomCenterX = 0.5F;
            renderer.zoomCenterY = 0.5F;
        }
    }

    /**
     * Queues DispatchTask with code 27 on the GL thread and waits at most 1500 ms for its latch; a
     * timeout or interrupt returns anyway. Nothing happens when not recording.
     */
    public final void stopRecording() {
        if (renderer.recording) {
            CountDownLatch latch = new CountDownLatch(1);
            queueEvent(new DispatchTask(this, latch, (byte) 27));
            try {
                latch.await(1500L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // Waiting is best effort
            }
        }
    }

    public final FrameGrabCallback getOnFrameGrabbed() {
        return renderer.onFrameGrabbed;
    }

    public final Function2 getOnRecordingState() {
        return renderer.onRecordingState;
    }

    public final ScopeDataCallback getOnScopeData() {
        return renderer.onScopeData;
    }

    public final RecordingTools getTools() {
        return toolbox;
    }

    @Override
    public final void onResume() {
        // initGl must run before super.onResume, so that the renderer and its GL thread exist.
        if (!initialized) {
            initGl();
        }
        super.onResume();
    }

    public final void setOnFrameGrabbed(FrameGrabCallback callback) {
        this.renderer.onFrameGrabbed = callback;
    }

    public final void setOnRecordingState(Function2 callback) {
        renderer.onRecordingState = callback;
    }

    public final void setOnScopeData(ScopeDataCallback callback) {
        renderer.onScopeData = callback;
    }

    /** Colour gains back to neutral. */
    public final void resetColorAdjust() {
        // Writes the first three entries in place in the renderer's own array.
        float[] gain = renderer.colorGain;
        gain[0] = gain[1] = gain[2] = 1.0F;
    }
}
