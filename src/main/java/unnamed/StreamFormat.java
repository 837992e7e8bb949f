package unnamed;

// A video mode to stream: size, frame rate and format code.
public final class StreamFormat {
    public final int width, height, frameRate, format;

    public StreamFormat(int width, int height, int frameRate, int format) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.format = format;
    }
}
