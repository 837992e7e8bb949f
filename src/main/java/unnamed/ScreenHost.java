/*
 * onBackPressed asks the dispatcher first and falls back to the default Back handling only when
 * the dispatcher holds no callback.
 */
package unnamed;

import java.util.ArrayList;

// Base of the library screens: a back dispatcher whose newest callback takes the Back key.
public class ScreenHost extends BaseActivity {
    private final BackDispatcher backDispatcher = new BackDispatcher();

    public final BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.dispatch()) super.onBackPressed();
    }

    public static final class BackDispatcher {
        private final ArrayList<BackPressedCallback> callbacks = new ArrayList<>();

        public final void addCallback(ScreenHost owner, BackPressedCallback callback) {
            callbacks.add(callback);
        }

        final boolean dispatch() {
            if (callbacks.isEmpty()) return false;
            // Only the last added callback runs; earlier ones wait while it remains. The owner
            // argument to addCallback is not kept.
            callbacks.get(callbacks.size() - 1).handleOnBackPressed();
            return true;
        }
    }
}
