/*
 * Walks the SEI data payload by payload, reading each type and size with the 0xFF continuation
 * coding. It copies the caption bytes of matching type-4 payloads into every output. Each payload
 * ends with a jump to its computed end, so the fields read inside never shift the walk.
 */
package unnamed;

/** Reads CEA-608/708 caption data out of SEI messages. */
public final class CeaUtil {
    private CeaUtil() {
    }

    /** Hands the caption data of each ATSC (GA94) or DirecTV caption SEI payload to every output. */
    public static void consume(long timeUs, ParsableByteArray sei, SampleOutput[] outputs) {
        // At least two bytes are needed for a type and a size.
        while (sei.bytesLeft() > 1) {
            int type = readValue(sei), size = readValue(sei);
            int next = sei.position + size;
            // A truncated size, or one larger than what is left, ends the walk at the limit.
            if (size == -1 || size > sei.bytesLeft()) {
                next = sei.limit();
            } else if (type == 4 && size >= 8) {
                int country = sei.readUnsignedByte(), provider = sei.readUnsignedShort();
                // The user identifier is present only for provider 0x31, and provider 0x2F has one
                // extra byte after the data type, so the reads differ by provider before the
                // check.
                int userId = provider == 0x31 ? sei.readInt() : 0;
                int userDataType = sei.readUnsignedByte();
                if (provider == 0x2F) sei.skipBytes(1);
                boolean caption = country == 0xB5 && (provider == 0x31 || provider == 0x2F) && userDataType == 3
                        && (provider != 0x31 || userId == 0x47413934);
                if (caption) {
                    int first = sei.readUnsignedByte();
                    if ((first & 0x40) != 0) {
                        sei.skipBytes(1);
                        // The low five bits give the triplet count, three bytes each: a first byte
                        // of 0x45 gives 5 triplets, 15 bytes.
                        int length = (first & 0x1F) * 3, start = sei.position;
                        for (SampleOutput output : outputs) {
                            // Rewinds for each output so all of them receive the same bytes.
                            sei.setPosition(start);
                            output.appendSampleData(sei, length, 0);
                            // With that sentinel time the bytes are appended but no sample is
                            // committed.
                            if (timeUs != -9223372036854775807L) output.sampleMetadata(timeUs, 1, length, 0, null);
                        }
                    }
                }
            }
            sei.setPosition(next);
        }
    }

    private static int readValue(ParsableByteArray buffer) {
        int b, value = 0;
        // Adds bytes until one is below 0xFF, so 0xFF 0x05 gives 260; running out of bytes midway
        // returns -1.
        do {
            if (buffer.bytesLeft() == 0) return -1;
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }
}
