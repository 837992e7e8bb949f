package unnamed;

import java.util.concurrent.CountDownLatch;

/** GL-thread task of RecordingGlView; kind 27 ends the recording and releases the waiting caller. */
public final class DispatchTask implements Runnable {
    public final RecordingGlView view;
    public final CountDownLatch latch;

    public DispatchTask(RecordingGlView view, CountDownLatch latch, byte kind) {
        this.view = view;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            view.renderer.finishRecording();
        } finally {
            latch.countDown();
        }
    }
}
