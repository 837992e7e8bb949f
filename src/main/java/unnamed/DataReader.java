package unnamed;

import java.io.IOException;

/** Reads bytes; returns the count read, or -1 at the end of input. */
public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
