/*
 * Holds a content type and usage and builds the matching platform AudioAttributes on first
 * request, reusing that object afterward.
 */
package unnamed;

import android.media.AudioAttributes;

/** The audio attributes of playback, with their platform form. */
public final class PlaybackAttributes {
    public final int contentType;
    public final int usage;
    private AudioAttributes platformAttributes;

    public PlaybackAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    /**
     * Built lazily without locking; both ints are final, so the cached object always matches them.
     */
    public AudioAttributes getPlatformAttributes() {
        if (platformAttributes == null) {
            platformAttributes = new AudioAttributes.Builder().setContentType(contentType).setUsage(usage).build();
        }
        return platformAttributes;
    }
}
