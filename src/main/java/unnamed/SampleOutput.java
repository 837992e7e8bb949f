package unnamed;

/** Receives the samples of one track: data, then each sample's metadata. */
public interface SampleOutput {
    void appendSampleData(ParsableByteArray data, int length, int sampleDataPart);

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoInfo);

    void setFormat(Format format);

    int readSampleData(DataReader input, int length, boolean allowEndOfInput);
}
