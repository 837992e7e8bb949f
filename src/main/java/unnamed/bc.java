package unnamed;

/** A DASH base url. */
public final class bc {
    public final String url;

    public bc(String url, String serviceLocation) {
        this.url = url;
    }
}
