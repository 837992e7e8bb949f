package unnamed;

/** Consumes a value. */
public interface ShutdownConsumer {
    void accept(Object value);
}
