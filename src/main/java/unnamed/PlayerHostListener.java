package unnamed;

/** Told when a player host wants to keep loading. */
public interface PlayerHostListener {
    void onHostUpdate(PlayerHost host);
}
