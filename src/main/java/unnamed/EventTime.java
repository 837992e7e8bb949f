package unnamed;

/** Marks the time an analytics event happened at. */
public interface EventTime {
}
