package unnamed;

import android.content.Context;

/** A player built by a PlayerBuilder: its core and its load settings. */
public final class ManagedPlayer {
    public final Context context;
    public final PlayerCore player;
    public final LoadSettings loadControl;

    public ManagedPlayer(PlayerBuilder builder) {
        this.context = builder.context;
        this.player = builder.player;
        this.loadControl = builder.loadControl;
    }
}
