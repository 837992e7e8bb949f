package unnamed;

/** A class the saved-state restarter makes anew (by its no-arg constructor) when its owner is recreated. */
public interface Recreatable {
}
