/*
 * One callback type with two behaviors, picked by mode. Mode 0 parses one line of a .cube-style
 * lookup table: it reads the 3D size into the CubeLut, marks 1D tables with size -2, skips
 * comments and header keywords, and appends each valid r, g, b row to a shared float list. Calling
 * it once per line in file order therefore builds the table. Any other mode receives a new
 * SurfaceTexture for a surface bridge, then either keeps it or releases it, or wraps it in a
 * Surface handed to the bridge's handler. Both paths return Dialogs.UNIT.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LutCallback implements Callback {
    public final byte mode;
    public final Object target;
    public final Object state;

    public LutCallback(Object target, Object state, byte mode) {
        this.mode = mode;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        String line;
        switch (this.mode) {
            case 0:
                CubeLut lut = (CubeLut) target;
                ArrayList values = (ArrayList) state;
                line = (String) p1;
                Dialogs unit = Dialogs.UNIT;
                String trimmed = StringUtil.trim(line).toString();

                // Blank lines and lines starting with # change nothing.
                if (trimmed.length() == 0 || trimmed.startsWith("#")) {
                    return unit;
                }

                List parts;
                if (trimmed.startsWith("LUT_3D_SIZE")) {
                    // Splits on runs of whitespace by walking the matches; a line with no
                    // whitespace becomes a single part. For example, "LUT_3D_SIZE 33" gives
                    // ["LUT_3D_SIZE", "33"] and a size of 33.
                    Pattern pattern = Pattern.compile("\\s+");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher = pattern.matcher(trimmed);
                    if (!matcher.find()) {
                        parts = CollectionsKt.listOf(trimmed.toString());
                    } else {
                        ArrayList list = new ArrayList(10);
                        int startIndex = 0;
                        do {
                            list.add(trimmed.subSequence(startIndex, matcher.start()).toString());
                            startIndex = matcher.end();
                        } while (matcher.find());
                        list.add(trimmed.subSequence(startIndex, trimmed.length()).toString());
                        parts = list;
                    }
                    String string2 = (String) CollectionsKt.getOrNull(parts, 1);
                    Integer intValue = string2 == null ? null : StringsKt.toIntOrNull(string2);
                    // A missing or non-integer second token leaves -1, which stays distinct from
                    // the -2 used for a 1D table.
                    lut.size = intValue == null ? -1 : intValue.intValue();
                } else if (trimmed.startsWith("LUT_1D_SIZE")) {
                    lut.size = -2;
                } else if (trimmed.startsWith("TITLE") || trimmed.startsWith("DOMAIN_") || trimmed.startsWith("LUT_3D_INPUT")) {
                    // header keywords carry no table data
                } else {
                    Pattern pattern = Pattern.compile("\\s+");
                    StringsKt.requireNonNegativeLimit(0);
                    Matcher matcher = pattern.matcher(trimmed);
                    if (!matcher.find()) {
                        parts = CollectionsKt.listOf(trimmed.toString());
                    } else {
                        ArrayList list = new ArrayList(10);
                        int startIndex = 0;
                        do {
                            list.add(trimmed.subSequence(startIndex, matcher.start()).toString());
                            startIndex = matcher.end();
                        } while (matcher.find());
                        list.add(trimmed.subSequence(startIndex, trimmed.length()).toString());
                        parts = list;
                    }
                    // Lines with fewer than three tokens are skipped, and tokens past the third
                    // are ignored, so "0.1 0.2 0.3 x" still adds three values.
                    if (parts.size() < 3) {
                        return unit;
                    }

                    Float r = NumberParser.parseFloatOrNull((String) parts.get(0));
                    Float g = NumberParser.parseFloatOrNull((String) parts.get(1));
                    Float b = NumberParser.parseFloatOrNull((String) parts.get(2));
                    // Each call adds either three values or none: "0.1 abc 0.3" adds nothing, so a
                    // bad token never shifts later rows.
                    if (r == null || g == null || b == null) {
                        return unit;
                    }
                    values.add(r);
                    values.add(g);
                    values.add(b);
                }
                return unit;
            default:
                SurfaceBridge vi = (SurfaceBridge) target;
                PlayerViewHolder playerView = (PlayerViewHolder) state;
                SurfaceTexture surfaceTexture = (SurfaceTexture) p1;
                Dialogs unit2 = Dialogs.UNIT;
                // The bridge's active flag picks the path: an active bridge checks the texture
                // against the frame, and an inactive one adopts it.
                if (vi.active) {
                    keepOrReleaseTexture(playerView, surfaceTexture);
                } else {
                    createSurface(vi, surfaceTexture);
                }
                return unit2;
        }
    }

    private void keepOrReleaseTexture(PlayerViewHolder playerView, SurfaceTexture surfaceTexture) {
        PlayerFrame playerFrame = playerView.frame;
        SurfaceTexture currentTexture = playerFrame.surfaceTexture;
        // When the frame already holds a different texture, the new one is released and any error
        // from that is dropped. When the frame holds none, or holds this same texture, the frame
        // is marked attached.
        if (currentTexture != null && currentTexture != surfaceTexture) {
            try {
                surfaceTexture.release();
            } catch (Exception e) {
            }
        } else {
            playerFrame.textureAttached = true;
        }
    }

    private void createSurface(SurfaceBridge vi, SurfaceTexture surfaceTexture) {
        // The texture is stored on the bridge before the wrapping Surface is handed to the
        // bridge's handler in a mode-12 task.
        vi.surfaceTexture = surfaceTexture;
        Surface surface = new Surface(surfaceTexture);
        vi.handler.post(new CallbackTask(vi, surface, (byte) 12));
    }
}
