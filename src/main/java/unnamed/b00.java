package unnamed;

/** Maps a time in us to a sample index. */
public interface b00 {
    long d(long timeUs);
}
