package unnamed;

/** A listener-set event: run for each listener. */
public interface r70 {
    void a(Object listener);
}
