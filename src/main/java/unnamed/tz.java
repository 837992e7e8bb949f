package unnamed;

/** A function of two arguments. */
public interface tz {
    Object g(Object first, Object second);
}
