/*
 * Dialog click handler that reads the typed text and, unless it is blank, builds a non-cancelable
 * "Activating…" dialog and hands the activity, the text, that dialog and the callback to an
 * ActivationTask on a new thread.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

public final class ActivateClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText input;
    public final ChoiceHandler callback;

    public ActivateClickListener(final Activity activity, final EditText input, final ChoiceHandler callback) {
        this.activity = activity;
        this.input = input;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        String string = this.input.getText().toString();
        Activity activity = this.activity;
        activity.getClass();
        string.getClass();
        // Blank input returns at once, so no dialog is built and no task starts.
        if (StringUtil.isBlank(string)) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        AlertParams alertParams = alertDialogBuilder.params;
        alertParams.message = "Activating…";
        alertParams.cancelable = false;
        android.app.AlertDialog progressDialog = alertDialogBuilder.create();
        // The task runs off the UI thread; create() only builds the dialog, so it is handed over
        // without being shown.
        new Thread(new ActivationTask(activity, string, progressDialog, this.callback, (byte) 0)).start();
    }
}
