package unnamed;

/** A listener-set event: run for each listener. */
public interface ListenerEvent {
    void invoke(Object listener);
}
