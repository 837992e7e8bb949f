package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Saved state by key: the restored bundles, handed out once each, and the providers of new state. */
public final class StateRegistry {
    public Bundle restoredState;
    public final Map<String, Supplier<Bundle>> providers = new LinkedHashMap<>();
    /** Set when the owner's models must be re-attached on its next recreation. */
    public boolean recreateOnNext;

    public Bundle consumeRestoredStateForKey(String key) {
        if (restoredState == null) return null;
        Bundle state = restoredState.getBundle(key);
        restoredState.remove(key);
        if (restoredState.isEmpty()) restoredState = null;
        return state;
    }

    /** Asks for the re-attach to run again on the next recreation. */
    public void performRestore() {
        recreateOnNext = true;
    }

    public Bundle saveState() {
        Bundle out = new Bundle();
        if (restoredState != null) out.putAll(restoredState);
        for (Map.Entry<String, Supplier<Bundle>> provider : providers.entrySet()) out.putBundle(provider.getKey(), provider.getValue().get());
        return out;
    }
}
