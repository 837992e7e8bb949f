/*
 * Runs on the GL thread: each onDrawFrame uploads the newest posted frame and any newly activated
 * LUT as textures, feeds the scopes, starts or ends recording as flagged, then draws the picture
 * letterboxed into the view with overlays. While recording it draws each new frame a second time,
 * without overlays, into the encoder's surface. Whoever supplies frames must set readyBuffer,
 * readyWidth, readyHeight, readyFormat and frameReady inside frameLock, since uploadFrame,
 * grabFrame and feedScope read them under that lock. Recording is requested by setting pendingFile
 * or stopRequested, and updateRecording acts on these each frame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the newest frame (FourCC UYVY/UYVA, YUY2, BGRA/BGRX or RGBA/RGBX) with the monitoring tools
 * of RecordingTools, records it through VideoRecorder, feeds the scopes and hands out grabs.
 */
public final class VideoGlRenderer implements GLSurfaceView.Renderer {
    /**
     * The shader's uFormat follows these codes: 3 for YUY2, 2 for the other packed YUV codes, 1
     * for BGRA/BGRX, and 0 for anything else, which is read as RGBA.
     */
    public static final int FOURCC_UYVY = 0x59565955, FOURCC_UYVA = 0x41565955, FOURCC_BGRA = 0x41524742,
            FOURCC_BGRX = 0x58524742, FOURCC_YUY2 = 0x32595559;

    public final RecordingTools settings;
    /**
     * frameLock guards readyBuffer and the ready* frame fields; draw reads the three zoom values
     * together under zoomLock, so a writer holding it changes them as one.
     */
    public final Object frameLock = new Object();
    public final Object zoomLock = new Object();
    /**
     * readyBuffer holds the newest posted frame, and frameReady marks that it has not been
     * uploaded yet.
     */
    public ByteBuffer spareBuffer, readyBuffer;
    public volatile boolean frameReady, recording, stopRequested;
    public int pendingWidth, pendingHeight, pendingFormat, readyWidth, readyHeight, readyFormat;
    public float zoomScale = 1.0F, zoomCenterX = 0.5F, zoomCenterY = 0.5F;
    public volatile File pendingFile;
    public volatile VideoRecorder recorder;
    /**
     * These are the size of the last uploaded frame; they stay 0 until then, so onDrawFrame clears
     * to black and draws nothing.
     */
    public volatile int srcW, srcH;
    public volatile FrameGrabCallback onFrameGrabbed;
    public volatile Function2 onRecordingState;
    public volatile ScopeDataCallback onScopeData;
    /**
     * Red, green and blue multipliers, sent as uGain on every draw.
     */
    public final float[] colorGain = {1.0F, 1.0F, 1.0F};
    private int srcFormat, program, frameTexture, lutTexture, viewW, viewH;
    private LutTable lutUploaded;
    /**
     * lutUsable is false until a LUT texture is uploaded, and false again for a LUT too large for
     * the GPU; lutUploaded still records that LUT, so the size check is not repeated on every
     * frame.
     */
    private boolean lutUsable;
    private long lastScopeNanos;
    private EGLSurface recordSurface;
    private FloatBuffer quad;

    public VideoGlRenderer(RecordingTools settings) {
        this.settings = settings;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        // GLSurfaceView calls this again whenever the GL context is recreated, so the program and
        // textures are rebuilt and clearing lutUploaded forces the LUT to upload again.
        program = GlPrograms.build(GlPrograms.VERTEX, GlPrograms.FRAGMENT);
        int[] ids = new int[2];
        GLES20.glGenTextures(2, ids, 0);
        frameTexture = ids[0];
        lutTexture = ids[1];
        for (int id : ids) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
            // The first texture holds frames and the second the LUT; frames start NEAREST, and
            // uploadFrame re-picks the filter per format, while the LUT stays LINEAR so
            // neighbouring cells are blended.
            int filter = id == frameTexture ? GLES20.GL_NEAREST : GLES20.GL_LINEAR;
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Four 2D vertices of 4-byte floats take 32 bytes: a full-view quad drawn as a triangle
        // strip with corners (-1,-1), (1,-1), (-1,1) and (1,1); native byte order is what GL
        // reads.
        quad = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(new float[] {-1, -1, 1, -1, -1, 1, 1, 1}).position(0);
        lutUploaded = null;
        lutUsable = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewW = width;
        viewH = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Uploading comes first so that updateRecording and draw use this frame's srcW and srcH;
        // the scope is fed only when a new frame arrived.
        boolean newFrame = uploadFrame();
        if (newFrame) feedScope();
        updateRecording();
        // Rebinds the default framebuffer and sets the full viewport before clearing, so the
        // letterbox bars come out black.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewW, viewH);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (srcW <= 0 || srcH <= 0) return;
        float aspect = displayAspect();
        // Fits the picture inside the view at displayAspect: a 1920×1080 view with aspect 4/3
        // gives h = 1440 > 1080, so h = 1080 and w = 1440, centred with 240-px bars on each side.
        int w = viewW, h = Math.round(viewW / aspect);
        if (h > viewH) {
            h = viewH;
            w = Math.round(viewH * aspect);
        }
        GLES20.glViewport((viewW - w) / 2, (viewH - h) / 2, w, h);
        draw(w, h, true);
        // Only newly uploaded frames are encoded, so the file gets one sample per received frame,
        // not one per draw call.
        if (recording && newFrame) encodeFrame();
    }

