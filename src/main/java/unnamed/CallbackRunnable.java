package unnamed;

/** Audio-sink listener call posted to the listener's thread; kind 6 reports a released track. */
public final class CallbackRunnable implements Runnable {
    public final AudioSinkListener listener;

    public CallbackRunnable(AudioSinkListener listener, byte kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) listener.onAudioTrackReleased();
    }
}
