package unnamed;

/** A track group: its format count. */
public final class TrackGroup {
    public final int length;

    public TrackGroup(Object... formats) {
        this.length = formats.length;
    }
}
