package unnamed;

/** Extractor for the default container format. */
public final class DefaultExtractor implements Extractor {
}
