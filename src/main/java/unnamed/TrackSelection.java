/*
 * Gives an array of track indexes value equality, so two selections with the same indexes in the
 * same order are equal and hash alike.
 */
package unnamed;

import java.util.Arrays;

/** The selected track indexes, compared by value. */
public final class TrackSelection {
    public final int[] tracks;

    public TrackSelection(int[] tracks) {
        this.tracks = tracks;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackSelection && Arrays.equals(tracks, ((TrackSelection) o).tracks);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(tracks);
    }

    /** Collects track indexes. */
    public static final class Builder {
        public int[] tracks = new int[0];

        public TrackSelection build() {
            // Clones the array, so later changes to the builder's tracks field do not alter a
            // built selection.
            return new TrackSelection(tracks.clone());
        }
    }
}
