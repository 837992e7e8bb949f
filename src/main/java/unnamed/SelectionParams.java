package unnamed;

/** What the track selector knows for audio choices: the channel-count override (true lifts the
 *  limit, null leaves it), the spatializer and the playback's audio attributes. */
public final class SelectionParams {
    public final Boolean channelCountUnconstrained;
    public final SpatializerState spatializerState;
    public final PlaybackAttributes audioAttributes;

    public SelectionParams(Boolean channelCountUnconstrained, SpatializerState spatializerState, PlaybackAttributes audioAttributes) {
        this.channelCountUnconstrained = channelCountUnconstrained;
        this.spatializerState = spatializerState;
        this.audioAttributes = audioAttributes;
    }
}
