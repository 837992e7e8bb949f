/*
 * Mirrors a SeekBar's progress into a label as "prefix: value" and passes the same value to a
 * FrameGrabCallback, adding a fixed offset to the raw progress first. Touch start and stop events
 * are ignored.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ProgressLabelListener implements SeekBar.OnSeekBarChangeListener {
    public final byte progressOffset;
    public final TextView label;
    public final String prefix;
    public final FrameGrabCallback listener;

    public ProgressLabelListener(int i, TextView textView, String str, FrameGrabCallback frameGrabCallback) {
        // The offset is narrowed to a byte, so only -128 to 127 survive; e.g. 200 becomes -56.
        this.progressOffset = (byte) i;
        this.label = textView;
        this.prefix = str;
        this.listener = frameGrabCallback;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // E.g. offset 1 and progress 0 show "prefix: 1" and send 1; the label updates and the
        // callback fires for both user and programmatic changes, since z is not read.
        int i2 = i + this.progressOffset;
        this.label.setText(new StringBuilder(this.prefix).append(": ").append(i2).toString());
        this.listener.onEvent(i2);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
