/*
 * A settable player state that answers the PlayerHandle queries straight from its public fields,
 * so callers change state by assigning those fields.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Player state: its timeline and position, available commands and track-selection parameters. */
public class PlayerImpl implements PlayerHandle {
    /**
     * Starts at the empty timeline rather than null.
     */
    public MediaTimeline timeline = MediaTimeline.EMPTY;
    public int currentPeriodIndex;
    /**
     * -1 means no ad group; any other value makes isPlayingAd true.
     */
    public int currentAdGroupIndex = -1;
    /**
     * A command counts as available only while its code is in this set; it starts empty, so at
     * first none is.
     */
    public final Set<Integer> commands = new HashSet<>();
    public float playbackSpeed = 1f;
    private TrackParameters trackParameters;

    public PlayerImpl(TrackParameters trackParameters) {
        this.trackParameters = trackParameters;
    }

    @Override
    public MediaTimeline getTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return currentPeriodIndex;
    }

    @Override
    public boolean isPlayingAd() {
        return currentAdGroupIndex != -1;
    }

    @Override
    public boolean isCommandAvailable(int command) {
        return commands.contains(command);
    }

    public TrackParameters getTrackParameters() {
        return trackParameters;
    }

    public void setTrackParameters(TrackParameters parameters) {
        trackParameters = parameters;
    }
}
