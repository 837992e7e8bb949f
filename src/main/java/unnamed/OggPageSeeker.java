/*
 * Locates a target sample by scanning for frame headers. findSyncPosition walks the peek position
 * byte by byte to the next spot whose two bytes match frameStartMarker and whose header passes
 * FrameHeaderReader.checkFrameHeader, which writes that frame's sample number into
 * sampleNumberHolder. seek calls it twice, the second time after skipping at least max(6,
 * minFrameSize) bytes, and works out from the two sample numbers which side the target lies on.
 */
package unnamed;

import java.nio.ByteOrder;

public final class OggPageSeeker implements PositionSeeker {
    public final StreamInfo streamInfo;
    public final int frameStartMarker;
    public final PositionHolder sampleNumberHolder;

    public OggPageSeeker(StreamInfo streamInfo, int frameStartMarker) {
        this.streamInfo = streamInfo;
        this.frameStartMarker = frameStartMarker;
        this.sampleNumberHolder = new PositionHolder(0);
    }

    @Override
    public final SeekResult seek(ExtractorInput input, long targetSampleNumber) {
        long pos = input.getPosition();
        long firstPosition = this.findSyncPosition(input);
        long firstPeek = input.getPeekPosition();
        input.advancePeekPosition(Math.max(6, this.streamInfo.minFrameSize));
        long secondPosition = this.findSyncPosition(input);
        long secondPeek = input.getPeekPosition();
        // Take a first frame at sample 4096 and a second at 8192. A target of 5000 falls between
        // them and gives type 0 at the first frame's peek position. A target of 9000 gives type -2
        // with the second frame, and a target of 1000 gives type -1 at the position seek started
        // from.
        if(firstPosition <= targetSampleNumber && secondPosition > targetSampleNumber) {
            return new SeekResult(-9223372036854775807L, 0, firstPeek);
        }

        if(secondPosition <= targetSampleNumber) {
            return new SeekResult(secondPosition, -2, secondPeek);
        }

        return new SeekResult(firstPosition, -1, pos);
    }

    /**
     * Scans byte by byte for a big-endian value equal to frameStartMarker that also passes
     * checkFrameHeader. Within 6 bytes of the end, it moves peek to the end and returns
     * totalSamples.
     */
    public final long findSyncPosition(ExtractorInput input) {
        while(input.getPeekPosition() < input.getLength() - 6L) {
            long frameStart = input.getPeekPosition();
            ParsableByteArray scratch = new ParsableByteArray(17);
            boolean found = false;
            input.peekFully(scratch.data, 0, 2);
            if(scratch.peekChar(0, ByteOrder.BIG_ENDIAN) == this.frameStartMarker) {
                // Fill the rest of the 17-byte header buffer, stopping early at end of input
                int filled = 2;
                int read;
                for(; filled < 17; filled += read) {
                    read = input.peek(scratch.data, filled, 17 - filled);
                    if(read == -1) {
                        break;
                    }
                }

                scratch.setLimit(filled);
                // Peeking moved the peek position past the candidate, so it is reset and moved
                // back to frameStart. The header check then runs on the copied bytes, and a match
                // leaves peek at the frame start for seek to read.
                input.resetPeekPosition();
                input.advancePeekPosition(((int)(frameStart - input.getPosition())));
                found = FrameHeaderReader.checkFrameHeader(scratch, this.streamInfo, this.frameStartMarker, this.sampleNumberHolder);
            }
            else {
                input.resetPeekPosition();
                input.advancePeekPosition(((int)(frameStart - input.getPosition())));
            }

            if(found) {
                break;
            }

            input.advancePeekPosition(1);
        }

        if(input.getPeekPosition() >= input.getLength() - 6L) {
            input.advancePeekPosition(((int)(input.getLength() - input.getPeekPosition())));
            return this.streamInfo.totalSamples;
        }

        return this.sampleNumberHolder.value;
    }
}
