package unnamed;

/** A playback error: its type, cause and error code. */
public class ErrorInfo extends Exception {
    public final int type;
    public final int code;

    public ErrorInfo(int type, Throwable cause, int code) {
        super(cause);
        this.type = type;
        this.code = code;
    }
}
