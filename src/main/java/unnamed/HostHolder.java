package unnamed;

import android.os.Handler;

/** The emsg decoder and the handler that receives the events it yields. */
public final class HostHolder {
    public final EventMessageDecoder decoder = new EventMessageDecoder();
    public final Handler handler;

    public HostHolder(Handler handler) {
        this.handler = handler;
    }
}
