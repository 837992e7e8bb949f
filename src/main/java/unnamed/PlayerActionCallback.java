/*
 * Routes a single value from a player control to the activity according to kind, which is fixed at
 * construction. Kinds 0, 1, 2, 4 and 5 post a PlayerTextTask to the UI thread, and kind 6 saves a
 * captured bitmap. Kind 11 calls applyOption, and kind 12 either sets the aspect guide or opens a
 * custom-ratio dialog. The other kinds store the value on the activity's tools or toggle views.
 * The value's runtime type must match the branch's cast, or the call throws ClassCastException; a
 * null Integer or Boolean throws on unboxing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symevex.app.pro.ProPlayerActivity;

/** Dispatches player callbacks to the activity by kind. */
public final class PlayerActionCallback implements FrameGrabCallback {
	/** Kind. */
	public final byte kind;
	/** Activity. */
	public final ProPlayerActivity activity;

	public PlayerActionCallback(final ProPlayerActivity activity, final byte kind) {
		super();
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public Object onEvent(final Object value) {
		// Text task kinds do not follow the callback kinds: 0 maps to 3, 1 to 1, 2 to 4, 4 to 0
		// and 5 to 2.
		switch (kind) {
			case 0 -> {
				activity.runOnUiThread(new PlayerTextTask(activity, (String) value, (byte) 3));
			}
			case 1 -> {
				activity.runOnUiThread(new PlayerTextTask(activity, (String) value, (byte) 1));
			}
			case 2 -> {
				activity.runOnUiThread(new PlayerTextTask(activity, (String) value, (byte) 4));
			}
			case 3 -> {
				activity.audioMeter.setLevels((float[]) value);
			}
			case 4 -> {
				activity.runOnUiThread(new PlayerTextTask(activity, (String) value, (byte) 0));
			}
			case 5 -> {
				activity.runOnUiThread(new PlayerTextTask(activity, (String) value, (byte) 2));
			}
			case 6 -> {
				final Bitmap bitmap = (Bitmap) value;
				// The capture preference decides the path: the background executor with bitmap
				// task kind 2, or the UI thread with kind 3.
				if (CapturePreferences.saveInBackground()) {
					activity.backgroundExecutor.execute(new PlayerBitmapTask(activity, bitmap, (byte) 2));
				} else {
					activity.runOnUiThread(new PlayerBitmapTask(activity, bitmap, (byte) 3));
				}
			}
			case 7 -> {
				activity.tools.scopeType = (Integer) value;
			}
			case 8 -> {
				activity.tools.scopeSize = (Integer) value;
			}
			case 9 -> {
				activity.tools.peakingEnabled = (Boolean) value;
			}
			case 10 -> {
				// Percent values become fractions because the divisor is a float; for example 75
				// gives 0.75F.
				activity.tools.peakingSensitivity = (Integer) value / 100.0F;
			}
			case 11 -> {
				activity.applyOption((Integer) value);
			}
			case 12 -> {
				final int mode = (Integer) value;
				if (mode == 7) {
					// Mode 7 asks the user for a custom ratio.
					final TextView input = new EditText(activity);
					input.setHint("e.g. 2.35 or 21:9");
					final String current;
					// A previously set ratio above zero prefills the field; otherwise the field
					// starts empty, so the hint text shows.
					if (activity.tools.customAspectRatio > 0.0F) {
						current = String.valueOf(activity.tools.customAspectRatio);
					} else {
						current = "";
					}
					input.setText(current);
					final AlertDialogBuilder dialog =
							new AlertDialogBuilder(activity).setTitle("Custom aspect ratio").setView(input);
					// The Set button hands the input and the activity to a DialogClickListener of
					// kind 1. This branch itself leaves aspectGuide unchanged for mode 7.
					dialog.setPositiveButton("Set", new DialogClickListener(input, activity, (byte) 1));
					dialog.addCancelButton();
					dialog.show();
				} else {
					activity.tools.aspectGuide = mode;
				}
			}
			case 13 -> {
				activity.tools.guideOpacity = (Integer) value / 100.0F;
			}
			case 14 -> {
				activity.tools.maskOpacity = (Integer) value / 100.0F;
			}
			case 15 -> {
				activity.tools.safeAreaEnabled = (Boolean) value;
			}
			case 16 -> {
				final boolean visible = (Boolean) value;
				// GONE removes the text from layout entirely, not only from view, and
				// refreshLayout follows.
				activity.metaText.setVisibility(visible ? View.VISIBLE : View.GONE);
				activity.refreshLayout();
			}
			case 17 -> {
				activity.tools.centerMarkEnabled = (Boolean) value;
			}
			// Index 2 yields 1.5F; an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
			case 18 -> {
				// Desqueeze factors by option index.
				activity.tools.desqueezeFactor = (new float[] {1.0F, 1.33F, 1.5F, 1.8F, 2.0F})[(Integer) value];
			}
			case 19 -> {
				activity.tools.mirrorHorizontal = (Boolean) value;
			}
			case 20 -> {
				activity.tools.mirrorVertical = (Boolean) value;
			}
			case 21 -> {
				final boolean visible = (Boolean) value;
				activity.audioCard.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
			case 22 -> {
				final boolean enabled = (Boolean) value;
				activity.tools.falseColor = enabled;
				// The false-color flag and the legend's visibility are set from the same value, so
				// they always switch together.
				activity.legend.setVisibility(enabled ? View.VISIBLE : View.GONE);
			}
			case 23 -> {
				activity.tools.zebraEnabled = (Boolean) value;
			}
			case 24 -> {
				activity.tools.zebraLevel = (Integer) value / 100.0F;
			}
			case 25 -> {
				activity.tools.zebraColor = (Integer) value;
			}
			case 26 -> {
				activity.tools.gridEnabled = (Boolean) value;
			}
			case 27 -> {
				activity.tools.gridMode = (Integer) value;
			}
			// Kind 28 and any kind not listed above set the grid color.
			default -> {
				activity.tools.gridColor = (Integer) value;
			}
		}
		return SharedInstances.UNIT;
	}
}
