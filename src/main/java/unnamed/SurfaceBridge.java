package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/** Hands a texture's Surface to its user on the main thread once the texture is available. */
public final class SurfaceBridge {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean active;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final Callback onSurface;

    public SurfaceBridge(Callback onSurface) {
        this.onSurface = onSurface;
    }
}
