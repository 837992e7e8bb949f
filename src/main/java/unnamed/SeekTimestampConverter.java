package unnamed;

/** Maps a time in us to a sample index. */
public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
