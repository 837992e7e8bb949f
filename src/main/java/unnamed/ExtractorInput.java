package unnamed;

import java.io.EOFException;

/**
 * Media input read by extractors: a read position plus a peek position that runs ahead of it.
 * Reading or skipping moves both; peeking moves only the peek position.
 */
public interface ExtractorInput {
    void readFully(byte[] target, int offset, int length) throws EOFException;

    void skipFully(int length) throws EOFException;

    /** Peeks up to length bytes; returns the count, or -1 at the end of input. */
    int peek(byte[] target, int offset, int length);

    /** Peeks exactly length bytes, or throws IllegalStateException past the end of input. */
    void peekFully(byte[] target, int offset, int length);

    void advancePeekPosition(int length);

    void resetPeekPosition();

    long getPosition();

    long getPeekPosition();

    /** Total length, or -1 if unknown. */
    long getLength();
}
