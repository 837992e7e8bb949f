package unnamed;

/** A box that holds data rather than other boxes. */
public final class Leaf extends Atom {

    public Leaf(int type, ParsableByteArray data) {
        super(type);
    }
}
