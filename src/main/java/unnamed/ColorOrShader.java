/*
 * Holds either a gradient shader or a plain colour, made by inflate from a colour resource whose
 * first element is a selector or a gradient. Separately, it formats RTSP requests and writes them
 * out: createMessage numbers each request from a per-object counter, and send writes through
 * messageOut. messageOut must be assigned before send does anything. The colour half and the
 * request half share no state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A colour that is a plain colour, a colour state list or a gradient shader. It also sends RTSP
 * keep-alive requests: createMessage builds a request and send writes it to messageOut.
 */
public final class ColorOrShader {
    /**
     * Namespace that color and number read attributes from; an attribute in any other namespace
     * counts as absent.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Indexed by createMessage's method argument, e.g. 10 gives SETUP and 12 gives TEARDOWN; an
     * index above 12 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};
    /**
     * Null for selector results; only gradients set it.
     */
    public final Shader shader;
    /**
     * The selector's default colour, or 0 for a gradient.
     */
    public int color;
    /**
     * Stays null until assigned; while it is null, send drops every message.
     */
    public OutputStream messageOut;
    /**
     * Pre-incremented per built request, so the first request carries CSeq 1, the next 2, and so
     * on.
     */
    private int sequence;

    public ColorOrShader(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.color = color;
    }

    /** Inflates a colour resource: a selector becomes a state list, a gradient a shader. */
    public static ColorOrShader inflate(Resources resources, int id, Resources.Theme theme) throws Exception {
        XmlResourceParser parser = resources.getXml(id);
        int type;
        // Skips the declaration, comments and text up to the first element; a resource with no
        // element leaves END_DOCUMENT, and the next check throws.
        while ((type = parser.next()) != XmlResourceParser.START_TAG && type != XmlResourceParser.END_DOCUMENT) { }
        if (type != XmlResourceParser.START_TAG) throw new IllegalStateException("No start tag found");
        switch (parser.getName()) {
            case "selector": {
                // Parses the selector again from a fresh parser over the same resource, starting
                // from its beginning.
                ColorStateList list = ColorStateList.createFromXml(resources, resources.getXml(id), theme);
                // Only the list's default colour reaches the fields, and the shader stays null.
                return new ColorOrShader(null, list, list.getDefaultColor());
            }
            case "gradient": {
                // A missing start or end colour reads as 0, transparent black; a centre colour
                // adds a third stop between them.
                int start = color(parser, "startColor"), end = color(parser, "endColor");
                String center = parser.getAttributeValue(ANDROID, "centerColor");
                int[] colors = center == null ? new int[]{start, end} : new int[]{start, Color.parseColor(center), end};
                // Missing positions read as 0f, so with no centerX or centerY a radial or sweep
                // gradient is centred at the origin.
                float cx = number(parser, "centerX"), cy = number(parser, "centerY");
                String kind = parser.getAttributeValue(ANDROID, "type");
                // Type "1" or "radial" and "2" or "sweep" pick those shaders, and anything else,
                // including no type, is linear. The radius is floored at 1e-3 because
                // RadialGradient rejects a radius of zero or less. Null positions spread the stops
                // evenly.
                Shader shader = "1".equals(kind) || "radial".equals(kind)
                        ? new RadialGradient(cx, cy, Math.max(number(parser, "gradientRadius"), 1e-3f), colors, null, Shader.TileMode.CLAMP)
                        : "2".equals(kind) || "sweep".equals(kind) ? new SweepGradient(cx, cy, colors, null)
                        : new LinearGradient(number(parser, "startX"), number(parser, "startY"), number(parser, "endX"), number(parser, "endY"), colors, null, Shader.TileMode.CLAMP);
                return new ColorOrShader(shader, null, 0);
            }
            default:
                // Any other root tag throws, naming the parser's position.
                throw new IllegalStateException(parser.getPositionDescription() + ": unsupported complex color tag " + parser.getName());
        }
    }

    private static int color(XmlResourceParser parser, String name) {
        String value = parser.getAttributeValue(ANDROID, name);
        // Text that Color.parseColor cannot read throws IllegalArgumentException rather than
        // falling back to 0.
        return value == null ? 0 : Color.parseColor(value);
    }

    private static float number(XmlResourceParser parser, String name) {
        String value = parser.getAttributeValue(ANDROID, name);
        // Text such as "50%" makes Float.parseFloat throw NumberFormatException.
        return value == null ? 0f : Float.parseFloat(value);
    }

    /** Builds an RTSP request (method 4 is OPTIONS) for the session and address. */
    public String createMessage(int method, Object sessionId, Object headers, Uri uri) {
        // Request line, then CSeq. For example, method 4 on the first call gives "OPTIONS <uri>
        // RTSP/1.0" followed by "CSeq: 1".
        StringBuilder out = new StringBuilder(METHODS[method]).append(' ').append(uri).append(" RTSP/1.0\r\n")
                .append("CSeq: ").append(++sequence).append("\r\n");
        // The Session header is written only when a session id is given.
        if (sessionId != null) out.append("Session: ").append(sessionId).append("\r\n");
        // The empty line ends the header block, as RTSP requires.
        return out.append("\r\n").toString();
    }

    /** Writes a request to the connection; a failed write is dropped, the next one tries again. */
    public void send(Object message) {
        // With no stream, the message is dropped without logging.
        if (messageOut == null) return;
        try {
            // Sent as UTF-8 and flushed straight away, so the request is not held in a buffer; an
            // IOException is only logged, and the caller sees no failure.
            messageOut.write(message.toString().getBytes(StandardCharsets.UTF_8));
            messageOut.flush();
        } catch (IOException e) {
            android.util.Log.w("RtspSender", "send failed", e);
        }
    }
}
