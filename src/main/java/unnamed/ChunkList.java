package unnamed;

/** The cues shown at one time. */
public interface ChunkList {
}
