package unnamed;

/** Takes the result of a screen started for a result. */
public interface mc {
    void b(Object result);
}
