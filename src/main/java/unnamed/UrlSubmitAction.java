/*
 * Dialog and settings actions picked by mode. Modes 0 and 1 both dismiss a prompt dialog and then
 * run a close callback with the activity. Any other mode checks a typed WHEP URL, saves it to
 * preferences and opens the player in WHEP mode. The view, context and extra are cast to different
 * types in each mode, so the caller must pass the types that match its mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.ProSettingsActivity;

public final class UrlSubmitAction implements ActivationCallback {
    public final byte mode;
    public final KeyEvent.Callback view;
    public final Activity context;
    public final Object extra;

    public UrlSubmitAction(KeyEvent.Callback view, Activity context, Object extra, byte mode) {
        this.mode = mode;
        this.view = view;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final Object compute() {
        ActivationCallback onClose;
        PromptDialog dialog;
        switch (mode) {
            case 0:
                dialog = (PromptDialog) view;
                onClose = (ActivationCallback) extra;
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still open.
                dialog.dismiss();
                Dialogs.runCallback(context, onClose);
                return Dialogs.UNIT;
            case 1:
                dialog = (PromptDialog) view;
                onClose = (ActivationCallback) extra;
                dialog.dismiss();
                Dialogs.runCallback(context, onClose);
                return Dialogs.UNIT;
            default:
                EditText input = (EditText) view;
                ProSettingsActivity settingsActivity = (ProSettingsActivity) context;
                SharedPreferences prefs = (SharedPreferences) extra;
                Dialogs unit = Dialogs.UNIT;
                String url = StringUtil.trim(input.getText().toString()).toString();
                if (url.length() == 0 || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    settingsActivity.showToast("Enter a valid http(s) WHEP URL");
                } else {
                    // The saved URL is the same one the intent carries, and the audio flag comes
                    // from preferences, defaulting to false when it was never set.
                    prefs.edit().putString("whep_url", url).apply();
                    settingsActivity.startActivity(new Intent(settingsActivity, ProPlayerActivity.class).putExtra("extra_mode", "whep").putExtra("extra_whep_url", url).putExtra("extra_whep_audio", prefs.getBoolean("whep_audio", false)));
                }
                return unit;
        }
    }
}
