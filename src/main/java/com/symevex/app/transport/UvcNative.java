package com.symevex.app.transport;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.FormatInfo;

/** JNI wrapper of an opened USB video device (native library "uvc"). */
public final class UvcNative implements Closeable {
    private static Boolean loaded;
    private long handle;

    /** Opens the device behind the USB connection's file descriptor; isValid() tells whether it worked. */
    public UvcNative(int fd) {
        handle = ensureLoaded() ? nativeOpen(fd) : 0L;
    }

    private static synchronized boolean ensureLoaded() {
        if (loaded == null) {
            try {
                System.loadLibrary("uvc");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                loaded = false;
            }
        }
        return loaded;
    }

    public boolean isValid() {
        return handle != 0L;
    }

    /** The modes the device offers. */
    public List<FormatInfo> formats() {
        List<FormatInfo> list = new ArrayList<>();
        if (handle == 0L) return list;
        int[] m = nativeFormats(handle);
        for (int i = 0; i + 3 < m.length; i += 4) list.add(new FormatInfo(m[i], m[i + 1], m[i + 2], m[i + 3]));
        return list;
    }

    /** Starts streaming the mode; 0 on success, else the device's (negative) error code. */
    public int start(int width, int height, int fps, int codec) {
        return handle == 0L ? -4 : nativeStart(handle, width, height, fps, codec);
    }

    public void stop() {
        if (handle != 0L) nativeStop(handle);
    }

    /** Waits for the next frame and copies it (YUY2) into a direct buffer; returns the bytes written. */
    public int readFrame(ByteBuffer dst) {
        return handle == 0L || !dst.isDirect() ? 0 : nativeReadFrame(handle, dst);
    }

    @Override
    public void close() {
        if (handle != 0L) {
            nativeClose(handle);
            handle = 0L;
        }
    }

    private native long nativeOpen(int fd);
    private native void nativeClose(long handle);
    private native int[] nativeFormats(long handle);
    private native int nativeStart(long handle, int width, int height, int fps, int codec);
    private native void nativeStop(long handle);
    private native int nativeReadFrame(long handle, ByteBuffer dst);
}
