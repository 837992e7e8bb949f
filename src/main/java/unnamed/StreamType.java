package unnamed;

/** Kind of network stream the player opens; ProtocolHubActivity.putExoExtras passes it by name. */
public enum StreamType {
    RTSP,
    HLS,
    DASH,
    SRT
}
