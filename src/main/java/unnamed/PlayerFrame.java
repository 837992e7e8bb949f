package unnamed;

import android.graphics.SurfaceTexture;

/** The texture a player view draws from, and whether a texture has been attached to it. */
public final class PlayerFrame {
    public SurfaceTexture surfaceTexture;
    public boolean textureAttached;
}
