/*
 * Builds and shows a PromptDialog for a DialogType. MENU lists buttons to other screens, LOCKED
 * shows a key field with Activate, and other types show the optional message; all except LOCKED
 * end with a Close button. Close and menu entries run one UrlSubmitAction of kind 0, while
 * cancelling runs a new one of kind 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.symevex.app.pro.DiagnosticsActivity;
import com.symevex.app.pro.LutLibraryActivity;
import com.symevex.app.pro.ProSettingsActivity;
import com.symevex.app.pro.ProtocolHubActivity;
import com.symevex.app.pro.ScreenshotLibraryActivity;
import com.symevex.app.pro.UvcSetupActivity;
import com.symevex.app.ui.SourceListActivity;

/** Shows the overlay of a DialogType; onClose runs when it is closed (Close, back or a menu entry). */
public final class OverlayLauncher {
    /**
     * Parallel to MENU_SCREENS: the label at index i opens the screen at that index, and the loop
     * runs over MENU_SCREENS.length, so this array must be at least as long.
     */
    private static final String[] MENU_LABELS = {"Network sources", "Network streams", "USB capture", "Grabs", "LUT library", "Settings", "Diagnostics"};
    private static final Class<?>[] MENU_SCREENS = {SourceListActivity.class, ProtocolHubActivity.class, UvcSetupActivity.class,
            ScreenshotLibraryActivity.class, LutLibraryActivity.class, ProSettingsActivity.class, DiagnosticsActivity.class};

    private OverlayLauncher() {
    }

    public static PromptDialog showOverlay(Activity activity, DialogType type, String message, ActivationCallback onClose, int paddingDp) {
        PromptDialog dialog = new PromptDialog(activity, paddingDp);
        UrlSubmitAction close = new UrlSubmitAction(dialog, activity, onClose, (byte) 0);
        dialog.setOnCancelListener(d -> new UrlSubmitAction(dialog, activity, onClose, (byte) 1).compute());
        switch (type) {
            case MENU:
                dialog.addText("Menu", 20f);
                for (int i = 0; i < MENU_SCREENS.length; i++) {
                    final Class<?> screen = MENU_SCREENS[i];
                    // The current screen is left out, so the menu never offers to reopen itself.
                    if (screen == activity.getClass()) continue;
                    dialog.addButton(MENU_LABELS[i], v -> {
                        // The dialog's close action runs before the next screen starts.
                        close.compute();
                        activity.startActivity(new Intent(activity, screen));
                    });
                }
                break;
            case LOCKED: {
                // No access: a key field and Activate. Only a licence closes it; Back leaves the screen behind it.
                dialog.setCanceledOnTouchOutside(false);
                // Replaces the cancel listener set above, so Back finishes the activity instead of
                // running the kind-1 action.
                dialog.setOnCancelListener(d -> activity.finish());
                if (message != null) dialog.addText(message, 16f);
                android.widget.EditText key = new android.widget.EditText(activity);
                key.setHint("Licence key");
                dialog.content.addView(key);
                // onClose runs only through this listener's callback, so it runs only when the
                // listener calls back.
                ActivateClickListener activate = new ActivateClickListener(activity, key, () -> onClose.compute());
                dialog.addButton("Activate", v -> activate.onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE));
                dialog.show();
                // Returns early so no Close button is added; the dialog is left only by activating
                // or by Back.
                return dialog;
            }
            default:
                if (message != null) dialog.addText(message, 16f);
                break;
        }
        dialog.addButton("Close", new ClickActionListener(close, (byte) 6));
        dialog.show();
        return dialog;
    }
}
