package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/** Hands the system back gesture to onBack while enabled. */
public final class BackDispatcher {
    public OnBackInvokedDispatcher invokedDispatcher;
    public boolean enabledFlag;
    public Runnable onBack;
    private final OnBackInvokedCallback callback = () -> { if (onBack != null) onBack.run(); };
    private boolean registered;

    /** Registers the back callback with the dispatcher when enabled, unregisters it when not. */
    public void update(boolean enabled) {
        enabledFlag = enabled;
        if (invokedDispatcher == null) return;
        if (enabled && !registered) {
            invokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
            registered = true;
        } else if (!enabled && registered) {
            invokedDispatcher.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}
