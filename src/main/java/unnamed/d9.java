package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Stream helper: copy (i).
public final class d9 {
    private d9() {
    }

    // Copies all of in to out and returns the byte count.
    public static long i(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) >= 0; total += n) out.write(buffer, 0, n);
        return total;
    }
}
