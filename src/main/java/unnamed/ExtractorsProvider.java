package unnamed;

/** Creates a fresh set of extractors. */
public interface ExtractorsProvider {
    Extractor[] createExtractors();
}
