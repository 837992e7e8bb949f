package unnamed;

import java.io.IOException;

/** Thrown when the playback position has fallen behind the live window. */
public final class gc extends IOException {
    public gc() {
        super();
    }
}
