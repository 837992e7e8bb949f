/*
 * Holds counts from a load-error context and says whether a fallback remains. A fallback needs at
 * least two options of the asked type that are not excluded.
 */
package unnamed;

/** The fallback options after a load error: locations and tracks, total and excluded. */
public final class DiffSnake {
    public final boolean locationsEnabled;
    public final int numberOfLocations;
    public final int numberOfExcludedLocations;
    public final int numberOfTracks;
    public final int numberOfExcludedTracks;

    public DiffSnake(boolean locationsEnabled, int numberOfLocations, int numberOfExcludedLocations, int numberOfTracks, int numberOfExcludedTracks) {
        this.locationsEnabled = locationsEnabled;
        this.numberOfLocations = numberOfLocations;
        this.numberOfExcludedLocations = numberOfExcludedLocations;
        this.numberOfTracks = numberOfTracks;
        this.numberOfExcludedTracks = numberOfExcludedTracks;
    }

    /** 1 = another location, 2 = another track. */
    public boolean isFallbackAvailable(int type) {
        // Any type other than 1 is judged on tracks. For example, 4 tracks with 3 excluded leaves
        // 1, so there is no fallback. Locations also need locationsEnabled.
        return type == 1
                ? locationsEnabled && numberOfLocations - numberOfExcludedLocations > 1
                : numberOfTracks - numberOfExcludedTracks > 1;
    }
}
