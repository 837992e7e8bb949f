/*
 * Holds one immutable statistics sample; toString formats all eight values into a single line for
 * display.
 */
package unnamed;

import java.util.Locale;

/** One WHEP statistics sample, shown on the player's statistics line. */
public final class StreamStats {
    public final int width;
    public final int height;
    public final float fps;
    public final int bitrateKbps;
    public final int packetsLost;
    public final float jitterMs;
    public final int freezeCount;
    public final int latencyMs;

    public StreamStats(int width, int height, float fps, int bitrateKbps, int packetsLost, float jitterMs, int freezeCount, int latencyMs) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrateKbps = bitrateKbps;
        this.packetsLost = packetsLost;
        this.jitterMs = jitterMs;
        this.freezeCount = freezeCount;
        this.latencyMs = latencyMs;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps a dot as the decimal sign on every device. For example, 1280, 720,
        // 29.97, 2500, 3, 4.6, 0, 120 gives "1280x720 · 30.0 fps · 2500 kbps · lost 3 · jitter 5
        // ms · freezes 0 · latency 120 ms".
        return String.format(Locale.ROOT, "%dx%d · %.1f fps · %d kbps · lost %d · jitter %.0f ms · freezes %d · latency %d ms",
                width, height, fps, bitrateKbps, packetsLost, jitterMs, freezeCount, latencyMs);
    }
}
