package unnamed;

import java.io.IOException;

/** Thrown when the playback position has fallen behind the live window. */
public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
        super();
    }
}
