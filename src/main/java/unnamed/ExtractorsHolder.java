/*
 * Keeps the mode, flags and timestamp adjuster given for a transport stream extractor. It
 * implements the member-less Extractor interface, so it adds no behaviour.
 */
package unnamed;

/** A transport stream extractor and its settings. */
public final class ExtractorsHolder implements Extractor {
    public final int mode;
    public final int flags;
    public final TimestampAdjuster timestampAdjuster;

    public ExtractorsHolder(int mode, int flags, ParserFactory parserFactory, TimestampAdjuster timestampAdjuster, DataRecord payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.timestampAdjuster = timestampAdjuster;
    }
}
