package unnamed;

/** Thrown when media data cannot be parsed. */
public class ParserException extends java.io.IOException {
    public ParserException(String message) {
        super(message);
    }
}
