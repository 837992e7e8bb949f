package unnamed;

/** A mode shown or hidden (picture-in-picture). */
public final class VisibilityEvent {
    public final boolean visible;

    public VisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
