/*
 * Launches the player in UVC mode with the tapped card's codec and size. The frame rate is picked
 * by scanning UvcFormats.formats.
 */
package unnamed;

import android.content.Intent;

import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.UvcSetupActivity;

// Tap on a resolution card: opens the player streaming that mode at its top frame rate.
public final class ResolutionSelectAction implements ActivationCallback {
    public final UvcSetupActivity activity;
    public final int codec, width, height;

    public ResolutionSelectAction(UvcSetupActivity activity, int codec, int width, int height) {
        this.activity = activity;
        this.codec = codec;
        this.width = width;
        this.height = height;
    }

    @Override
    public Object compute() {
        int fps = 0;
        for (FormatInfo f : UvcFormats.formats) {
            // Keeps the highest fps among the entries with the same codec, width and height; with
            // no match fps stays 0, and 0 is what gets sent.
            if (f.codec == codec && f.width == width && f.height == height) fps = Math.max(fps, f.fps);
        }
        activity.startActivity(new Intent(activity, ProPlayerActivity.class).putExtra("extra_mode", "uvc")
                .putExtra("extra_uvc_codec", codec).putExtra("extra_uvc_width", width)
                .putExtra("extra_uvc_height", height).putExtra("extra_uvc_fps", fps));
        return null;
    }
}
