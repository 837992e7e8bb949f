package unnamed;

/** A DASH base url with its service location. */
public final class bc {
    public final String url;
    public final String serviceLocation;

    public bc(String url, String serviceLocation) {
        this.url = url;
        this.serviceLocation = serviceLocation;
    }
}
