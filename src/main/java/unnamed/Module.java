package unnamed;

/** A listener event: invoked once per registered listener. */
public interface Module {
    void accept(Object listener);

    default void releasePlayer(Object listener) {
        accept(listener);
    }
}
