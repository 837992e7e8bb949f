package unnamed;

/** The metadata entries decoded from one sample. */
public final class EventMessageHolder {
    public final Object[] entries;

    public EventMessageHolder(Object... entries) {
        this.entries = entries;
    }
}
