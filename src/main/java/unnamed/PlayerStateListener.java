package unnamed;

/** The player events that one stream's listener handles. */
public interface PlayerStateListener extends Player {
    @Override
    void onLoadingChanged(boolean isLoading);

    void onVideoSizeChanged(VideoDimensions videoSize);

    @Override
    void onPlayerError(ErrorInfo errorInfo);

    @Override
    void onPlaybackStateChanged(int state);
}
