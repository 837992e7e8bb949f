package unnamed;

import java.io.EOFException;

/**
 * Assembles one Ogg packet at a time into payload, across page boundaries. currentSegment is -1
 * when the next page header still has to be read.
 */
public final class OggPageReader {
    public int lacingBytesRead;
    public boolean pageContinues;
    public final OggPageHeader header = new OggPageHeader();
    /**
     * 65025 is 255 segments of 255 bytes, the largest payload one page can carry.
     */
    public final ParsableByteArray payload = new ParsableByteArray(0, new byte[65025]);
    public int currentSegment = -1;

    /**
     * Sums lacing values from segment i up to and including the first value below 255, or until
     * the segments run out. lacingBytesRead records how many were consumed. For example, 255, 255,
     * 10 gives 520 with 3 consumed.
     */
    public final int readLacingValue(int i) {
        int i2 = 0;
        this.lacingBytesRead = 0;
        while (true) {
            int i3 = this.lacingBytesRead;
            int i4 = i + i3;
            OggPageHeader oggPageHeader = this.header;
            if (i4 >= oggPageHeader.segmentCount) {
                break;
            }
            int[] iArr = oggPageHeader.lacingValues;
            this.lacingBytesRead = i3 + 1;
            int i5 = iArr[i4];
            i2 += i5;
            if (i5 != 255) {
                break;
            }
        }
        return i2;
    }

    /**
     * Returns true once a whole packet is in payload. Returns false at end of input or when no
     * further page can be read.
     */
    public final boolean readPayload(ExtractorInput extractorInput) throws EOFException, ParserException {
        Assertions.checkState(extractorInput != null);
        // The previous call returned a complete packet, so this one starts an empty packet.
        if (this.pageContinues) {
            this.pageContinues = false;
            this.payload.reset(0);
        }
        while (!this.pageContinues) {
            int i3 = this.currentSegment;
            OggPageHeader oggPageHeader = this.header;
            if (i3 < 0) {
                if (!oggPageHeader.populate(extractorInput, -1L) || !oggPageHeader.readHeaderFields(extractorInput, true)) {
                    return false;
                }
                int i4 = oggPageHeader.headerSize;
                // a continued packet skips the lacing values belonging to the previous page's packet
                if ((oggPageHeader.flags & 1) == 1 && this.payload.limit() == 0) {
                    i4 += readLacingValue(0);
                    i3 = this.lacingBytesRead;
                } else {
                    i3 = 0;
                }
                try {
                    extractorInput.skipFully(i4);
                } catch (EOFException unused) {
                    return false;
                }
                this.currentSegment = i3;
            }
            int readLacingValue = readLacingValue(i3);
            int i5 = this.currentSegment + this.lacingBytesRead;
            if (readLacingValue > 0) {
                ParsableByteArray parsableByteArray2 = this.payload;
                // Each chunk is appended at the limit, growing the array if the packet needs it.
                parsableByteArray2.ensureCapacity(parsableByteArray2.limit() + readLacingValue);
                try {
                    extractorInput.readFully(this.payload.data, this.payload.limit(), readLacingValue);
                } catch (EOFException unused2) {
                    return false;
                }
                ParsableByteArray parsableByteArray3 = this.payload;
                parsableByteArray3.setLimit(parsableByteArray3.limit() + readLacingValue);
                // A final lacing value below 255 ends the packet. A value of 255 means the packet
                // continues on the next page.
                this.pageContinues = oggPageHeader.lacingValues[i5 - 1] != 255;
            }
            // All segments of the page are used, so the next iteration reads a new page header.
            if (i5 == oggPageHeader.segmentCount) {
                i5 = -1;
            }
            this.currentSegment = i5;
        }
        return true;
    }
}
