/*
 * Reads the platform Spatializer once, at construction; neither field changes afterwards.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/** The platform spatializer (API 32+) and whether the device supports spatialization. */
public final class SpatializerState {
    public final Object spatializer;
    public final boolean spatializationSupported;

    public SpatializerState(Context context) {
        // A null context or a missing audio service falls through to no spatializer and
        // unsupported.
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Spatializer exists from API 32, so older devices take this branch before any call to it.
        if (audioManager == null || Build.VERSION.SDK_INT < 32) {
            spatializer = null;
            spatializationSupported = false;
        } else {
            spatializer = audioManager.getSpatializer();
            // Any immersive audio level other than 0 (none) counts as supported.
            spatializationSupported = audioManager.getSpatializer().getImmersiveAudioLevel() != 0;
        }
    }
}
