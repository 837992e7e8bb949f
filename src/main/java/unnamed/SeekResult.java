package unnamed;

/** Result of one seek step: 0 found, -1 position too late, -2 position too early. */
public final class SeekResult {
    public final long timestamp;
    public final int type;
    public final long bytePosition;

    public SeekResult(long timestamp, int type, long bytePosition) {
        this.timestamp = timestamp;
        this.type = type;
        this.bytePosition = bytePosition;
    }
}
