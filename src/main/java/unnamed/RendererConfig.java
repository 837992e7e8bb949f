package unnamed;

/** Track selector parameters: whether audio above two channels is limited to what can be played. */
public class RendererConfig extends TrackParameters {
    public final boolean constrainAudioChannelCount;

    public RendererConfig(boolean constrainAudioChannelCount) {
        this.constrainAudioChannelCount = constrainAudioChannelCount;
    }
}
