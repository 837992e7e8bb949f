/*
 * Returns the activity's back-gesture dispatcher; this platform call exists only from API 33 on.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

/** Reads an activity's back-gesture dispatcher (API 33+). */
public final class OnBackInvokedHelper {
    private OnBackInvokedHelper() {}

    public static OnBackInvokedDispatcher getDispatcher(HostActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
