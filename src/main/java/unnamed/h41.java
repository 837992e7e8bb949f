package unnamed;

/** A format, by its sample MIME type. */
public final class h41 {
    public final String g;

    public h41(String sampleMimeType) {
        this.g = sampleMimeType;
    }
}
