/*
 * Plain mutable holder of dialog text, an optional custom view, list items and button callbacks;
 * every field is public, and only cancelable has a default (true), the others start null.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

// What an AlertDialogBuilder will put in its dialog.
public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onItemClickListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable = true;
}
