package unnamed;

/** A transport stream extractor and its settings. */
public final class ExtractorsHolder implements Extractor {
    public final int mode;
    public final int flags;
    public final ParserFactory parserFactory;
    public final TimestampAdjuster timestampAdjuster;
    public final DataRecord payloadReaderFactory;

    public ExtractorsHolder(int mode, int flags, ParserFactory parserFactory, TimestampAdjuster timestampAdjuster, DataRecord payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.parserFactory = parserFactory;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
    }
}
