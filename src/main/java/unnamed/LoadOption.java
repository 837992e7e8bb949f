package unnamed;

/** One option of the player's load settings. */
public interface LoadOption {
}
