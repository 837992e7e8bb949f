/*
 * Holds the player's GLSL sources and turns them into a GL program. The vertex shader maps a
 * full-screen quad to picture coordinates after zoom, pan and mirroring. The fragment shader
 * decodes the texture's pixel layout, applies gain and an optional 3D LUT, then draws the
 * monitoring overlays in a fixed order, so later ones (guide, grid, marks, zone border) paint over
 * earlier ones (false colour, zebra, peaking). build compiles both sources, attaches them and
 * links them, and it needs a current GL context on the calling thread.
 */
package unnamed;

import android.opengl.GLES20;

/** The player's shaders: picture (format, zoom, mirror, LUT) and the monitoring overlays. */
final class GlPrograms {
    /**
     * vUv is the screen position in 0..1 with y pointing down. The texture point is (vUv - 0.5) /
     * uZoom.x + uZoom.yz, so uZoom.yz is the picture point shown at the centre: with zoom 2 and
     * centre (0.5, 0.5), screen x 0..1 samples texture x 0.25..0.75. A uMirror component above 0.5
     * then flips that axis. Points that land outside 0..1 are painted black by the fragment
     * shader.
     */
    static final String VERTEX = "attribute vec2 aPos; uniform vec3 uZoom; uniform vec2 uMirror;\n"
            + "varying vec2 vUv; varying vec2 vTex;\n"
            + "void main() { gl_Position = vec4(aPos, 0.0, 1.0); vUv = vec2(aPos.x * 0.5 + 0.5, 0.5 - aPos.y * 0.5);\n"
            + "  vec2 t = (vUv - 0.5) / uZoom.x + uZoom.yz;\n"
            + "  if (uMirror.x > 0.5) t.x = 1.0 - t.x; if (uMirror.y > 0.5) t.y = 1.0 - t.y; vTex = t; }\n";

