/*
 * Receives an NDI source, running the video loop when type is 0 and the audio loop otherwise, each
 * first setting the calling thread's priority. Both loops initialise the runtime, open a receiver
 * on source.ndiSource, poll it until source.running is cleared and close it in a finally block.
 * The video loop captures through frame sync and copies each new frame into source.videoSink. It
 * writes size, fps, latency, gap counts and live status into static MonitorLog fields and reports
 * status, liveness and stats through the source's callbacks. The audio loop converts captured
 * audio to 16-bit samples, applies source.volume and hands the buffer to the source, its optional
 * recording sink and its audio output.
 */
package unnamed;

import android.os.Process;
import android.util.Log;

import com.symevex.app.ndi.NdiLib;
import com.symevex.app.ndi.NdiReceiver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class NdiReceiveTask implements Runnable {
    /**
     * 0 selects the video loop; every other value selects the audio loop.
     */
    public final byte type;
    /**
     * The running flag on this source ends either loop; its callbacks, sinks and volume are read
     * again on each pass.
     */
    public final NdiInput source;

    public NdiReceiveTask(NdiInput ndiSource, byte b) {
        this.type = b;
        this.source = ndiSource;
    }

    @Override
    public final void run() {
        byte b = this.type;
        NdiInput ndiSource = this.source;
        switch (b) {
            case 0:
                MonitorLog monitorLog = MonitorLog.INSTANCE;
                // Video runs at urgent display priority, audio at audio priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
                // Without the runtime no receiver is opened; the error goes to errorCallback if
                // one is set, and the task ends.
                if (!NdiLib.INSTANCE.ensureInitialized()) {
                    Callback callback2 = ndiSource.errorCallback;
                    if (callback2 != null) {
                        callback2.accept("NDI runtime failed to initialise");
                        return;
                    }
                    return;
                }
                // Opened at the highest bandwidth for video; the audio loop opens its own
                // audio-only receiver.
                NdiReceiver ndiReceiver = new NdiReceiver(ndiSource.ndiSource, NdiReceiver.Bandwidth.HIGHEST);
                if (!ndiReceiver.isValid()) {
                    monitorLog.addEntry(2, "connect failed: " + ndiSource.ndiSource.getDisplayName());
                    Callback callback = ndiSource.errorCallback;
                    if (callback != null) {
                        callback.accept("Could not connect to " + ndiSource.ndiSource.getDisplayName());
                    }
                    return;
                }
                // Frame sync is created before any fsCaptureVideo call, and again on each receiver
                // made by the retry path below.
                ndiReceiver.createFramesync();
                String displayName = ndiSource.ndiSource.getDisplayName();
                MonitorLog.sourceName = displayName;
                String url = ndiSource.ndiSource.getUrl();
                // An empty URL is logged as a dash.
                monitorLog.addEntry(0, "connecting to " + displayName + " (url=" + (url.length() == 0 ? "—" : url) + ")");
                // windowStartMillis begins the one-second fps window; connectStartMillis begins
                // the wait for the first frame.
                long windowStartMillis = System.currentTimeMillis();
                long connectStartMillis = System.currentTimeMillis();
                // lastStatusMillis throttles status messages. lastFrameMillis stays 0 until a frame
                // arrives, and lastTimecode is MIN_VALUE until one is seen.
                int retryCount = 0;
                long lastStatusMillis = 0;
                long lastFrameMillis = 0;
                long lastTimecode = Long.MIN_VALUE;
                int framesInWindow = 0;
                boolean firstFrameSeen = false;
                // The finally closes whichever receiver is current, including one made by a retry.
                try {
                    while (ndiSource.running) {
                        try {
                            // These checks run only until the first frame arrives; after that,
                            // loss is handled by the live check further down.
                            if (!firstFrameSeen) {
                                long now = System.currentTimeMillis();
                                long waitedMs = now - connectStartMillis;
                                // Status is posted once more than 3 s have passed and then at most
                                // every 1.5 s; e.g. a post at 3.2 s means the next can't come
                                // before 4.7 s.
                                if (waitedMs > 3000 && now - lastStatusMillis > 1500) {
                                    int connections = ndiReceiver.connections();
                                    // With no connections the user is told to check the network;
                                    // otherwise that the link is up but video hasn't arrived.
                                    String status = connections <= 0 ? "Can't establish a video connection…\nMake sure the phone and PC are on the same network/subnet" : "Connected — waiting for video… (connections=" + connections + ")";
                                    MonitorLog.INSTANCE.addEntry(1, "no video yet: connections=" + connections + ", " + (waitedMs / 1000) + "s");
                                    Callback callback3 = ndiSource.statusCallback;
                                    if (callback3 != null) {
                                        callback3.accept(status);
                                    }
                                    lastStatusMillis = now;
                                }
                                // no video within 8s: recreate the receiver
                                if (waitedMs > 8000) {
                                    // Retries have no upper bound. Resetting connectStartMillis
                                    // below spaces them 8 s apart.
                                    retryCount++;
                                    MonitorLog.INSTANCE.addEntry(1, "no video after 8s — recreating receiver (retry " + retryCount + ")");
                                    // The old receiver is closed before its replacement opens.
                                    ndiReceiver.close();
                                    ndiReceiver = new NdiReceiver(ndiSource.ndiSource, NdiReceiver.Bandwidth.HIGHEST);
                                    // A failed recreate ends the task; the finally still closes
                                    // the new, invalid receiver.
                                    if (!ndiReceiver.isValid()) {
                                        Callback callback4 = ndiSource.errorCallback;
                                        if (callback4 != null) {
                                            callback4.accept("Could not connect to " + ndiSource.ndiSource.getDisplayName());
                                        }
                                        return;
                                    } else {
                                        ndiReceiver.createFramesync();
                                        // Resetting lastTimecode makes any frame from the new
                                        // receiver count as new, and the 3 s status threshold
                                        // starts over too.
                                        connectStartMillis = now;
                                        lastTimecode = Long.MIN_VALUE;
                                    }
                                }
                            }
                            // Capture may return the same frame again; only a changed timecode is
                            // handled as new, but every captured frame is freed.
                            if (ndiReceiver.fsCaptureVideo()) {
                                long videoTimecode = ndiReceiver.videoTimecode();
                                if (videoTimecode != lastTimecode) {
                                    if (!firstFrameSeen) {
                                        firstFrameSeen = true;
                                        MonitorLog.live = true;
                                        FrameCallback frameCallback = ndiSource.frameCallback;
                                        if (frameCallback != null) {
                                            frameCallback.onFirstFrame();
                                        }
                                        Callback callback5 = ndiSource.liveCallback;
                                        if (callback5 != null) {
                                            callback5.accept(Boolean.TRUE);
                                        }
                                        MonitorLog.INSTANCE.addEntry(0, "first frame — stream live");
                                    } else if (!MonitorLog.live) {
                                        MonitorLog.live = true;
                                        Callback callback6 = ndiSource.liveCallback;
                                        if (callback6 != null) {
                                            callback6.accept(Boolean.TRUE);
                                        }
                                        MonitorLog.INSTANCE.addEntry(0, "reconnected");
                                    }
                                    int videoWidth = ndiReceiver.videoWidth();
                                    int videoHeight = ndiReceiver.videoHeight();
                                    int videoFourCC = ndiReceiver.videoFourCC();
                                    // Uses the fps last stored in MonitorLog, which changes only
                                    // when a one-second window completes.
                                    MonitorLog.latency = NdiInput.computeLatency(ndiReceiver.videoTimecode(), MonitorLog.fps);
                                    framesInWindow++;
                                    long now = System.currentTimeMillis();
                                    // Skipped for the first frame, which has no earlier frame to
                                    // measure from.
                                    if (lastFrameMillis != 0) {
                                        long frameGapMs = now - lastFrameMillis;
                                        MonitorLog.lastFrameIntervalMs = frameGapMs;
                                        // Gaps over 120 ms are counted and logged. maxFrameGapMs
                                        // keeps the largest gap seen.
                                        if (frameGapMs > 120) {
                                            MonitorLog.frameGapCount++;
                                            if (frameGapMs > MonitorLog.maxFrameGapMs) {
                                                MonitorLog.maxFrameGapMs = frameGapMs;
                                            }
                                            monitorLog.addEntry(1, "frame gap " + frameGapMs + "ms (network jitter/stall)");
                                        }
                                    }
                                    MonitorLog.framesReceived++;
                                    long windowMs = now - windowStartMillis;
                                    // fps covers the whole window, e.g. 31 frames over 1033 ms
                                    // gives about 30.0; size and fps reach MonitorLog and
                                    // statsCallback once per window.
                                    if (windowMs >= 1000) {
                                        float fps = (framesInWindow * 1000.0f) / windowMs;
                                        MonitorLog.videoWidth = videoWidth;
                                        MonitorLog.videoHeight = videoHeight;
                                        MonitorLog.fps = fps;
                                        StatsCallback statsCallback = ndiSource.statsCallback;
                                        if (statsCallback != null) {
                                            statsCallback.onStats(videoWidth, videoHeight, fps);
                                        }
                                        framesInWindow = 0;
                                        windowStartMillis = now;
                                    }
                                    // Frames with zero width or height are counted but not copied.
                                    if (videoWidth > 0 && videoHeight > 0) {
                                        // packed 4:2:2 uses 2 bytes per pixel, plus an alpha plane
                                        // of 1 with UYVA; the rest 4
                                        int bytesPerPixel = videoFourCC == VideoGlRenderer.FOURCC_UYVA ? 3 : videoFourCC == VideoGlRenderer.FOURCC_UYVY ? 2 : 4;
                                        // The sink buffer is sized width × height × bytes per
                                        // pixel, e.g. 1920 × 1080 UYVY needs 4147200 bytes; the
                                        // frame is published only when copyVideoTo returns a
                                        // positive count.
                                        if (ndiReceiver.copyVideoTo(ndiSource.videoSink.allocateReadBuffer(videoWidth * videoHeight * bytesPerPixel)) > 0) {
                                            ndiSource.videoSink.publishFrame(videoWidth, videoHeight, videoFourCC);
                                        }
                                    }
                                    // Recorded only for new frames, so the next poll can spot a
                                    // repeat; lastFrameMillis also drives the gap and loss checks.
                                    lastTimecode = videoTimecode;
                                    lastFrameMillis = now;
                                }
                                ndiReceiver.fsFreeVideo();
                            }
                            // After 2 s without a new frame the stream is reported lost. Because
                            // firstFrameSeen stays true, the receiver is not recreated, and the loop
                            // keeps polling.
                            if (MonitorLog.live && lastFrameMillis != 0 && System.currentTimeMillis() - lastFrameMillis > 2000) {
                                MonitorLog.live = false;
                                Callback callback7 = ndiSource.liveCallback;
                                if (callback7 != null) {
                                    callback7.accept(Boolean.FALSE);
                                }
                                MonitorLog.INSTANCE.addEntry(1, "source lost — reconnecting…");
                            }
                            try {
                                // The 2 ms sleep keeps the poll from spinning; an interrupt leaves
                                // the loop and the finally closes the receiver.
                                Thread.sleep(2L);
                            } catch (InterruptedException unused) {
                                break;
                            }
                        } catch (Exception e) {
                            Log.e("NdiPlayer", "video loop crashed", e);
                            MonitorLog.INSTANCE.addEntry(2, "video loop error: " + e.getMessage());
                            Callback callback = ndiSource.errorCallback;
                            if (callback != null) {
                                String message = e.getMessage();
                                callback.accept(message == null ? "video error" : message);
                            }
                            break;
                        }
                    }
                } finally {
                    // Runs however the loop ended: running cleared, interrupt, error or failed
                    // recreate.
                    ndiReceiver.close();
                    MonitorLog.INSTANCE.addEntry(0, "video stopped");
                }
                return;
            default:
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                // If the runtime or the receiver fails, the audio task ends without calling any
                // callback.
                if (NdiLib.INSTANCE.ensureInitialized()) {
                    NdiReceiver ndiReceiver2 = new NdiReceiver(ndiSource.ndiSource, NdiReceiver.Bandwidth.AUDIO_ONLY);
                    if (ndiReceiver2.isValid()) {
                        try {
                            while (ndiSource.running) {
                                // Waits up to 200 ms per call, so a cleared running flag is
                                // noticed within about one timeout.
                                NdiReceiver.FrameType capture = ndiReceiver2.capture(200);
                                if (capture == NdiReceiver.FrameType.AUDIO) {
                                    int audioSamples = ndiReceiver2.audioSamples();
                                    int audioChannels = ndiReceiver2.audioChannels();
                                    // Empty frames skip conversion and output but are still freed.
                                    if (audioSamples > 0 && audioChannels > 0) {
                                        // Requested from samples × channels, e.g. 1024 samples × 2
                                        // channels asks for 2048.
                                        ByteBuffer buffer = ndiSource.audioOutput.ensureBuffer(audioSamples * audioChannels);
                                        int sampleCount = ndiReceiver2.audioToS16(buffer);
                                        // Scaling is skipped at exactly 1.0; otherwise each sample
                                        // is scaled and clamped to 16 bits, e.g. 20000 at volume
                                        // 2.0 gives 40000, which is clipped to 32767.
                                        if (ndiSource.volume != 1.0f) {
                                            float volume = ndiSource.volume;
                                            // A duplicate view in native order leaves the shared
                                            // buffer's position and limit as they are, while the
                                            // absolute get and put work on the same memory.
                                            ShortBuffer samples = buffer.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer();
                                            for (int i = 0; i < sampleCount; i++) {
                                                int sample = (int) (samples.get(i) * volume);
                                                if (sample > Short.MAX_VALUE) {
                                                    sample = Short.MAX_VALUE;
                                                } else if (sample < Short.MIN_VALUE) {
                                                    sample = Short.MIN_VALUE;
                                                }
                                                samples.put(i, (short) sample);
                                            }
                                        }
                                        // The same buffer goes in order to the source, the
                                        // optional recording sink and the audio output, all with
                                        // this rate and channel count.
                                        int audioSampleRate = ndiReceiver2.audioSampleRate();
                                        ndiSource.onAudioSamples(sampleCount, audioChannels, buffer);
                                        RecordingGlView audioSink = ndiSource.audioSink;
                                        if (audioSink != null) {
                                            audioSink.feedAudio(buffer, sampleCount, audioSampleRate, audioChannels);
                                        }
                                        ndiSource.audioOutput.writeAudio(sampleCount, audioSampleRate, audioChannels);
                                    }
                                    ndiReceiver2.freeAudio();
                                } else if (capture == NdiReceiver.FrameType.METADATA) {
                                    ndiReceiver2.freeMetadata();
                                }
                            }
                        } catch (Exception e2) {
                            // Errors end the audio loop with only a log line; the finally still
                            // closes the receiver.
                            Log.e("NdiPlayer", "audio loop crashed", e2);
                        } finally {
                            ndiReceiver2.close();
                        }
                    }
                }
                return;
        }
    }
}
