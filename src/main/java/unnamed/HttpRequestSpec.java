/*
 * Holds one immutable HTTP data request: URI, method code, optional body, headers, byte range, key
 * and flags. The constructor validates the range and normalizes the body and headers. subrange
 * derives a request that starts further in, and toString renders the request as text. Loading the
 * class registers "media3.datasource" through NativeLoader.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestSpec {

    public static final int FLAGS_NONE = 0;
    public final long length;
    public final long position;
    public final String key;
    public final int flags;
    /**
     * Method code as read by toString: 1 is GET, 2 is POST, 3 is HEAD.
     */
    public final byte httpMethod;
    public final byte[] httpBody;
    public final Map httpRequestHeaders;
    public final Uri uri;

    static {
        NativeLoader.register("media3.datasource");
    }

    public HttpRequestSpec(Uri uri, int method, byte[] body, Map map, long position, long length, String key, int flags) {
        Assertions.checkArgument(position >= 0);
        Assertions.checkArgument(position >= 0);
        // Length must be positive or -1; -1 marks no set length, and subrange keeps it as -1.
        Assertions.checkArgument((length > 0) || (length == -1));
        uri.getClass();
        this.uri = uri;
        this.httpMethod = (byte) method;
        // An empty body is stored as null, so readers need only test for null.
        this.httpBody = (body == null || body.length == 0) ? null : body;
        // Headers are copied into a new HashMap and wrapped read-only, so later changes to the
        // caller's map don't show here.
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap(map));
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    /**
     * Example: position 20, length 100 and offset 30 give position 50 and length 70; with length
     * -1 the result stays -1. An offset beyond the length gives a negative length, which fails the
     * constructor's length check.
     */
    public final HttpRequestSpec subrange(long offset) {
        long newLength = -1;
        long currentLength = this.length;
        if (currentLength != -1) {
            newLength = currentLength - offset;
        }
        // An offset of 0 leaves the range unchanged, so the same instance is returned.
        if (offset == 0 && currentLength == newLength) {
            return this;
        }
        return new HttpRequestSpec(this.uri, this.httpMethod, this.httpBody, this.httpRequestHeaders, this.position + offset, newLength, this.key, this.flags);
    }

    @Override
    public final String toString() {
        byte httpMethod = this.httpMethod;
        String str;
        if (httpMethod == 1) {
            str = "GET";
        } else if (httpMethod == 2) {
            str = "POST";
        } else if (httpMethod == 3) {
            str = "HEAD";
        } else {
            // Any other method code is reported, and toString returns null.
            ErrorReporter.reportUnexpected();
            return null;
        }
        StringBuilder sb = new StringBuilder("DataSpec[");
        sb.append(str);
        sb.append(" ");
        sb.append(this.uri);
        sb.append(", ");
        sb.append(this.position);
        sb.append(", ");
        sb.append(this.length);
        sb.append(", ");
        sb.append(this.key);
        sb.append(", ");
        sb.append(this.flags);
        sb.append("]");
        return sb.toString();
    }
}
