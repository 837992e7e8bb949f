/*
 * Performs one of many player-screen actions on a ProPlayerActivity, chosen by an action code
 * fixed at construction; compute runs it and most branches return EdgeToEdge.HANDLED as a marker.
 * A few codes build and return objects instead: gesture detectors for 1 and 2, a PlayerMenu for 8,
 * and the scaled touch slop for unknown codes. Branches that read the activity's surface, tools or
 * zoneButton throw UninitializedPropertyAccessException while those are still null, so they must
 * run after the activity sets them. Recording and zone actions share state held on the surface's
 * renderer and toolbox.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.app.pro.DiagnosticsActivity;
import com.symevex.app.pro.LutLibraryActivity;
import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.ProSettingsActivity;
import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Player actions; the action code picks which one runs. */
public final class PlayerAction implements ActivationCallback {
    /**
     * Codes 0 to 23 select named actions; any other value returns the touch slop.
     */
    public final byte action;
    public final ProPlayerActivity player;

    public PlayerAction(ProPlayerActivity proPlayerActivity, byte b) {
        this.action = b;
        this.player = proPlayerActivity;
    }

    @Override // unnamed.ActivationCallback
    public final Object compute() {
        ProPlayerActivity proPlayerActivity = this.player;
        switch (this.action) {
            case 0:
                proPlayerActivity.toggleOverlay();
                // Codes 0, 17, 18 and 23 all just toggle the overlay.
                return EdgeToEdge.HANDLED;
            case 1:
                return new ScaleGestureDetector(proPlayerActivity, new ScaleListener(proPlayerActivity, (byte) 0));
            case 2:
                return new GestureDetector(proPlayerActivity, new GestureListener(proPlayerActivity, (byte) 0));
            case 3:
                RecordingTools recordingTools = proPlayerActivity.tools;
                if (recordingTools == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tools");
                    throw null;
                }
                // Arms the recording tools, then refreshTools updates the tool UI to match.
                recordingTools.armed = true;
                proPlayerActivity.refreshTools();
                return EdgeToEdge.HANDLED;
            case 4:
                RecordingGlView recordingGlView = proPlayerActivity.surface;
                if (recordingGlView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                    throw null;
                }
                // Acts as a toggle: while recording, a press only sets stopRequested; otherwise,
                // with the RECORD tool active and frames arriving, a start is expressed only by
                // setting pendingFile on the renderer.
                if (recordingGlView.renderer.recording) {
                    RecordingGlView recordingGlView2 = proPlayerActivity.surface;
                    if (recordingGlView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("surface");
                        throw null;
                    }
                    recordingGlView2.renderer.stopRequested = true;
                } else if (proPlayerActivity.isToolActive(ToolType.RECORD)) {
                    // A frame count of zero or less means no video has arrived yet, so nothing is
                    // queued and a toast is shown.
                    if (proPlayerActivity.framesReceived <= 0) {
                        proPlayerActivity.showToast("No signal yet");
                    } else {
                        RecordingGlView recordingGlView3 = proPlayerActivity.surface;
                        if (recordingGlView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("surface");
                            throw null;
                        }
                        File externalFilesDir = proPlayerActivity.getExternalFilesDir(null);
                        File file = new File(externalFilesDir, "Grabs");
                        file.mkdirs();
                        Locale locale = Locale.US;
                        // Files go under the app's external files dir in Grabs, named xMonitor_
                        // plus a timestamp with one-second resolution and US locale digits, so two
                        // starts within the same second produce the same name.
                        File file2 = new File(file, "xMonitor_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", locale).format(new Date()) + ".mp4");
                        VideoGlRenderer videoGlRenderer = recordingGlView3.renderer;
                        videoGlRenderer.pendingFile = file2;
                        proPlayerActivity.showToast("Recording…");
                    }
                }
                return EdgeToEdge.HANDLED;
            case 5:
                // Zone selection starts only when the ZONE tool is active.
                if (proPlayerActivity.isToolActive(ToolType.ZONE)) {
                    proPlayerActivity.selectZone();
                }
                return EdgeToEdge.HANDLED;
            case 6:
                proPlayerActivity.clearTools();
                return EdgeToEdge.HANDLED;
            case 7:
                // Flips the current mute state through setMuted rather than writing the field
                // directly.
                proPlayerActivity.setMuted(!proPlayerActivity.muted);
                return EdgeToEdge.HANDLED;
            case 8:
                return new PlayerMenu(proPlayerActivity);
            case 9:
                proPlayerActivity.navigator.start(new Intent(proPlayerActivity, LutLibraryActivity.class));
                return EdgeToEdge.HANDLED;
            case 10:
                // Clears all tools first, then starts a zone selection.
                proPlayerActivity.clearTools();
                proPlayerActivity.selectZone();
                return EdgeToEdge.HANDLED;
            case 11:
                RecordingGlView recordingGlView4 = proPlayerActivity.surface;
                if (recordingGlView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                    throw null;
                }
                // Disables the zone, resets colour adjustment and sets the zone button text to
                // white (-1 is opaque white).
                recordingGlView4.toolbox.zoneEnabled = false;
                RecordingGlView recordingGlView5 = proPlayerActivity.surface;
                if (recordingGlView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                    throw null;
                }
                recordingGlView5.resetColorAdjust();
                TextView textView = proPlayerActivity.zoneButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("zoneBtn");
                    throw null;
                }
                textView.setTextColor(-1);
                proPlayerActivity.showToast("Zone cleared");
                return EdgeToEdge.HANDLED;
            case 12:
                proPlayerActivity.startActivity(new Intent(proPlayerActivity, ScreenshotLibraryActivity.class));
                return EdgeToEdge.HANDLED;
            case 13:
                proPlayerActivity.startActivity(new Intent(proPlayerActivity, DiagnosticsActivity.class));
                return EdgeToEdge.HANDLED;
            case 14:
                // Reopens the menu overlay with a new action 0 as its callback, so the callback
                // toggles the overlay.
                OverlayLauncher.showOverlay(proPlayerActivity, DialogType.MENU, null, new PlayerAction(proPlayerActivity, (byte) 0), 12);
                return EdgeToEdge.HANDLED;
            case 15:
                proPlayerActivity.startActivity(new Intent(proPlayerActivity, ProSettingsActivity.class));
                return EdgeToEdge.HANDLED;
            case 16:
                // TapRunnable kind 1 is posted to the UI thread, so it runs there even if compute
                // is called elsewhere.
                proPlayerActivity.runOnUiThread(new TapRunnable(proPlayerActivity, (byte) 1));
                return EdgeToEdge.HANDLED;
            case 17:
                proPlayerActivity.toggleOverlay();
                return EdgeToEdge.HANDLED;
            case 18:
                proPlayerActivity.toggleOverlay();
                return EdgeToEdge.HANDLED;
            case 19:
                ZoomSelection zoomSelection = proPlayerActivity.zoomSelection;
                // Does nothing without an active zoom selection.
                if (zoomSelection != null) {
                    float[] currentRect = zoomSelection.currentRect();
                    float f = currentRect[0];
                    float f2 = currentRect[1];
                    float f3 = currentRect[2];
                    float f4 = currentRect[3];
                    // Zone size in pixels is the rect's width and height times the selection's
                    // scale, rounded and at least 1; e.g. left 0.1, right 0.6 and scaleX 1920 give
                    // 960.
                    int[] iArr = {Math.max(1, Math.round((f3 - f) * zoomSelection.scaleX)), Math.max(1, Math.round((f4 - f2) * zoomSelection.scaleY))};
                    RecordingGlView recordingGlView6 = proPlayerActivity.surface;
                    if (recordingGlView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("surface");
                        throw null;
                    }
                    VideoGlRenderer videoGlRenderer2 = recordingGlView6.renderer;
                    // Source size shown in the title corrects width by pixel aspect, e.g. srcW
                    // 1440 and pixelAspect 1.333 give 1920; both sides are kept at least 1.
                    int[] iArr2 = {Math.max(1, Math.round(videoGlRenderer2.srcW * videoGlRenderer2.settings.pixelAspect)), Math.max(1, videoGlRenderer2.srcH)};
                    LinearLayout linearLayout = new LinearLayout(proPlayerActivity);
                    // A horizontal row, vertically centred (gravity 16), padded 20dp at the sides
                    // and 8dp on top.
                    linearLayout.setOrientation(0);
                    linearLayout.setGravity(16);
                    linearLayout.setPadding(proPlayerActivity.dp(20), proPlayerActivity.dp(8), proPlayerActivity.dp(20), 0);
                    int i = iArr[0];
                    EditText editText = new EditText(proPlayerActivity);
                    editText.setText(String.valueOf(i));
                    // Input type 2 limits the fields to numbers; they start with the computed
                    // width and height.
                    editText.setInputType(2);
                    editText.setSingleLine();
                    int i2 = iArr[1];
                    EditText editText2 = new EditText(proPlayerActivity);
                    editText2.setText(String.valueOf(i2));
                    editText2.setInputType(2);
                    editText2.setSingleLine();
                    // Both fields get zero width and weight 1, so they split the row equally
                    // around the × label.
                    linearLayout.addView(editText, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    TextView textView2 = new TextView(proPlayerActivity);
                    textView2.setText("  ×  ");
                    textView2.setTextColor(-1);
                    linearLayout.addView(textView2);
                    linearLayout.addView(editText2, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(proPlayerActivity).setTitle("Zone size (px) · source " + iArr2[0] + "×" + iArr2[1]).setView(linearLayout);
                    // The Set button hands both fields, the selection and the activity to
                    // ZoneSetListener, which applies the entered size.
                    dialogBuilder.setPositiveButton("Set", new ZoneSetListener(editText, editText2, zoomSelection, proPlayerActivity));
                    dialogBuilder.create();
                    dialogBuilder.show();
                }
                return EdgeToEdge.HANDLED;
            case 20:
                ZoomSelection zoomSelection2 = proPlayerActivity.zoomSelection;
                if (zoomSelection2 != null) {
                    float[] currentRect2 = zoomSelection2.currentRect();
                    // Copies the selection rect's left, top, right and bottom into the toolbox
                    // zone bounds, enables the zone, then calls updateZoneState.
                    RecordingGlView recordingGlView7 = proPlayerActivity.surface;
                    if (recordingGlView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("surface");
                        throw null;
                    }
                    RecordingTools toolbox = recordingGlView7.toolbox;
                    float f5 = currentRect2[0];
                    float f6 = currentRect2[1];
                    float f7 = currentRect2[2];
                    float f8 = currentRect2[3];
                    toolbox.zoneLeft = f5;
                    toolbox.zoneTop = f6;
                    toolbox.zoneRight = f7;
                    toolbox.zoneBottom = f8;
                    toolbox.zoneEnabled = true;
                    proPlayerActivity.updateZoneState();
                    proPlayerActivity.showToast("Zone enabled");
                }
                return EdgeToEdge.HANDLED;
            case 21:
                RecordingGlView recordingGlView8 = proPlayerActivity.surface;
                if (recordingGlView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("surface");
                    throw null;
                }
                // Unlike code 11, colour adjustment and the button colour are untouched;
                // updateZoneState runs instead.
                recordingGlView8.toolbox.zoneEnabled = false;
                proPlayerActivity.updateZoneState();
                proPlayerActivity.showToast("Zone cleared");
                return EdgeToEdge.HANDLED;
            case 22:
                proPlayerActivity.stopPlayback();
                return EdgeToEdge.HANDLED;
            case 23:
                proPlayerActivity.toggleOverlay();
                return EdgeToEdge.HANDLED;
            default:
                // Unknown codes return the scaled touch slop in pixels, boxed as an Integer since
                // compute returns Object.
                return Integer.valueOf(ViewConfiguration.get(proPlayerActivity).getScaledTouchSlop());
        }
    }
}
