/*
 * Switch listener that passes the new checked state, boxed as a Boolean, to a FrameGrabCallback's
 * onEvent, ignoring its return value.
 */
package unnamed;

import android.widget.CompoundButton;

/** Forwards settings switch changes to a callback. */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	/** Callback. */
	public final FrameGrabCallback callback;

  @Override
	public void onCheckedChanged(final CompoundButton switchElement, final boolean isChecked) {
		// getClass serves only as a null check on the switch.
		switchElement.getClass();
		callback.onEvent(isChecked);
	}

	public SettingsCheckListener(final FrameGrabCallback callback) {
		super();
		this.callback = callback;
	}
}
