/*
 * Appends a track-type name to the prefix: 1 gives "Audio", 2 "Video", and 5 "Unknown(5)".
 */
package unnamed;

/** Thread names by track type. */
public final class ThreadLabels {
    private ThreadLabels() {
    }

    public static String build(int trackType, String prefix) {
        return prefix + (trackType == 1 ? "Audio" : trackType == 2 ? "Video" : "Unknown(" + trackType + ")");
    }
}
