package unnamed;

// One mode a USB video device offers (codec 1 MJPEG, 2 NV12, others YUY2).
public final class FormatInfo {
    public final int codec, width, height, fps;

    public FormatInfo(int codec, int width, int height, int fps) {
        this.codec = codec;
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
