package unnamed;

/** Marks the analytics listener an event is sent for. */
public interface t3 {
}
