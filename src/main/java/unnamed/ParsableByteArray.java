package unnamed;

import java.nio.ByteOrder;
import java.util.Arrays;

/** A byte array read from a position up to a limit, big-endian unless stated. */
public final class ParsableByteArray {
    public byte[] data;
    public int position;
    private int limit;

    public ParsableByteArray(int length) {
        this(length, new byte[length]);
    }

    public ParsableByteArray(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
    }

    public void reset(int newLimit) {
        if (data.length < newLimit) data = new byte[newLimit];
        position = 0;
        limit = newLimit;
    }

    /** Grows the array to at least the given size, keeping its content. */
    public void ensureCapacity(int capacity) {
        if (capacity > data.length) data = Arrays.copyOf(data, capacity);
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int newLimit) {
        Assertions.checkArgument(newLimit >= 0 && newLimit <= data.length);
        limit = newLimit;
    }

    public void setPosition(int newPosition) {
        Assertions.checkArgument(newPosition >= 0 && newPosition <= limit);
        position = newPosition;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int n) {
        setPosition(position + n);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    /** Reads four bytes as an int (callers treat it as a count). */
    public int readUnsignedInt() {
        return readInt();
    }

    public long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    /** The two bytes at position + offset, in the given order, without moving. */
    public char peekChar(int offset, ByteOrder order) {
        int a = data[position + offset] & 0xFF, b = data[position + offset + 1] & 0xFF;
        return (char) (order == ByteOrder.BIG_ENDIAN ? (a << 8) | b : (b << 8) | a);
    }

    /** UTF-8 bytes up to a NUL (consumed) or the limit. */
    public String readNullTerminatedString() {
        int end = position;
        while (end < limit && data[end] != 0) end++;
        String s = new String(data, position, end - position, java.nio.charset.StandardCharsets.UTF_8);
        position = end < limit ? end + 1 : end;
        return s;
    }

    /** A FLAC/UTF-8 style variable-length number (up to 36 bits), or -1 if malformed. */
    public long readUtf8EncodedLong() {
        int first = readUnsignedByte();
        int length = 0;
        for (int m = 0x80; (first & m) != 0 && length < 8; m >>= 1) length++;
        if (length == 1 || length == 8) return -1;
        long value = length == 0 ? first : first & (0x7F >> length);
        for (int i = 1; i < length; i++) {
            if (bytesLeft() < 1) return -1;
            int b = readUnsignedByte();
            if ((b & 0xC0) != 0x80) return -1;
            value = (value << 6) | (b & 0x3F);
        }
        return value;
    }
}
