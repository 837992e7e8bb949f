package unnamed;

/** Something a DispatchRunnable runs. */
public interface Dispatcher {
    void dispatch();
}
