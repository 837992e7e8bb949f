/*
 * A plain holder of display-tool settings. Each field is volatile, so a thread that renders frames
 * sees writes from other threads without locking. A group of related fields, such as the four zone
 * edges, is not updated as one unit, so it can be read partway through a change.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** The player's monitoring-tool settings, read by VideoGlRenderer on every frame. */
public final class RecordingTools {
    public volatile int scopeType;
    public volatile int scopeSize = 1;
    public volatile boolean peakingEnabled;
    public volatile float peakingSensitivity = 0.5F;
    public volatile int aspectGuide;
    public volatile float customAspectRatio;
    public volatile float guideOpacity = 0.8F;
    public volatile float maskOpacity = 0.5F;
    public volatile boolean safeAreaEnabled;
    public volatile boolean centerMarkEnabled;
    public volatile float desqueezeFactor = 1.0F;
    public volatile float pixelAspect = 1.0F;
    public volatile boolean mirrorHorizontal;
    public volatile boolean mirrorVertical;
    public volatile boolean falseColor;
    public volatile boolean zebraEnabled;
    public volatile float zebraLevel = 0.95F;
    /**
     * ARGB values: the zebra color is opaque red, and the grid color is white at alpha 0x80.
     */
    public volatile int zebraColor = 0xFFFF0000;
    public volatile boolean gridEnabled;
    public volatile int gridMode;
    public volatile int gridColor = 0x80FFFFFF;
    public volatile boolean lutEnabled;
    /**
     * Swapped as one reference, so a new LUT table can be handed over atomically.
     */
    public final AtomicReference<LutTable> activeUpload = new AtomicReference<>();
    public volatile boolean armed;
    public volatile boolean zoneEnabled;
    /**
     * The zone edges default to 0, 0, 1, 1, which covers the whole unit square.
     */
    public volatile float zoneLeft, zoneTop, zoneRight = 1.0F, zoneBottom = 1.0F;

    /** Aspect ratio of the guide (width / height) for aspectGuide 1-7; 0 when no guide. */
    public float guideRatio() {
        // Case 7 returns customAspectRatio as stored, which is 0 until set; e.g. aspectGuide 2
        // gives about 1.778 and 4 gives 2.39.
        switch (aspectGuide) {
            case 1: return 4F / 3F;
            case 2: return 16F / 9F;
            case 3: return 1.85F;
            case 4: return 2.39F;
            case 5: return 1F;
            case 6: return 9F / 16F;
            case 7: return customAspectRatio;
            default: return 0F;
        }
    }
}
