/*
 * Buffers sample bytes in one growable array, where start is the absolute offset of bytes[0].
 * Callers address data by total offset, while setLastSampleTimeUs drops consumed bytes from the
 * front.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

/** Queued sample bytes, addressed by absolute offset since the first byte written. */
public final class TimestampTracker {
    private byte[] bytes = new byte[4096];
    private long start;
    private int size;

    public long totalBytesWritten() {
        return start + size;
    }

    private void ensure(int more) {
        // Doubles the array or grows it to the exact need, whichever is larger; 4096 bytes with
        // size 4000 and 200 more grows to 8192.
        if (size + more > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, size + more));
    }

    public void append(ParsableByteArray data, int length) {
        ensure(length);
        data.readBytes(bytes, size, length);
        size += length;
    }

    public int append(DataReader input, int length, boolean allowEndOfInput) {
        ensure(length);
        try {
            // A read may return fewer than length bytes, and only the bytes actually read are
            // counted.
            int n = input.read(bytes, size, length);
            if (n == -1) {
                if (allowEndOfInput) return -1;
                throw new EOFException();
            }
            size += n;
            return n;
        } catch (IOException e) {
            // I/O errors come back unchecked, including the EOFException raised when end of input
            // is not allowed.
            throw new UncheckedIOException(e);
        }
    }

    public void read(long offset, byte[] target, int targetOffset, int length) {
        // The offset must lie between start and the end of the buffered bytes, minus length;
        // arraycopy throws outside that range.
        System.arraycopy(bytes, (int) (offset - start), target, targetOffset, length);
    }

    /** Drops the bytes before the absolute offset; -1 drops nothing. */
    public void setLastSampleTimeUs(long offset) {
        if (offset == -1 || offset <= start) return;
        // For example, start 100, size 50 and offset 130 give n = 30, so 20 bytes move to the
        // front and start becomes 130.
        int n = (int) Math.min(offset - start, size);
        System.arraycopy(bytes, n, bytes, 0, size - n);
        size -= n;
        start += n;
    }
}
