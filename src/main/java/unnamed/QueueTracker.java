/*
 * Keeps the ids of the playing, reading and current periods plus a queue; update rebuilds a map
 * from each id to the timeline when that timeline holds its period uid. resolveCurrent matches the
 * player's current period uid and ad state against the queue.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Tracks the player's media-period queue (playing, reading, current) and each period's timeline. */
public final class QueueTracker {
    public ImmutableEntryList queue = ImmutableEntryList.copyOf(new java.util.ArrayList<>());
    public MediaPeriodKey playingId, readingId, currentId;
    public final TimelinePeriod period = new TimelinePeriod();
    public final Map<MediaPeriodKey, MediaTimeline> timelines = new HashMap<>();

    /** The queue entry that is the player's current period, or null. */
    public static MediaPeriodKey resolveCurrent(PlayerHandle player, ImmutableEntryList queue, MediaPeriodKey playing, TimelinePeriod period) {
        MediaTimeline timeline = player.getTimeline();
        int index = player.getCurrentPeriodIndex();
        // An empty timeline or an index past the uid array gives null, so nothing matches;
        // otherwise the first queue entry with this uid and the same ad status wins, e.g. a
        // content entry is skipped while an ad plays.
        Object uid = timeline.isEmpty() || index >= timeline.periodUids.length ? null : timeline.periodUids[index];
        for (Object entry : queue) {
            MediaPeriodKey id = (MediaPeriodKey) entry;
            if (uid != null && uid.equals(id.periodUid) && id.isAd() == player.isPlayingAd()) return id;
        }
        // The playing id can stand in only when the queue is empty and it matches the same uid and
        // ad state.
        if (queue.isEmpty() && playing != null && uid != null && uid.equals(playing.periodUid)
                && playing.isAd() == player.isPlayingAd()) {
            return playing;
        }
        return null;
    }

    /** Maps every tracked period that the timeline holds to it. */
    public void update(MediaTimeline timeline) {
        // Cleared first, so ids no longer tracked, or absent from the new timeline, drop out.
        timelines.clear();
        add(playingId, timeline);
        // Reference checks skip ids already added; a repeat would only rewrite the same entry.
        if (readingId != playingId) add(readingId, timeline);
        if (currentId != playingId && currentId != readingId) add(currentId, timeline);
        for (Object id : queue) add((MediaPeriodKey) id, timeline);
    }

    private void add(MediaPeriodKey id, MediaTimeline timeline) {
        if (id == null) return;
        // Maps the id only if its period uid appears in the timeline; a null id is skipped.
        for (Object uid : timeline.periodUids) {
            if (uid.equals(id.periodUid)) {
                timelines.put(id, timeline);
                return;
            }
        }
    }
}
