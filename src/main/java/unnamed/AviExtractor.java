package unnamed;

/** Extractor for AVI files. */
public final class AviExtractor implements Extractor {
}
