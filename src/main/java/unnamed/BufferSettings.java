package unnamed;

/** How much media the player buffers, in ms: at least min, at most max, and what it needs to start. */
public final class BufferSettings {
    public static final BufferSettings DEFAULT = new BufferSettings(50000, 50000, 2500);

    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;

    public BufferSettings(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
    }
}
