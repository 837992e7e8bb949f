package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Starts a screen for a result and hands the result to its callback. */
public final class ResultNavigator {
    public final Activity activity;
    public final int requestCode;
    public final ActionAdapter callback;

    public ResultNavigator(Activity activity, int requestCode, ActionAdapter callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public final void start(Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** Call from onActivityResult; true when the result was this navigator's. */
    public final boolean deliver(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) return false;
        callback.onActivityResult(new ActivityResult(resultCode, data));
        return true;
    }
}
