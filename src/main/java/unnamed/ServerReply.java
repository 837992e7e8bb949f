package unnamed;

// The licence server's answer: the HTTP status and the body.
public final class ServerReply {
    public final int code;
    public final String body;

    public ServerReply(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
