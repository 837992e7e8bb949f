// Stand-in for org.webrtc.EglRenderer: only its frame-listener list and the removal step run on its thread.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public interface FrameListener {}

    public final CopyOnWriteArrayList<FrameListener> frameListeners = new CopyOnWriteArrayList<>();

    /** Render-thread part of removeFrameListener: releases the caller, then drops the listener. */
    public static void e(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        latch.countDown();
        renderer.frameListeners.remove(listener);
    }
}
