package unnamed;

/** The value a player event carries to PlayerListener.onChanged. */
public interface EventPayload {
}
