/*
 * Rebuilds Ogg packets from pages. Each page header is read, and its lacing values are summed to
 * get packet lengths. Bytes are appended to payload until a lacing value below 255 ends the
 * packet. currentSegment keeps the position across calls, with -1 meaning a new page header must
 * be read. readPayload returns true with one whole packet in payload, or false when the input runs
 * out.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageReader {
    /**
     * Set by readLacingValue to the number of lacing values it used.
     */
    public int lacingBytesRead;
    /**
     * True once readPayload has finished a packet; the next call clears payload before reading on.
     */
    public boolean packetComplete;
    public final OggPageHeader header = new OggPageHeader();
    /**
     * 65025 bytes is 255 segments of 255, the most one page can carry; ensureCapacity grows the
     * array for packets that span pages.
     */
    public final ParsableByteArray payload = new ParsableByteArray(0, new byte[65025]);
    /**
     * -1 means the next read starts at a new page header; otherwise this is the index of the next
     * segment in the current page.
     */
    public int currentSegment = -1;

    /**
     * Sums lacing values from segment startSegment up to and including the first value below 255,
     * or until the segments run out. lacingBytesRead records how many were consumed. For example,
     * 255, 255, 10 gives 520 with 3 consumed.
     */
    public final int readLacingValue(int startSegment) {
        int size = 0;
        this.lacingBytesRead = 0;
        while (true) {
            int consumed = this.lacingBytesRead;
            int segment = startSegment + consumed;
            OggPageHeader oggPageHeader = this.header;
            if (segment >= oggPageHeader.segmentCount) {
                break;
            }
            int[] iArr = oggPageHeader.lacingValues;
            this.lacingBytesRead = consumed + 1;
            int lacingValue = iArr[segment];
            size += lacingValue;
            if (lacingValue != 255) {
                break;
            }
        }
        return size;
    }

    public final boolean readPayload(ExtractorInput extractorInput) throws EOFException, ParserException {
        Assertions.checkState(extractorInput != null);
        if (this.packetComplete) {
            this.packetComplete = false;
            this.payload.reset(0);
        }
        while (!this.packetComplete) {
            int segment = this.currentSegment;
            OggPageHeader oggPageHeader = this.header;
            if (segment < 0) {
                // A page that can't be found, or whose header fields fail to read, ends the call
                // with false.
                if (!oggPageHeader.populate(extractorInput, -1L) || !oggPageHeader.readHeaderFields(extractorInput, true)) {
                    return false;
                }
                int bytesToSkip = oggPageHeader.headerSize;
                // a continued packet skips the lacing values belonging to the previous page's packet
                if ((oggPageHeader.flags & 1) == 1 && this.payload.limit() == 0) {
                    // Those segments' byte total is added to the skip, e.g. continued lengths 255,
                    // 100 add 355 bytes and reading starts at segment 2.
                    bytesToSkip += readLacingValue(0);
                    segment = this.lacingBytesRead;
                } else {
                    segment = 0;
                }
                try {
                    extractorInput.skipFully(bytesToSkip);
                } catch (EOFException unused) {
                    return false;
                }
                this.currentSegment = segment;
            }
            // size is one packet, or the part of it on this page when its last value is 255 at the
            // end of the page.
            int size = readLacingValue(segment);
            int nextSegment = this.currentSegment + this.lacingBytesRead;
            // A run that sums to 0 appends nothing and leaves packetComplete unset, so the loop
            // goes on to the next segment.
            if (size > 0) {
                // Each chunk is appended at the limit, growing the array if the packet needs it.
                this.payload.ensureCapacity(this.payload.limit() + size);
                try {
                    extractorInput.readFully(this.payload.data, this.payload.limit(), size);
                } catch (EOFException unused2) {
                    return false;
                }
                this.payload.setLimit(this.payload.limit() + size);
                // The packet is done only if its last lacing value is below 255; otherwise it
                // carries on in the next page.
                this.packetComplete = oggPageHeader.lacingValues[nextSegment - 1] != 255;
            }
            // After the last segment, -1 makes the next pass read a new page header.
            if (nextSegment == oggPageHeader.segmentCount) {
                nextSegment = -1;
            }
            this.currentSegment = nextSegment;
        }
        return true;
    }
}
