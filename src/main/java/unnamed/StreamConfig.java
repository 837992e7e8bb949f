package unnamed;

/** A network stream the player opens: the name shown in messages and its address. */
public final class StreamConfig {
    public final String name;
    public final String url;

    public StreamConfig(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