    /** Width / height of the picture as shown: pixel aspect and desqueeze applied. */
    public float displayAspect() {
        // A 1440×1080 source with pixel aspect 1 and desqueeze 1.33 gives 1440·1.33/1080 ≈ 1.77;
        // Math.max keeps srcH = 0 from dividing by zero.
        return srcW * settings.pixelAspect * settings.desqueezeFactor / Math.max(1, srcH);
    }

    private boolean uploadFrame() {
        synchronized (frameLock) {
            // Returns false when no new frame was posted; clearing frameReady here means each
            // posted frame is uploaded only once.
            if (!frameReady || readyBuffer == null) return false;
            frameReady = false;
            srcW = readyWidth;
            srcH = readyHeight;
            srcFormat = readyFormat;
            boolean yuv = isYuv(srcFormat);
            // duplicate() has its own position, so rewinding it to 0 leaves the shared buffer's
            // position alone.
            ByteBuffer data = readyBuffer.duplicate();
            data.position(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
            // Packed YUV needs whole texels (one pair of pixels each); RGB may be filtered.
            int filter = yuv ? GLES20.GL_NEAREST : GLES20.GL_LINEAR;
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            // Packed YUV stores two pixels in four bytes, so a 1920-wide YUY2 frame uploads as a
            // 960-wide RGBA texture; the RGB formats take one texel per pixel.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, yuv ? srcW / 2 : srcW, srcH, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        }
        // A LUT is uploaded again only when the active table object changes; identity is compared,
        // not contents.
        LutTable lut = settings.activeUpload.get();
        if (lut != null && lut != lutUploaded) {
            int n = lut.size;
            int[] max = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, max, 0);
            // The LUT is laid out as an n²×n texture, so its width n² must fit
            // GL_MAX_TEXTURE_SIZE: n = 65 needs 4225, which is over a 4096 limit.
            if (n * n > max[0]) {
                MonitorLog.INSTANCE.addEntry(1, "LUT " + n + "³ is too large for this GPU");
                lutUploaded = lut;
                lutUsable = false;
                // Still reports a new frame: only the LUT is skipped, and the picture is drawn
                // without it.
                return true;
            }
            ByteBuffer rgb = ByteBuffer.allocateDirect(n * n * n * 3);
            for (int b = 0; b < n; b++) {
                for (int g = 0; g < n; g++) {
                    for (int r = 0; r < n; r++) {
                        // Moves the source order (red fastest, then green, then blue) into texture
                        // rows indexed by green, with column b·n + r: for n = 2, the entry r=1,
                        // g=0, b=1 goes from float offset (1+0+4)·3 = 15 to byte offset (0+2+1)·3
                        // = 9.
                        int src = (r + g * n + b * n * n) * 3, dst = (g * n * n + b * n + r) * 3;
                        for (int c = 0; c < 3; c++) {
                            // Each value is clamped to 0..1 and then scaled, so 0.5 becomes
                            // round(127.5) = 128.
                            rgb.put(dst + c, (byte) Math.round(Math.max(0F, Math.min(1F, lut.data[src + c])) * 255F));
                        }
                    }
                }
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture);
            // Alignment 1 is needed because RGB rows of n²·3 bytes need not be a multiple of 4; n
            // = 33 gives 3267 bytes.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, n * n, n, 0, GLES20.GL_RGB,
                    GLES20.GL_UNSIGNED_BYTE, rgb);
            lutUploaded = lut;
            lutUsable = true;
        }
        return true;
    }

