// Stand-in for org.webrtc.MediaStreamTrack (WebRTC library, not available here): only the media kinds.
package org.webrtc;

public class MediaStreamTrack {
    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }
}
