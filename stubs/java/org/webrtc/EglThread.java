// Stand-in for org.webrtc.EglThread: the release-monitor hook and its default monitor (defaultReleaseMonitor).
package org.webrtc;

public class EglThread {
    public interface ReleaseMonitor {
        /** True when the thread may be released now that its last user is gone. */
        boolean onRelease(EglThread eglThread);
    }

    /** The default release monitor: a thread is released as soon as its last user is gone. */
    public static boolean defaultReleaseMonitor(EglThread eglThread) {
        return true;
    }
}