    /**
     * Sets every uniform on each call and looks each location up by name; the overlays flag lets
     * one program draw the screen with overlays and the recording without them.
     */
    private void draw(int w, int h, boolean overlays) {
        RecordingTools t = settings;
        int p = program;
        GLES20.glUseProgram(p);
        int pos = GLES20.glGetAttribLocation(p, "aPos");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(p, "uTex"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(p, "uLut"), 1);
        boolean lutOn = t.lutEnabled && lutUsable;
        // uLutOn carries the on flag and the cube size; the LUT applies only when it is enabled in
        // settings and its texture was uploaded.
        GLES20.glUniform2f(u("uLutOn"), lutOn ? 1 : 0, lutOn ? lutUploaded.size : 2);
        GLES20.glUniform1f(u("uFormat"), srcFormat == FOURCC_YUY2 ? 3 : isYuv(srcFormat) ? 2
                : srcFormat == FOURCC_BGRA || srcFormat == FOURCC_BGRX ? 1 : 0);
        GLES20.glUniform2f(u("uSize"), srcW, srcH);
        // One output pixel in normalized units, so a 1440-px-wide viewport sends 1/1440.
        GLES20.glUniform2f(u("uPix"), 1F / w, 1F / h);
        synchronized (zoomLock) {
            GLES20.glUniform3f(u("uZoom"), zoomScale, zoomCenterX, zoomCenterY);
        }
        GLES20.glUniform2f(u("uMirror"), t.mirrorHorizontal ? 1 : 0, t.mirrorVertical ? 1 : 0);
        GLES20.glUniform3f(u("uGain"), colorGain[0], colorGain[1], colorGain[2]);
        GLES20.glUniform1f(u("uOverlays"), overlays ? 1 : 0);
        GLES20.glUniform1f(u("uFalse"), t.falseColor ? 1 : 0);
        GLES20.glUniform2f(u("uZebra"), t.zebraEnabled ? 1 : 0, t.zebraLevel);
        GLES20.glUniform4fv(u("uZebraColor"), 1, rgba(t.zebraColor), 0);
        GLES20.glUniform2f(u("uPeak"), t.peakingEnabled ? 1 : 0, t.peakingSensitivity);
        // Grid mode 1 sends 4 and mode 2 sends 6; every other mode sends 3.
        GLES20.glUniform2f(u("uGrid"), t.gridEnabled ? 1 : 0, t.gridMode == 1 ? 4 : t.gridMode == 2 ? 6 : 3);
        GLES20.glUniform4fv(u("uGridColor"), 1, rgba(t.gridColor), 0);
        GLES20.glUniform2f(u("uMarks"), t.centerMarkEnabled ? 1 : 0, t.safeAreaEnabled ? 1 : 0);
        float guide = t.guideRatio();
        // The fourth component is the viewport's own aspect, so a 1440×1080 viewport sends 1.333.
        GLES20.glUniform4f(u("uGuide"), guide, t.guideOpacity, t.maskOpacity, (float) w / h);
        GLES20.glUniform4f(u("uZone"), t.zoneLeft, t.zoneTop, t.zoneRight, t.zoneBottom);
        GLES20.glUniform1f(u("uZoneOn"), t.zoneEnabled ? 1 : 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
    }

    private int u(String name) {
        return GLES20.glGetUniformLocation(program, name);
    }

    /**
     * Unpacks 0xAARRGGBB into 0..1 floats in RGBA order; >>> keeps the alpha byte unsigned, so
     * 0x80FF0000 gives (1, 0, 0, ≈0.502).
     */
    private static float[] rgba(int c) {
        return new float[] {(c >> 16 & 255) / 255F, (c >> 8 & 255) / 255F, (c & 255) / 255F, (c >>> 24) / 255F};
    }

    /** Draws the clean picture (no overlays) into the encoder's surface, stamped with its time. */
    private void encodeFrame() {
        // Reads the volatile recorder once so it stays the same object through this call, and
        // skips recorders without a surface or already stopped.
        VideoRecorder r = recorder;
        if (r == null || r.inputSurface == null || r.stopped) return;
        // Saves the view's current surfaces so they can be made current again after drawing into
        // the encoder's surface.
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW), read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        // The encoder's window surface is created once per recording and destroyed in
        // finishRecording.
        if (recordSurface == null) {
            int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, 0x3142, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // With no matching config this frame is not encoded, and recordSurface stays null, so
            // the next new frame tries again.
            if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) return;
            recordSurface = EGL14.eglCreateWindowSurface(display, configs[0], r.inputSurface, new int[] {EGL14.EGL_NONE}, 0);
        }
        // Keeps the same context and changes only the surface, so the program, textures and quad
        // stay valid for draw.
        EGL14.eglMakeCurrent(display, recordSurface, recordSurface, context);
        GLES20.glViewport(0, 0, r.width, r.height);
        // Draws at the recorder's even-rounded size, with overlays off.
        draw(r.width, r.height, false);
        // The timestamp is nanoseconds since the recorder started, so a frame encoded half a
        // second in gets 500,000,000.
        EGLExt.eglPresentationTimeANDROID(display, recordSurface, System.nanoTime() - r.startTimeNanos);
        EGL14.eglSwapBuffers(display, recordSurface);
        EGL14.eglMakeCurrent(display, draw, read, context);
        // Pulls out any encoded output without waiting: with endOfStream false, drain returns on
        // the first empty poll.
        r.drainVideo(false);
    }

    /** Starts a recording into pendingFile, or ends one on stopRequested (GL thread, each frame). */
    public void updateRecording() {
        // A pendingFile is taken only when no recording is running; otherwise a stop request ends
        // the running recording.
        File file = pendingFile;
        if (file != null && !recording) {
            pendingFile = null;
            // Before the first upload srcW is 0, so the size of the posted frame is used instead.
            int w = srcW > 0 ? srcW : readyWidth, h = srcH > 0 ? srcH : readyHeight;
            VideoRecorder r = new VideoRecorder(file);
            try {
                // Records at the pixel-aspect-corrected width: 1440×1080 with pixel aspect 1.333
                // gives round(1919.52) = 1920, and the recorder then evens both sizes.
                r.start(Math.round(w * settings.pixelAspect), h);
                stopRequested = false;
                recorder = r;
                recording = true;
                notifyRecording(true, null);
            } catch (Exception e) {
                MonitorLog.INSTANCE.addEntry(2, "recorder start: " + e.getMessage());
                r.stop();
                file.delete();
            }
        } else if (stopRequested && recording) {
            finishRecording();
        }
    }

    /** Closes the file and reports it (null when nothing could be written). */
    public void finishRecording() {
        // The request is cleared even when nothing is recording.
        stopRequested = false;
        VideoRecorder r = recorder;
        if (!recording || r == null) return;
        recording = false;
        recorder = null;
        if (recordSurface != null) {
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), recordSurface);
            recordSurface = null;
        }
        boolean written = r.stop();
        // Reports a null file when the muxer never started, which means no playable file was
        // written.
        notifyRecording(false, written ? r.file : null);
    }

    private void notifyRecording(boolean on, File file) {
        // Reads the volatile callback once, so it cannot become null between the check and the
        // call.
        Function2 callback = onRecordingState;
        if (callback != null) callback.invoke(on, file);
    }

    /** The current frame as a bitmap of the frame's size, or null before the first frame. */
    public Bitmap grabFrame() {
        int w, h;
        int[] argb;
        // Every pixel is converted while frameLock is held, so a posted frame cannot change
        // mid-copy; the bitmap itself is built after the lock is released.
        synchronized (frameLock) {
            w = readyWidth;
            h = readyHeight;
            if (readyBuffer == null || w <= 0 || h <= 0) return null;
            argb = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) argb[y * w + x] = pixel(readyBuffer, w, x, y, readyFormat);
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Hands the current frame to onFrameGrabbed; false when there is no frame yet. */
    public boolean grab() {
        Bitmap bitmap = grabFrame();
        FrameGrabCallback callback = onFrameGrabbed;
        // Also returns false when no callback is set, even if a frame exists.
        if (bitmap == null || callback == null) return false;
        callback.onEvent(bitmap);
        return true;
    }

    /**
     * Sends the scopes an RGBA copy (at most 320 px wide) of the frame, or of the zone when it is
     * enabled, at most 10 times a second.
     */
    public void feedScope() {
        ScopeDataCallback callback = onScopeData;
        RecordingTools t = settings;
        long now = System.nanoTime();
        // 100,000,000 ns is 100 ms, so at most ten copies go out a second; a scopeType of 0 or
        // less sends nothing.
        if (callback == null || t.scopeType <= 0 || now - lastScopeNanos < 100_000_000L) return;
        byte[] rgba;
        int outW, outH;
        synchronized (frameLock) {
            int w = readyWidth, h = readyHeight;
            if (readyBuffer == null || w <= 0 || h <= 0) return;
            int x0 = 0, y0 = 0, x1 = w, y1 = h;
            if (t.zoneEnabled) {
                // Zone edges are fractions of the frame, clamped so the region covers at least one
                // pixel: zoneLeft 0.25 on a 1920-wide frame gives x0 = 480.
                x0 = clamp(Math.round(t.zoneLeft * w), 0, w - 1);
                y0 = clamp(Math.round(t.zoneTop * h), 0, h - 1);
                x1 = clamp(Math.round(t.zoneRight * w), x0 + 1, w);
                y1 = clamp(Math.round(t.zoneBottom * h), y0 + 1, h);
            }
            // Samples every step-th pixel in both directions to keep the width at most 320: a
            // 1920×1080 region gives step (1920+319)/320 = 6 and an output of 320×180.
            int step = Math.max(1, (x1 - x0 + 319) / 320);
            outW = (x1 - x0 + step - 1) / step;
            outH = (y1 - y0 + step - 1) / step;
            rgba = new byte[outW * outH * 4];
            int i = 0;
            for (int y = y0; y < y1; y += step) {
                for (int x = x0; x < x1; x += step) {
                    int c = pixel(readyBuffer, w, x, y, readyFormat);
                    // Each byte cast keeps only the low 8 bits of its ARGB channel, and alpha is
                    // always written as 255.
                    rgba[i++] = (byte) (c >> 16);
                    rgba[i++] = (byte) (c >> 8);
                    rgba[i++] = (byte) c;
                    rgba[i++] = (byte) 255;
                }
            }
        }
        // The timestamp moves only after a copy was taken, so a missing frame does not delay the
        // next attempt.
        lastScopeNanos = now;
        callback.onScopeData(rgba, outW, outH);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    static boolean isYuv(int fourcc) {
        return fourcc == FOURCC_UYVY || fourcc == FOURCC_UYVA || fourcc == FOURCC_YUY2;
    }

    /** ARGB of pixel (x, y) of a frame in the given FourCC (BT.709 limited range for UYVY and YUY2). */
    static int pixel(ByteBuffer b, int w, int x, int y, int fourcc) {
        if (isYuv(fourcc)) {
            // Packed YUV takes 2 bytes per pixel, and (x & ~1) picks the 4-byte group two pixels
            // share; UYVY orders it U Y0 V Y1 and YUY2 Y0 U Y1 V, so the yuy2 offset of 1 moves
            // chroma reads right and luma reads left.
            int base = y * w * 2 + (x & ~1) * 2, yuy2 = fourcc == FOURCC_YUY2 ? 1 : 0;
            float u = (b.get(base + yuy2) & 255) - 128F, v = (b.get(base + 2 + yuy2) & 255) - 128F;
            float l = ((b.get(base + ((x & 1) == 0 ? 1 : 3) - yuy2) & 255) - 16F) * 1.164F;
            // With the limited range, luma 16 maps to 0 and 235 to about 255 ((235−16)·1.164 ≈
            // 254.9); to8 clamps each channel to 0..255.
            return 0xFF000000 | to8(l + 1.793F * v) << 16 | to8(l - 0.213F * u - 0.533F * v) << 8 | to8(l + 2.112F * u);
        }
        // The RGB formats take 4 bytes per pixel with no row padding; the BGR orders swap the
        // first and third bytes, and the fourth byte is ignored because alpha is set opaque.
        int o = (y * w + x) * 4;
        int c0 = b.get(o) & 255, c1 = b.get(o + 1) & 255, c2 = b.get(o + 2) & 255;
        boolean bgr = fourcc == FOURCC_BGRA || fourcc == FOURCC_BGRX;
        return 0xFF000000 | (bgr ? c2 : c0) << 16 | c1 << 8 | (bgr ? c0 : c2);
    }

    private static int to8(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
