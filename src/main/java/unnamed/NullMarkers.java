package unnamed;

/** Markers stored in place of null. */
public final class NullMarkers {
    public static final MarkerSymbol NULL = new MarkerSymbol("NULL");

    private NullMarkers() {
    }
}
