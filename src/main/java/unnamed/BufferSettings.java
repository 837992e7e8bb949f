package unnamed;

/** How much media the player buffers (its defaults). */
public final class BufferSettings {
    public static final BufferSettings DEFAULT = new BufferSettings();
}
