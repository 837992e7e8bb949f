package unnamed;

/** A new video size for the player's viewport; scale is the pixel aspect (0 means square pixels). */
public final class ViewportChange {
    public final float scale;
    public final int width;
    public final int height;

    public ViewportChange(float scale, int width, int height, int defaults) {
        this.scale = scale;
        this.width = width;
        this.height = height;
    }
}
