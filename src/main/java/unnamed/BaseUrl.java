package unnamed;

/** A DASH base url. */
public final class BaseUrl {
    public final String url;

    public BaseUrl(String url, String serviceLocation) {
        this.url = url;
    }
}
