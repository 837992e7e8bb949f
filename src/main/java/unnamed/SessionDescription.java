package unnamed;

/** A WHEP answer: the SDP and the session resource address from the Location header (null if none). */
public final class SessionDescription {
    public final String description;
    public final String location;

    public SessionDescription(String description, String location) {
        this.description = description;
        this.location = location;
    }
}
