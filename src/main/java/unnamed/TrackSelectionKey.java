package unnamed;

public final class TrackSelectionKey {
    public final Listener events;

    public TrackSelectionKey(Listener listener) {
        this.events = listener;
    }

    /**
     * True if any of the given indices is set in the events' bits. False when called with no
     * indices.
     */
    public final boolean containsAny(int... iArr) {
        for (int i : iArr) {
            if (this.events.bits.get(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackSelectionKey)) {
            return false;
        }
        TrackSelectionKey trackSelectionKey = (TrackSelectionKey) obj;
        return this.events.equals(trackSelectionKey.events);
    }

    @Override
    public final int hashCode() {
        // The hash uses only the bit set, while equals delegates to events.equals.
        return this.events.bits.hashCode();
    }
}
