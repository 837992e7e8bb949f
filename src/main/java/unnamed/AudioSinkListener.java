package unnamed;

/** Listener of the audio sink: told when an asynchronously released AudioTrack is gone. */
public interface AudioSinkListener {
    void onAudioTrackReleased();
}
