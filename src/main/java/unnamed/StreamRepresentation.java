package unnamed;

/** One representation of a DASH adaptation set: its base url. */
public final class StreamRepresentation {
    public final String baseUrl;

    public StreamRepresentation(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
