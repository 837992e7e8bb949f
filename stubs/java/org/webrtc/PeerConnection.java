// Stand-in for org.webrtc.PeerConnection (WebRTC library, not available here): a receive-only peer that
// writes an SDP offer for the tracks asked for, takes the answer and reports statistics of its own
// state. It carries no media, so its counters stay at zero.
package org.webrtc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, CLOSED }

    private final List<MediaStreamTrack.MediaType> kinds = new ArrayList<>();
    private SignalingState state = SignalingState.STABLE;
    private boolean negotiated;

    public void addTransceiver(MediaStreamTrack.MediaType type) {
        kinds.add(type);
    }

    /** Writes the offer (one recvonly m-line per transceiver) and keeps it as the local description. */
    public String createOffer() {
        if (state == SignalingState.CLOSED) throw new IllegalStateException("closed");
        StringBuilder sb = new StringBuilder("v=0\r\no=- ").append(System.nanoTime() & 0x7fffffffL)
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE");
        for (int i = 0; i < kinds.size(); i++) sb.append(' ').append(i);
        sb.append("\r\n");
        for (int i = 0; i < kinds.size(); i++) {
            boolean video = kinds.get(i) == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            sb.append(video ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n" : "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                    .append("c=IN IP4 0.0.0.0\r\na=mid:").append(i).append("\r\na=recvonly\r\na=rtcp-mux\r\n")
                    .append(video ? "a=rtpmap:96 H264/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
        }
        state = SignalingState.HAVE_LOCAL_OFFER;
        return sb.toString();
    }

    /** Takes the answer; it must answer each offered m-line with the same media kind. */
    public void setRemoteDescription(String sdp) {
        if (state != SignalingState.HAVE_LOCAL_OFFER) throw new IllegalStateException("no local offer");
        if (!sdp.startsWith("v=0")) throw new IllegalStateException("answer is not SDP");
        List<String> media = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) media.add(line.substring(2, line.indexOf(' ') < 0 ? line.length() : line.indexOf(' ')));
        }
        if (media.size() != kinds.size()) throw new IllegalStateException("answer has " + media.size() + " m-lines for " + kinds.size() + " offered");
        for (int i = 0; i < media.size(); i++) {
            if (!media.get(i).equals(kinds.get(i) == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? "video" : "audio")) {
                throw new IllegalStateException("answer m-line " + i + " is " + media.get(i));
            }
        }
        negotiated = true;
        state = SignalingState.STABLE;
    }

    /** Hands the callback one inbound-rtp entry per negotiated receiver (none before the answer). */
    public void getStats(RTCStatsCollectorCallback callback) {
        long now = System.currentTimeMillis() * 1000L;
        Map<String, RTCStats> map = new LinkedHashMap<>();
        if (negotiated && state != SignalingState.CLOSED) {
            for (int i = 0; i < kinds.size(); i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                boolean video = kinds.get(i) == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
                m.put("kind", video ? "video" : "audio");
                m.put("mid", String.valueOf(i));
                m.put("packetsReceived", 0L);
                m.put("packetsLost", 0);
                m.put("bytesReceived", 0L);
                m.put("jitter", 0.0);
                m.put("jitterBufferDelay", 0.0);
                m.put("jitterBufferEmittedCount", 0L);
                if (video) m.put("freezeCount", 0L);
                map.put("IT" + i, new RTCStats(now, "inbound-rtp", "IT" + i, m));
            }
        }
        callback.onStatsDelivered(new RTCStatsReport(now, map));
    }

    public void close() {
        state = SignalingState.CLOSED;
    }
}
