package unnamed;

/** Marker for the chunk extractor a DASH representation's chunks are parsed with. */
public interface ChunkExtractor {
}
