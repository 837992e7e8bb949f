/*
 * Acts as a sink that accepts tracks and sample data but keeps none of it. openSection hands back
 * this same object as the track output, and sample bytes are either skipped or read into a
 * throwaway buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;

/** An output whose tracks discard what they are given. */
public final class MimeType implements MediaSource, SampleOutput {
    public final byte kind;

    public MimeType(byte kind) {
        this.kind = kind;
    }

    @Override
    public void close() {
    }

    @Override
    public SampleOutput openSection(int id, int type) {
        return this;
    }

    @Override
    public void setListener(SourceListener listener) {
    }

    @Override
    public void appendSampleData(ParsableByteArray data, int length, int sampleDataPart) {
        // Skipping moves data's position past the bytes, so the caller sees them consumed.
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoInfo) {
    }

    @Override
    public void setFormat(Format format) {
    }

    @Override
    public int readSampleData(DataReader input, int length, boolean allowEndOfInput) {
        try {
            // Reads at most 4096 bytes per call, so the result can be less than length. A -1 at
            // end of input is returned only when allowEndOfInput is set; otherwise it becomes an
            // EOFException, wrapped unchecked.
            int n = input.read(new byte[Math.min(length, 4096)], 0, Math.min(length, 4096));
            if (n == -1 && !allowEndOfInput) throw new EOFException();
            return n;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
