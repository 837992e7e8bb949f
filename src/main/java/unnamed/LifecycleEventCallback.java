package unnamed;

/** Hears the lifecycle steps of a source. */
public interface LifecycleEventCallback {
    void onStateChanged(LifecycleSource source, LifecycleEvent event);
}
