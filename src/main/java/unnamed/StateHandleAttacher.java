/*
 * Copies a model's restored state from the registry on its first attach only. The attached flag
 * stops repeat calls, and the registry hands out each key once.
 */
package unnamed;

import android.os.Bundle;

/** Attaches a model's saved state to a registry once. */
public final class StateHandleAttacher {
    private StateHandleAttacher() {}

    public static void attach(StoredModel model, StateRegistry registry, LifecycleSource.Lifecycle lifecycle) {
        if (model.attached) return;
        model.attached = true;
        Bundle restored = registry.consumeRestoredStateForKey(model.key);
        // Restored keys overwrite any same-named keys already in the model's state.
        if (restored != null) model.state.putAll(restored);
    }
}
