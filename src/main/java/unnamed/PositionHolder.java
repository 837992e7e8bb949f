package unnamed;

/** Holds one position or sample number. */
public final class PositionHolder {
    public long value;

    public PositionHolder(long value) {
        this.value = value;
    }
}
