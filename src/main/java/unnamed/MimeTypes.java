/*
 * Classifies MIME types as text by their top-level type or by a fixed list of subtitle and caption
 * application types.
 */
package unnamed;

/** MIME type checks. */
public final class MimeTypes {
    private MimeTypes() {
    }

    /** Whether the MIME type is a text (subtitle or caption) type. */
    public static boolean isText(String mimeType) {
        if (mimeType == null) return false;
        // slash > 0 rules out an empty top level, so "/vtt" fails while "text/vtt" passes; listed
        // types must match exactly.
        int slash = mimeType.indexOf('/');
        return (slash > 0 && "text".equals(mimeType.substring(0, slash)))
                || "application/x-media3-cues".equals(mimeType) || "application/cea-608".equals(mimeType)
                || "application/cea-708".equals(mimeType) || "application/ttml+xml".equals(mimeType)
                || "application/x-subrip".equals(mimeType) || "application/x-quicktime-tx3g".equals(mimeType)
                || "application/pgs".equals(mimeType) || "application/dvbsubs".equals(mimeType);
    }
}
