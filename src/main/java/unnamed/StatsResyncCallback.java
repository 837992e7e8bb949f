/*
 * Serves one of two roles, chosen by the constructor. Built with a WhepSession, it receives WebRTC
 * stats reports: onStatsDelivered collects inbound video figures and derives bitrate and per-frame
 * jitter buffer delay from counters kept on the session. It then emits a StreamStats to the
 * session's statsSink and posts a ResyncTask after three high-latency reports in a row. Built with
 * an EventPayload, accept forwards that payload and level to a PlayerListener. Each method casts
 * owner to the type its role needs, so an instance works only in the role matching its
 * constructor.
 */
package unnamed;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class StatsResyncCallback implements Module, RTCStatsCollectorCallback {
    public final Object owner;
    /**
     * In the stats role, level is the session generation the request was made for; in the listener
     * role, it is passed on to onChanged.
     */
    public final int level;

    public StatsResyncCallback(int level, WhepSession owner) {
        this.level = level;
        this.owner = owner;
    }

    public StatsResyncCallback(EventPayload owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void onStatsDelivered(final RTCStatsReport report) {
        // Ignore reports that belong to an older generation or arrive after release
        if(this.level != ((WhepSession)this.owner).generation || ((WhepSession)this.owner).released) {
            return;
        }

        int frameWidth = 0;
        int frameHeight = 0;
        float fps = 0f;
        int packetsLost = 0;
        float jitterMs = 0f;
        int freezeCount = 0;
        long bytesReceived = 0;
        double jitterBufferDelay = 0.0;
        double jitterBufferEmittedCount = 0.0;

        // Only inbound RTP entries of kind video are read. If several match, later ones overwrite
        // earlier values, and a member that is missing or not a Number leaves its value unchanged.
        for(Object statsObj : report.getStatsMap().values()) {
            RTCStats stats = (RTCStats)statsObj;
            if(!"inbound-rtp".equals(stats.getType())) {
                continue;
            }

            if(!"video".equals(stats.getMembers().get("kind"))) {
                continue;
            }

            Object raw = stats.getMembers().get("frameWidth");
            Number number;
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                frameWidth = number.intValue();
            }

            raw = stats.getMembers().get("frameHeight");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                frameHeight = number.intValue();
            }

            raw = stats.getMembers().get("framesPerSecond");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                fps = number.floatValue();
            }

            raw = stats.getMembers().get("packetsLost");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                packetsLost = number.intValue();
            }

            raw = stats.getMembers().get("jitter");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                // The jitter stat is given in seconds, so 0.012 becomes 12 ms.
                jitterMs = number.floatValue() * 1000.0f;
            }

            raw = stats.getMembers().get("freezeCount");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                freezeCount = number.intValue();
            }

            raw = stats.getMembers().get("bytesReceived");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                bytesReceived = number.longValue();
            }

            raw = stats.getMembers().get("jitterBufferDelay");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                jitterBufferDelay = number.doubleValue();
            }

            raw = stats.getMembers().get("jitterBufferEmittedCount");
            if(raw instanceof Number) {
                number = (Number)raw;
            }
            else {
                number = null;
            }

            if(number != null) {
                jitterBufferEmittedCount = number.doubleValue();
            }
        }

        // Bitrate in kbit/s since the previous report
        long now = System.currentTimeMillis();
        int bitrateKbps = 0;
        // No bitrate is computed for the first report, when the byte counter goes backwards, or
        // when no time has passed. For example, 250000 more bytes over 1000 ms gives 250000 × 8 /
        // 1000 = 2000 kbit/s.
        if(((WhepSession)this.owner).lastStatsTime != 0L && bytesReceived >= ((WhepSession)this.owner).lastBytesReceived && now > ((WhepSession)this.owner).lastStatsTime) {
            bitrateKbps = ((int)(((bytesReceived - (((WhepSession)this.owner).lastBytesReceived)) * 8L) / (now - (((WhepSession)this.owner).lastStatsTime))));
        }

        ((WhepSession)this.owner).lastBytesReceived = bytesReceived;
        ((WhepSession)this.owner).lastStatsTime = now;

        // Average jitter buffer delay per emitted frame since the previous report, in ms
        int latencyMs = 0;
        // Both counters are cumulative, so their growth since the last report gives the mean delay
        // per frame. For example, a delay that rose 3.0 s over 60 more frames gives 3.0 / 60 ×
        // 1000 = 50 ms; with no new frames, latency stays 0.
        double delta = jitterBufferEmittedCount - (((WhepSession)this.owner).lastJitterBufferEmittedCount);
        if(delta > 0.0) {
            latencyMs = ((int)(((jitterBufferDelay - (((WhepSession)this.owner).lastJitterBufferDelay)) / delta) * 1000.0));
        }

        ((WhepSession)this.owner).lastJitterBufferDelay = jitterBufferDelay;
        ((WhepSession)this.owner).lastJitterBufferEmittedCount = jitterBufferEmittedCount;

        ((WhepSession)this.owner).statsSink.emit(new StreamStats(frameWidth, frameHeight, fps, bitrateKbps, packetsLost, jitterMs, freezeCount, latencyMs));

        // Resync after three consecutive reports with latency above 500 ms
        if(!((WhepSession)this.owner).released) {
            // released is read again because emit has run since the first check. Any report at or
            // below 500 ms resets the count, so 600, 400, 700 leaves it at 1, while 600, 700, 800
            // triggers a resync on the third report and restarts counting from 0.
            if(latencyMs > 500) {
                ++((WhepSession)this.owner).highLatencyCount;
                if(((WhepSession)this.owner).highLatencyCount >= 3) {
                    ((WhepSession)this.owner).highLatencyCount = 0;
                    MonitorLog.INSTANCE.addEntry(1, "WHEP latency " + latencyMs + "ms > 500ms — resyncing");
                    if(((WhepSession)this.owner).listener != null) {
                        ((WhepSession)this.owner).listener.onEvent("Resyncing (latency " + latencyMs + "ms)…");
                    }

                    ((WhepSession)this.owner).post(new ResyncTask(((WhepSession)this.owner), ((byte)0)));
                    return;
                }
                return;
            }
            ((WhepSession)this.owner).highLatencyCount = 0;
        }
    }

    /**
     * In the listener role, owner is the EventPayload given to the second constructor.
     */
    @Override
    public final void accept(Object listener) {
        ((PlayerListener)listener).onChanged(((EventPayload)this.owner), this.level);
    }
}
