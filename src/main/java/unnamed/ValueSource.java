package unnamed;

/** Supplies a value on each call. */
public interface ValueSource {
    Object get();
}
