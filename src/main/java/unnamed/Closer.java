package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import kotlin.io.FilesKt;

// Closing and file helpers in the call forms the code uses.
public final class Closer {
    private Closer() {
    }

    // Closes the resource; a failure while closing is added to the cause that is already propagating.
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            cause.addSuppressed(th);
        }
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, StandardCharsets.UTF_8);
    }

    // Maps each item of the list in order.
    public static java.util.List transform(java.util.List items, Transformer function) {
        java.util.ArrayList out = new java.util.ArrayList(items.size());
        for (Object item : items) {
            out.add(function.apply(item));
        }
        return out;
    }
}
