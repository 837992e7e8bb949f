package unnamed;

/** Creates the parsers for subtitle formats found in a stream. */
public interface ParserFactory {
}
