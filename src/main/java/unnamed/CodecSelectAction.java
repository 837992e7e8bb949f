/*
 * Forwards a tap on a codec card to the UVC setup screen, which then shows that codec's
 * resolutions; the kind byte passed in is not kept.
 */
package unnamed;

import com.symevex.app.pro.UvcSetupActivity;

// Tap on a codec card: step 2, its resolutions.
public final class CodecSelectAction implements ActivationCallback {
    public final UvcSetupActivity activity;
    public final int codec;

    public CodecSelectAction(UvcSetupActivity activity, int codec, byte kind) {
        this.activity = activity;
        this.codec = codec;
    }

    @Override
    public Object compute() {
        activity.showResolutions(codec);
        return null;
    }
}
