package unnamed;

import androidx.media3.ui.PlayerView;

// The PlayerView's own listener on its controls.
public final class ListenerWrapper implements ControlsListener {
    public final PlayerView playerView;

    public ListenerWrapper(PlayerView playerView) {
        this.playerView = playerView;
    }
}
