// Stand-in for org.webrtc.RTCStats (WebRTC library, not available here): one statistics entry.
package org.webrtc;

import java.util.Map;

public class RTCStats {
    private final String type;
    private final Map<String, Object> members;

    public RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.type = type;
        this.members = members;
    }

    public String getType() { return type; }

    public Map<String, Object> getMembers() { return members; }
}
