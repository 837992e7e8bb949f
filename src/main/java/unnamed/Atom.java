package unnamed;

/** A box of an MP4 file, identified by its four-character type. */
public abstract class Atom {
    public final int type;

    protected Atom(int type) {
        this.type = type;
    }

    public static String typeToString(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }

    @Override
    public String toString() {
        return typeToString(type);
    }
}
