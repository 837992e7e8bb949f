package unnamed;

import android.net.Uri;

/** An RTSP session: its request sender, address and session id. */
public final class PeriodSource {
    public final ColorOrShader sender;
    public final Uri uri;
    public String requestId;

    public PeriodSource(ColorOrShader sender, Uri uri) {
        this.sender = sender;
        this.uri = uri;
    }
}
