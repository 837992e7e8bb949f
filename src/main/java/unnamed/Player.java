package unnamed;

/** Listener of the player: the events the player and its helpers report. */
public interface Player {
    default void onError(ErrorInfo error) {
        onPlayerError(error);
    }

    default void onPlayerError(ErrorInfo error) {
    }

    default void onPlaybackStateChanged(int state) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void notifyChange() {
    }

    default void onEvents(TrackSelectionKey events) {
    }

    default void onValueChanged(int index, int value) {
    }
}
