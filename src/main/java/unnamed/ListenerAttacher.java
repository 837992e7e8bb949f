package unnamed;

/** Hands a set of events to a listener. */
public interface ListenerAttacher {
    void attachListener(Object listener, Listener events);
}
