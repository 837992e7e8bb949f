package unnamed;

/** Holds a player view's frame. */
public final class PlayerViewHolder {
    public final PlayerFrame frame = new PlayerFrame();
}
