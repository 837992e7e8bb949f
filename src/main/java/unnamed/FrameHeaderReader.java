/*
 * Checks a FLAC frame header against the stream's info one field at a time. Optional trailing
 * fields are read only when enough bytes remain, and a CRC-8 over every header byte before the CRC
 * settles it.
 */
package unnamed;

/** Reads and checks FLAC frame headers. */
public final class FrameHeaderReader {
    private static final int[] SAMPLE_RATES = {-1, 88200, 176400, 192000, 8000, 16000, 22050, 24000, 32000, 44100, 48000, 96000};
    private static final int[] BITS_PER_SAMPLE = {-1, 8, 12, -1, 16, 20, 24, 32};

    private FrameHeaderReader() {
    }

    /**
     * Checks that data, from its position, holds a valid frame header of the stream with the given
     * start marker (0xFFF8 fixed or 0xFFF9 variable block size), and stores the frame's first
     * sample number in sampleNumber. The position is moved past what was read.
     */
    public static boolean checkFrameHeader(ParsableByteArray data, StreamInfo info, int frameStartMarker, PositionHolder sampleNumber) {
        int start = data.position;
        // Fewer than six bytes cannot hold the four fixed bytes, a coded number and the CRC byte.
        if (data.bytesLeft() < 6) return false;
        long header = data.readInt() & 0xFFFFFFFFL;
        if (header >>> 16 != frameStartMarker) return false;
        // The marker's low bit picks the blocking: 0xFFF9 means variable, so the coded number is
        // already a sample number.
        boolean variable = ((header >>> 16) & 1) == 1;
        int blockSizeKey = (int) (header >> 12 & 0xF);
        int sampleRateKey = (int) (header >> 8 & 0xF);
        int channelKey = (int) (header >> 4 & 0xF);
        int bitsKey = (int) (header >> 1 & 0x7);
        if ((header & 1) == 1) return false;
        // Keys 0 to 7 give the channel count as key + 1; keys 8 to 10 are valid only for stereo;
        // keys 11 to 15 fail.
        boolean channelsOk = channelKey <= 7 ? channelKey == info.channels - 1 : channelKey <= 10 && info.channels == 2;
        boolean bitsOk = bitsKey == 0 || BITS_PER_SAMPLE[bitsKey] == info.bitsPerSample;
        if (!channelsOk || !bitsOk) return false;
        long number = data.readUtf8EncodedLong();
        if (number < 0) return false;
        // With fixed blocking, frame 10 and a maxBlockSize of 4096 start at sample 40960.
        long first = variable ? number : number * info.maxBlockSize;
        int blockSize;
        // Key 2 gives 576 and key 5 gives 4608; key 8 gives 256 and key 15 gives 32768. Keys 6 and
        // 7 read an 8- or 16-bit value plus one, and key 0 fails.
        if (blockSizeKey == 1) blockSize = 192;
        else if (blockSizeKey >= 2 && blockSizeKey <= 5) blockSize = 576 << (blockSizeKey - 2);
        else if (blockSizeKey == 6) blockSize = need(data, 1) ? data.readUnsignedByte() + 1 : -1;
        else if (blockSizeKey == 7) blockSize = need(data, 2) ? data.readUnsignedShort() + 1 : -1;
        else if (blockSizeKey >= 8) blockSize = 256 << (blockSizeKey - 8);
        else blockSize = -1;
        if (blockSize <= 0 || blockSize > info.maxBlockSize) return false;
        boolean rateOk;
        // Key 0 takes the rate from stream info. Keys 12 to 14 read kHz, Hz or tens of Hz, so key
        // 14 with 4410 means 44100.
        if (sampleRateKey == 0) rateOk = true;
        else if (sampleRateKey <= 11) rateOk = SAMPLE_RATES[sampleRateKey] == info.sampleRate;
        else if (sampleRateKey == 12) rateOk = need(data, 1) && data.readUnsignedByte() * 1000 == info.sampleRate;
        else if (sampleRateKey == 13) rateOk = need(data, 2) && data.readUnsignedShort() == info.sampleRate;
        else if (sampleRateKey == 14) rateOk = need(data, 2) && data.readUnsignedShort() * 10 == info.sampleRate;
        else rateOk = false;
        if (!rateOk || !need(data, 1)) return false;
        int crc = data.readUnsignedByte();
        // Once the CRC byte is read, position - 1 is its index, so the CRC covers every header
        // byte before it. sampleNumber is written only on success.
        if (crc8(data.data, start, data.position - 1) != crc) return false;
        sampleNumber.value = first;
        return true;
    }

    private static boolean need(ParsableByteArray data, int n) {
        return data.bytesLeft() >= n;
    }

    /** CRC-8 (polynomial 0x07) of data[start, end). */
    public static int crc8(byte[] data, int start, int end) {
        int crc = 0;
        for (int i = start; i < end; i++) {
            crc ^= data[i] & 0xFF;
            // Shifts the most significant bit first, XORing 0x07 when the top bit leaves; the mask
            // keeps crc to 8 bits.
            for (int b = 0; b < 8; b++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }
}
