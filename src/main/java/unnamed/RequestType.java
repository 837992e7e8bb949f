package unnamed;

import java.util.Collections;
import java.util.Map;

/** The extra headers of an RTSP request; DEFAULT has none. */
public final class RequestType {
    public static final RequestType DEFAULT = new RequestType(Collections.emptyMap());

    public final Map headers;

    public RequestType(Map headers) {
        this.headers = headers;
    }
}
