package unnamed;

import android.os.Bundle;

/** Saved state by key: the restored bundles, handed out once each. */
public final class StateRegistry {
    public Bundle restoredState;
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
}
