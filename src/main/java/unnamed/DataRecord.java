package unnamed;

/** A small settings record (built from a value and a kind; neither is read). */
public final class DataRecord {

    public DataRecord(int value, byte kind) {
    }
}
