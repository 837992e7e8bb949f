package unnamed;

/** Connection state of a player source. */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    FAILED
}
