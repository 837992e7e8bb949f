package unnamed;

import java.util.List;

/** A player listener: tracks, metadata, device info, media item and cues. */
public interface bj0 {
    void f(dc0 tracks);

    void j(s41 metadata);

    void D(xk deviceInfo);

    void w(je0 mediaItem);

    void p(List cues);
}