    /**
     * When uFormat is above 2.5, each texel packs two pixels, with Y in r and b and chroma in g
     * and a. From 1.5 to 2.5, Y comes from g and a and chroma from r and b. From 0.5 to 1.5, red
     * and blue are swapped. The LUT texture holds n slices of n by n laid side by side along x,
     * and lookups blend neighbouring blue slices: with n of 4 or more, s.b 2.4 mixes slices 2 and
     * 3 by 0.4. The peaking threshold slides from 0.5 at uPeak.y 0 to 0.05 at 1. A guide ratio
     * uGuide.x / uGuide.w of 2 keeps half-extents (0.5, 0.25).
     */
    static final String FRAGMENT = "precision mediump float; varying vec2 vUv; varying vec2 vTex;\n"
            + "uniform sampler2D uTex; uniform sampler2D uLut; uniform vec2 uLutOn; uniform float uFormat;\n"
            + "uniform vec2 uSize; uniform vec2 uPix; uniform vec3 uGain; uniform float uOverlays; uniform float uFalse;\n"
            + "uniform vec2 uZebra; uniform vec4 uZebraColor; uniform vec2 uPeak; uniform vec2 uGrid; uniform vec4 uGridColor;\n"
            + "uniform vec2 uMarks; uniform vec4 uGuide; uniform vec4 uZone; uniform float uZoneOn;\n"
            + "vec3 fetch(vec2 uv) { vec4 t = texture2D(uTex, uv);\n"
            + "  if (uFormat > 1.5) { bool even = fract(uv.x * uSize.x * 0.5) < 0.5; bool yuy2 = uFormat > 2.5;\n"
            + "    float y = yuy2 ? (even ? t.r : t.b) : (even ? t.g : t.a); y = (y - 0.0627) * 1.164;\n"
            + "    float u = (yuy2 ? t.g : t.r) - 0.502; float v = (yuy2 ? t.a : t.b) - 0.502;\n"
            + "    return clamp(vec3(y + 1.793 * v, y - 0.213 * u - 0.533 * v, y + 2.112 * u), 0.0, 1.0); }\n"
            + "  return uFormat > 0.5 ? t.bgr : t.rgb; }\n"
            + "float luma(vec3 c) { return dot(c, vec3(0.2126, 0.7152, 0.0722)); }\n"
            + "vec3 lut(vec3 c) { float n = uLutOn.y; vec3 s = clamp(c, 0.0, 1.0) * (n - 1.0); float b0 = floor(s.b);\n"
            + "  float b1 = min(b0 + 1.0, n - 1.0); float y = (s.g + 0.5) / n;\n"
            + "  vec3 c0 = texture2D(uLut, vec2((s.r + 0.5 + b0 * n) / (n * n), y)).rgb;\n"
            + "  vec3 c1 = texture2D(uLut, vec2((s.r + 0.5 + b1 * n) / (n * n), y)).rgb; return mix(c0, c1, s.b - b0); }\n"
            + "vec3 falseColor(float l) { if (l < 0.025) return vec3(0.5, 0.0, 0.6); if (l < 0.1) return vec3(0.0, 0.2, 1.0);\n"
            + "  if (l < 0.38) return vec3(l); if (l < 0.44) return vec3(0.1, 0.8, 0.2); if (l < 0.56) return vec3(l);\n"
            + "  if (l < 0.63) return vec3(1.0, 0.6, 0.7); if (l < 0.92) return vec3(l); if (l < 0.98) return vec3(1.0, 1.0, 0.0);\n"
            + "  return vec3(1.0, 0.0, 0.0); }\n"
            + "void main() { if (vTex.x < 0.0 || vTex.x > 1.0 || vTex.y < 0.0 || vTex.y > 1.0) { gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0); return; }\n"
            + "  vec3 c = fetch(vTex) * uGain; if (uLutOn.x > 0.5) c = lut(c);\n"
            + "  if (uOverlays > 0.5) { float l = luma(c); vec2 p = uPix; vec2 st = 1.0 / uSize;\n"
            + "    if (uFalse > 0.5) c = falseColor(l);\n"
            + "    if (uZebra.x > 0.5 && l >= uZebra.y && mod(gl_FragCoord.x + gl_FragCoord.y, 12.0) < 6.0) c = mix(c, uZebraColor.rgb, uZebraColor.a);\n"
            + "    if (uPeak.x > 0.5) { float gx = luma(fetch(vTex + vec2(st.x, 0.0))) - luma(fetch(vTex - vec2(st.x, 0.0)));\n"
            + "      float gy = luma(fetch(vTex + vec2(0.0, st.y))) - luma(fetch(vTex - vec2(0.0, st.y)));\n"
            + "      if (length(vec2(gx, gy)) > mix(0.5, 0.05, uPeak.y)) c = vec3(0.1, 1.0, 0.2); }\n"
            + "    if (uGuide.x > 0.0) { float r = uGuide.x / uGuide.w; vec2 h = r > 1.0 ? vec2(0.5, 0.5 / r) : vec2(0.5 * r, 0.5);\n"
            + "      vec2 d = abs(vUv - 0.5) - h; if (d.x > 0.0 || d.y > 0.0) c = mix(c, vec3(0.0), uGuide.z);\n"
            + "      else if (d.x > -p.x * 1.5 || d.y > -p.y * 1.5) c = mix(c, vec3(1.0), uGuide.y); }\n"
            + "    if (uGrid.x > 0.5) { vec2 g = abs(fract(vUv * uGrid.y + 0.5) - 0.5) / uGrid.y;\n"
            + "      if (g.x < p.x || g.y < p.y) c = mix(c, uGridColor.rgb, uGridColor.a); }\n"
            + "    if (uMarks.y > 0.5) { vec2 d = abs(vUv - 0.5); vec2 a = abs(d - 0.465); vec2 t = abs(d - 0.45);\n"
            + "      if ((a.x < p.x && d.y < 0.465) || (a.y < p.y && d.x < 0.465) || (t.x < p.x && d.y < 0.45) || (t.y < p.y && d.x < 0.45)) c = mix(c, vec3(1.0), 0.7); }\n"
            + "    if (uMarks.x > 0.5) { vec2 d = abs(vUv - 0.5); if ((d.x < p.x * 1.5 && d.y < 0.03) || (d.y < p.y * 1.5 && d.x < 0.03 / uGuide.w)) c = vec3(1.0); }\n"
            + "    if (uZoneOn > 0.5) { vec2 lo = uZone.xy, hi = uZone.zw; bool inside = all(greaterThanEqual(vUv, lo - p)) && all(lessThanEqual(vUv, hi + p));\n"
            + "      bool edge = inside && (vUv.x - lo.x < p.x * 2.0 || hi.x - vUv.x < p.x * 2.0 || vUv.y - lo.y < p.y * 2.0 || hi.y - vUv.y < p.y * 2.0);\n"
            + "      if (edge) c = vec3(1.0, 0.85, 0.0); } }\n"
            + "  gl_FragColor = vec4(c, 1.0); }\n";

    private GlPrograms() {
    }

    /**
     * Compiles both stages, attaches them, links them, and logs the link info log at level 2 when
     * linking fails. The program id is returned in every case.
     */
    static int build(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        int[] ok = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, ok, 0);
        if (ok[0] == 0) MonitorLog.INSTANCE.addEntry(2, "GL link: " + GLES20.glGetProgramInfoLog(program));
        return program;
    }

    /**
     * A failed compile is logged at level 2 with the shader info log, and the id is still
     * returned, so the failure also shows up as a failed link in build.
     */
    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        if (ok[0] == 0) MonitorLog.INSTANCE.addEntry(2, "GL shader: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }
}
