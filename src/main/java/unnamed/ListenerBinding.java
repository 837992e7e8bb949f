package unnamed;

// A viewer page's controller-visibility callback: the library overlay follows the current page's controls.
public final class ListenerBinding implements ListenerCallback {
    public final Object holder;
    public final Object activity;

    public ListenerBinding(Object holder, Object activity) {
        this.holder = holder;
        this.activity = activity;
    }
}
