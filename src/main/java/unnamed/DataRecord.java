package unnamed;

/** A small record: a value and the kind of record it is. */
public final class DataRecord {
    public final int value;
    public final byte kind;

    public DataRecord(int value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
