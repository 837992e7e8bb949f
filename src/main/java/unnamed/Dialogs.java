package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Shared screen and dialog helpers; UNIT is the plain "done" result of actions. */
public final class Dialogs {
    public static final Dialogs UNIT = new Dialogs();

    private Dialogs() {
    }

    /** Runs the callback of a closed dialog unless its screen is going away. */
    public static void runCallback(Activity activity, ActivationCallback callback) {
        if (callback != null && !activity.isFinishing() && !activity.isDestroyed()) {
            callback.compute();
        }
    }

    /** Lays the screen out edge to edge and pads the view by the system bars' insets. */
    @SuppressWarnings("deprecation")
    public static void applyInsets(Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.getWindow().setDecorFitsSystemWindows(false);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        final int left = view.getPaddingLeft(), top = view.getPaddingTop(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        // The grabs library pads by its own rule; other screens keep their padding plus the bars.
        final ActionAdapter padder = activity instanceof com.symevex.app.pro.ScreenshotLibraryActivity
                ? new ActionAdapter(null, activity, (byte) 0) : new ActionAdapter(null, new int[]{left, top, right, bottom}, (byte) 8);
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            if (Build.VERSION.SDK_INT >= 30) {
                padder.onApplyWindowInsets(v, insets);
            } else {
                v.setPadding(left + insets.getSystemWindowInsetLeft(), top + insets.getSystemWindowInsetTop(),
                        right + insets.getSystemWindowInsetRight(), bottom + insets.getSystemWindowInsetBottom());
            }
            return insets;
        });
        view.requestApplyInsets();
    }

    public static int dp(Activity activity, int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
