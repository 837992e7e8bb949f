package unnamed;

/** Takes one value. */
public interface hp {
    void accept(Object value);
}
