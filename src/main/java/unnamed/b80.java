package unnamed;

/** Marks the time an analytics event happened at. */
public interface b80 {
}
