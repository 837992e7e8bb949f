package unnamed;

// A viewer page showing a still image.
public final class ThumbnailHolder extends ItemHolder {
    public final PreviewImageView preview;

    public ThumbnailHolder(PreviewImageView preview) {
        super(preview);
        this.preview = preview;
    }
}
