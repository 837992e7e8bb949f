package unnamed;

import java.io.EOFException;

/** The header of one Ogg page: its flags, sizes and lacing values. */
public final class OggPageHeader {
    public static final int CAPTURE_PATTERN = 0x4F676753; // "OggS"
    public int flags;
    public int segmentCount;
    public int headerSize;
    public int bodySize;
    public final int[] lacingValues = new int[255];
    private final ParsableByteArray scratch = new ParsableByteArray(255);

    /**
     * Skips to the next capture pattern before limit (-1: no limit). Returns false, having skipped
     * to the limit or the end, if there is none.
     */
    public boolean populate(ExtractorInput input, long limit) throws EOFException {
        Assertions.checkArgument(input.getPosition() == input.getPeekPosition());
        while ((limit == -1 || input.getPosition() + 4 < limit) && peekQuietly(input, 4)) {
            input.resetPeekPosition();
            if (scratch.readInt() == CAPTURE_PATTERN) return true;
            input.skipFully(1);
        }
        try {
            while (limit == -1 || input.getPosition() < limit) input.skipFully(1);
        } catch (EOFException end) {
            // reached the end of input
        }
        return false;
    }

    /**
     * Peeks the page header at the read position. Returns false if it is missing or invalid and
     * quiet is set; throws ParserException when not quiet.
     */
    public boolean readHeaderFields(ExtractorInput input, boolean quiet) throws ParserException {
        flags = 0;
        segmentCount = headerSize = bodySize = 0;
        if (!peekQuietly(input, 27) || scratch.readInt() != CAPTURE_PATTERN) return fail(quiet, "missing OggS");
        if (scratch.readUnsignedByte() != 0) return fail(quiet, "unsupported bit stream revision");
        flags = scratch.readUnsignedByte();
        scratch.skipBytes(20); // granule position, serial number, sequence number, CRC
        segmentCount = scratch.readUnsignedByte();
        headerSize = 27 + segmentCount;
        if (!peekQuietly(input, segmentCount)) return fail(quiet, "truncated lacing values");
        for (int i = 0; i < segmentCount; i++) {
            lacingValues[i] = scratch.readUnsignedByte();
            bodySize += lacingValues[i];
        }
        input.resetPeekPosition();
        return true;
    }

    private boolean fail(boolean quiet, String message) throws ParserException {
        if (quiet) return false;
        throw new ParserException(message);
    }

    /** Peeks n more bytes into scratch (from 0); false if the input ends first. */
    private boolean peekQuietly(ExtractorInput input, int n) {
        scratch.reset(n);
        int done = 0;
        while (done < n) {
            int r = input.peek(scratch.data, done, n - done);
            if (r == -1) return false;
            done += r;
        }
        return true;
    }
}
