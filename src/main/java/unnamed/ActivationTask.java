package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

// Kind 0: activates the key off the UI thread while the progress dialog shows, then reports the
// result on the UI thread and tells the callback.
public final class ActivationTask implements Runnable {
    public final Activity activity;
    public final String key;
    public final AlertDialog progressDialog;
    public final ChoiceHandler callback;

    public ActivationTask(Activity activity, String key, AlertDialog progressDialog, ChoiceHandler callback, byte kind) {
        this.activity = activity;
        this.key = key;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.runOnUiThread(progressDialog::show);
        ActivationResult result;
        try {
            result = LicenseManager.activate(activity, key);
        } catch (Throwable th) {
            result = ActivationFailed.INSTANCE;
        }
        final ActivationResult outcome = result;
        activity.runOnUiThread(() -> {
            progressDialog.dismiss();
            Toast.makeText(activity, outcome.describe(), Toast.LENGTH_LONG).show();
            if (callback != null) {
                callback.compute();
            }
        });
    }
}
