// Stand-in for org.webrtc.RTCStatsCollectorCallback (WebRTC library, not available here).
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
