/*
 * Collects dialog settings in an AlertParams through chained setters. create() then copies only
 * the settings that are set onto the platform AlertDialog.Builder. The message, items and
 * cancelable settings have no setters here, so they change only through the public params field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

// Builds an android.app.AlertDialog from its params.
public final class AlertDialogBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public final AlertDialogBuilder setView(View view) {
        params.view = view;
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public final AlertDialogBuilder addCancelButton() {
        params.negativeText = "Cancel";
        // A null listener means the button only closes the dialog.
        params.negativeListener = null;
        return this;
    }

    public final AlertDialog create() {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setCancelable(params.cancelable);
        // Null settings are skipped, so the platform builder keeps its own default for them.
        if (params.title != null) b.setTitle(params.title);
        if (params.message != null) b.setMessage(params.message);
        if (params.view != null) b.setView(params.view);
        if (params.items != null) b.setItems(params.items, params.onItemClickListener);
        if (params.positiveText != null) b.setPositiveButton(params.positiveText, params.positiveListener);
        if (params.negativeText != null) b.setNegativeButton(params.negativeText, params.negativeListener);
        // The dialog is not shown here; show() creates one and displays it.
        return b.create();
    }

    public final AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
