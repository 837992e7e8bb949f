package unnamed;

/** A comment-style metadata frame: domain, description and text. */
public final class MetadataFrame {
    public final String domain;
    public final String description;
    public final String text;

    public MetadataFrame(String domain, String description, String text) {
        this.domain = domain;
        this.description = description;
        this.text = text;
    }
}
