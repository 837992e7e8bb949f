/*
 * Supplies the GL view's EGL contexts. createContext builds one from the given display and config,
 * with an attribute list ending in EGL_NONE, and destroyContext frees it on the same display.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/** Creates an OpenGL ES 2 context for RecordingGlView. */
public final class EglContextFactory implements GLSurfaceView.EGLContextFactory {
    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // EGL_NO_CONTEXT means the new context shares objects with no other context.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[] {0x3098, 2, EGL10.EGL_NONE});
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }
}
