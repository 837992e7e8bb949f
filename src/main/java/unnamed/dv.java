package unnamed;

/** A tracks-changed event of a player; e is that player's state, with the tracks in R. */
public final class dv {
    public final State e;

    public dv(State e) {
        this.e = e;
    }

    /** A player's state. */
    public static final class State {
        public dc0 R;
    }
}
