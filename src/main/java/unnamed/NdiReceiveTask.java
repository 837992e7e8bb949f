package unnamed;

import android.util.Log;

import com.symevex.app.ndi.NdiLib;
import com.symevex.app.ndi.NdiReceiver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * One NDI receive loop. Type 0 runs video and any other value runs audio. Both loops run while
 * source.running is true and close their receiver on exit.
 */
public final class NdiReceiveTask implements Runnable {
    public final byte type;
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
                // Video runs at display priority. The audio branch uses the more urgent -16.
                android.os.Process.setThreadPriority(-8);
                if (!NdiLib.INSTANCE.ensureInitialized()) {
                    Callback callback2 = ndiSource.errorCallback;
                    if (callback2 != null) {
                        callback2.accept("NDI runtime failed to initialise");
                        return;
                    }
                    return;
                }
                NdiReceiver ndiReceiver = new NdiReceiver(ndiSource.ndiSource, NdiReceiver.Bandwidth.HIGHEST);
                if (!ndiReceiver.isValid()) {
                    monitorLog.addEntry(2, "connect failed: " + ndiSource.ndiSource.getDisplayName());
                    Callback callback = ndiSource.errorCallback;
                    if (callback != null) {
                        callback.accept("Could not connect to " + ndiSource.ndiSource.getDisplayName());
                    }
                    return;
                }
                ndiReceiver.createFramesync();
                String displayName = ndiSource.ndiSource.getDisplayName();
                MonitorLog.lastStatus = displayName;
                String displayName2 = ndiSource.ndiSource.getDisplayName();
                String url = ndiSource.ndiSource.getUrl();
                monitorLog.addEntry(0, "connecting to " + displayName2 + " (url=" + (url.length() == 0 ? "—" : url) + ")");
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeMillis2 = System.currentTimeMillis();
                // i counts receiver retries and lastStatusMillis throttles status messages. j is
                // the time of the last new frame, 0 until one arrives. j2 is the last seen
                // timecode, with MIN_VALUE meaning none. i2 counts frames in the current stats
                // window. z records that a first frame has arrived.
                int i = 0;
                long lastStatusMillis = 0;
                long j = 0;
                long j2 = Long.MIN_VALUE;
                int i2 = 0;
                boolean z = false;
                try {
                    while (ndiSource.running) {
                        try {
                            // Before the first frame, a status is reported every 1.5 s once 3 s
                            // have passed, and the receiver is recreated after 8 s.
                            if (!z) {
                                long currentTimeMillis3 = System.currentTimeMillis();
                                long j3 = currentTimeMillis3 - currentTimeMillis2;
                                // With no video, the first status goes out after 3 s. The next can
                                // follow no sooner than 1.5 s after that.
                                if (j3 > 3000 && currentTimeMillis3 - lastStatusMillis > 1500) {
                                    int connections = ndiReceiver.connections();
                                    String str2 = connections <= 0 ? "Can't establish a video connection…\nMake sure the phone and PC are on the same network/subnet" : "Connected — waiting for video… (connections=" + connections + ")";
                                    MonitorLog.INSTANCE.addEntry(1, "no video yet: connections=" + connections + ", " + (j3 / 1000) + "s");
                                    Callback callback3 = ndiSource.statusCallback;
                                    if (callback3 != null) {
                                        callback3.accept(str2);
                                    }
                                    lastStatusMillis = currentTimeMillis3;
                                }
                                // no video within 8s: recreate the receiver
                                if (j3 > 8000) {
                                    // Retries have no upper bound. Resetting currentTimeMillis2
                                    // below spaces them 8 s apart.
                                    i++;
                                    MonitorLog.INSTANCE.addEntry(1, "no video after 8s — recreating receiver (retry " + i + ")");
                                    ndiReceiver.close();
                                    ndiReceiver = new NdiReceiver(ndiSource.ndiSource, NdiReceiver.Bandwidth.HIGHEST);
                                    if (!ndiReceiver.isValid()) {
                                        Callback callback4 = ndiSource.errorCallback;
                                        if (callback4 != null) {
                                            callback4.accept("Could not connect to " + ndiSource.ndiSource.getDisplayName());
                                        }
                                        return;
                                    } else {
                                        ndiReceiver.createFramesync();
                                        currentTimeMillis2 = currentTimeMillis3;
                                        // Resetting the timecode makes the first frame from the
                                        // new receiver count as new.
                                        j2 = Long.MIN_VALUE;
                                    }
                                }
                            }
                            if (ndiReceiver.fsCaptureVideo()) {
                                long videoTimecode = ndiReceiver.videoTimecode();
                                // Frame sync can hand back the same frame again. Only a changed
                                // timecode counts as a new frame.
                                if (videoTimecode != j2) {
                                    if (!z) {
                                        z = true;
                                        MonitorLog.enabled = true;
                                        FrameCallback frameCallback = ndiSource.frameCallback;
                                        if (frameCallback != null) {
                                            frameCallback.onFirstFrame();
                                        }
                                        Callback callback5 = ndiSource.liveCallback;
                                        if (callback5 != null) {
                                            callback5.accept(Boolean.TRUE);
                                        }
                                        MonitorLog.INSTANCE.addEntry(0, "first frame — stream live");
                                    } else if (!MonitorLog.enabled) {
                                        MonitorLog.enabled = true;
                                        Callback callback6 = ndiSource.liveCallback;
                                        if (callback6 != null) {
                                            callback6.accept(Boolean.TRUE);
                                        }
                                        MonitorLog.INSTANCE.addEntry(0, "reconnected");
                                    }
                                    int videoWidth = ndiReceiver.videoWidth();
                                    int videoHeight = ndiReceiver.videoHeight();
                                    int videoFourCC = ndiReceiver.videoFourCC();
                                    float f = MonitorLog.fillRatio;
                                    // The rate passed here comes from the last completed stats
                                    // window, not the current one.
                                    MonitorLog.lastUptime = NdiInput.computeLatency(ndiReceiver.videoTimecode(), f);
                                    i2++;
                                    long currentTimeMillis4 = System.currentTimeMillis();
                                    if (j != 0) {
                                        long j4 = currentTimeMillis4 - j;
                                        MonitorLog.lastTimestamp = j4;
                                        // Gaps over 120 ms are counted and logged. bytesBaseline
                                        // keeps the largest gap seen.
                                        if (j4 > 120) {
                                            MonitorLog.maxEntries++;
                                            if (j4 > MonitorLog.bytesBaseline) {
                                                MonitorLog.bytesBaseline = j4;
                                            }
                                            monitorLog.addEntry(1, "frame gap " + j4 + "ms (network jitter/stall)");
                                        }
                                    }
                                    MonitorLog.bytesReceivedTotal++;
                                    long j5 = currentTimeMillis4 - currentTimeMillis;
                                    if (j5 >= 1000) {
                                        // For example, 58 frames over 1160 ms gives 58 × 1000 /
                                        // 1160 = 50.0 fps.
                                        float f2 = (i2 * 1000.0f) / ((float) j5);
                                        MonitorLog.intervalCount = videoWidth;
                                        MonitorLog.errorCount = videoHeight;
                                        MonitorLog.fillRatio = f2;
                                        StatsCallback statsCallback = ndiSource.statsCallback;
                                        if (statsCallback != null) {
                                            statsCallback.onStats(videoWidth, videoHeight, f2);
                                        }
                                        i2 = 0;
                                        currentTimeMillis = currentTimeMillis4;
                                    }
                                    if (videoWidth > 0 && videoHeight > 0) {
                                        // packed 4:2:2 uses 2 bytes per pixel, plus an alpha plane
                                        // of 1 with UYVA; the rest 4
                                        int i3 = videoFourCC == 1096178005 ? 3 : videoFourCC == 1498831189 ? 2 : 4;
                                        // For example, 1920×1080 needs 4,147,200 bytes at 2 bytes
                                        // per pixel and 8,294,400 bytes at 4. The frame is
                                        // committed only if the copy wrote something.
                                        if (ndiReceiver.copyVideoTo(ndiSource.videoSink.allocateReadBuffer(videoWidth * videoHeight * i3)) > 0) {
                                            ndiSource.videoSink.publishFrame(videoWidth, videoHeight, videoFourCC);
                                        }
                                    }
                                    j2 = videoTimecode;
                                    j = currentTimeMillis4;
                                }
                                // Each captured frame is freed, including repeats that were
                                // skipped.
                                ndiReceiver.fsFreeVideo();
                            }
                            // After 2 s without a new frame the stream is reported lost. Because z
                            // stays true, the receiver is not recreated, and the loop keeps
                            // polling.
                            if (MonitorLog.enabled && j != 0 && System.currentTimeMillis() - j > 2000) {
                                MonitorLog.enabled = false;
                                Callback callback7 = ndiSource.liveCallback;
                                if (callback7 != null) {
                                    callback7.accept(Boolean.FALSE);
                                }
                                MonitorLog.INSTANCE.addEntry(1, "source lost — reconnecting…");
                            }
                            try {
                                // An interrupt during the sleep ends the loop.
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
                    // This closes whichever receiver is current, including one created by a retry
                    // or one that failed isValid.
                    ndiReceiver.close();
                    MonitorLog.INSTANCE.addEntry(0, "video stopped");
                }
                return;
            default:
                android.os.Process.setThreadPriority(-16);
                // If initialisation or the connection fails, the audio loop returns without
                // reporting an error.
                if (NdiLib.INSTANCE.ensureInitialized()) {
                    NdiReceiver ndiReceiver2 = new NdiReceiver(ndiSource.ndiSource, NdiReceiver.Bandwidth.AUDIO_ONLY);
                    if (ndiReceiver2.isValid()) {
                        try {
                            while (ndiSource.running) {
                                NdiReceiver.FrameType capture = ndiReceiver2.capture(200);
                                NdiReceiver.FrameType frameType = NdiReceiver.FrameType.AUDIO;
                                if (capture == frameType) {
                                    int audioSamples = ndiReceiver2.audioSamples();
                                    int audioChannels = ndiReceiver2.audioChannels();
                                    if (audioSamples > 0 && audioChannels > 0) {
                                        ByteBuffer buffer = ndiSource.audioOutput.ensureBuffer(audioSamples * audioChannels);
                                        int audioToS16 = ndiReceiver2.audioToS16(buffer);
                                        // Volume is applied in place to the 16-bit samples and
                                        // clamped to their range. For example, 20000 × 2.0 =
                                        // 40000, which becomes 32767. The int cast truncates
                                        // toward zero, so -100.6 becomes -100.
                                        if (ndiSource.volume != 1.0f) {
                                            float f3 = ndiSource.volume;
                                            // A duplicate is used so the buffer's own position and
                                            // limit stay unchanged for the consumers below.
                                            ShortBuffer asShortBuffer = buffer.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer();
                                            for (int i4 = 0; i4 < audioToS16; i4++) {
                                                int i5 = (int) (asShortBuffer.get(i4) * f3);
                                                if (i5 > 32767) {
                                                    i5 = 32767;
                                                } else if (i5 < -32768) {
                                                    i5 = -32768;
                                                }
                                                asShortBuffer.put(i4, (short) i5);
                                            }
                                        }
                                        int audioSampleRate = ndiReceiver2.audioSampleRate();
                                        ndiSource.onAudioSamples(audioToS16, audioChannels, buffer);
                                        RecordingGlView audioSink = ndiSource.audioSink;
                                        if (audioSink != null) {
                                            audioSink.feedAudio(buffer, audioToS16, audioSampleRate, audioChannels);
                                        }
                                        ndiSource.audioOutput.writeAudio(audioToS16, audioSampleRate, audioChannels);
                                    }
                                    // Audio frames are freed once consumed, and metadata frames
                                    // are freed unread. Other frame types are left alone.
                                    ndiReceiver2.freeAudio();
                                } else if (capture == NdiReceiver.FrameType.METADATA) {
                                    ndiReceiver2.freeMetadata();
                                }
                            }
                        } catch (Exception e2) {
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
