package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Something with a lifecycle that observers can follow. */
public interface LifecycleSource {
    Lifecycle getLifecycle();

    /** The observers of a lifecycle; handle() tells each one of a step. */
    final class Lifecycle {
        private final CopyOnWriteArrayList<LifecycleEventCallback> observers = new CopyOnWriteArrayList<>();

        public void addObserver(LifecycleEventCallback observer) { observers.addIfAbsent(observer); }

        public void removeObserver(LifecycleEventCallback observer) { observers.remove(observer); }

        public void handle(LifecycleSource source, LifecycleEvent event) {
            for (LifecycleEventCallback observer : observers) observer.onStateChanged(source, event);
        }
    }
}
