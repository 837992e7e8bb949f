package unnamed;

public final class TrackSelectionKey {
    public final Listener trackSet;

    public TrackSelectionKey(Listener listener) {
        this.trackSet = listener;
    }

    /**
     * True if any of the given indices is set in trackSet's bits. False when called with no
     * indices.
     */
    public final boolean containsAny(int... iArr) {
        for (int i : iArr) {
            if (this.trackSet.bits.get(i)) {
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
        return this.trackSet.equals(trackSelectionKey.trackSet);
    }

    @Override
    public final int hashCode() {
        // The hash uses only the bit set, while equals delegates to trackSet.equals.
        return this.trackSet.bits.hashCode();
    }
}
