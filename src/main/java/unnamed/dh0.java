package unnamed;

/** Maps a value to another, or to null to drop it. */
public interface dh0 {
    Object apply(Object input);
}
