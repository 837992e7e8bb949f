package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

/** Tracks playback entries with generated ids. */
public final class PlaybackTimeline {
  /** Id generator. */
	public static final ValueSupplier idGenerator = new ValueSupplier((byte) 1);
	/** Random. */
	public static final Random random = new Random();

	/** Listener notified about entries. */
	public SessionListener listener;

	/** Timeline. */
	public MediaTimeline timeline;

	/** Current id. */
	public String currentId;
	/** Windows. */
	public final TimelineWindow windows;

	/** Periods. */
	public final TimelinePeriod periods;
	/** Sequence number of the last finished session. */
	public long lastFinishedSequenceNumber;

	/** Entry ids. */
	public final HashMap entriesById;

	/** Creates a playback timeline. */
	public PlaybackTimeline() {
		super();
		windows = new TimelineWindow();
		periods = new TimelinePeriod();
		entriesById = new HashMap();
		timeline = MediaTimeline.EMPTY;
		// -1 means no session has finished yet.
		lastFinishedSequenceNumber = -1;
	}

	/**
	 * Remembers the sequence number of a created entry and clears the current id.
	 *
	 * @param entry Entry.
	 */
	public void clearCurrentSession(final SessionEntry entry) {
		// Records only a known sequence of a created entry. currentId is cleared in every case.
		final long sequenceNumber = entry.sequenceNumber;
		if (sequenceNumber != -1 && entry.created) {
			lastFinishedSequenceNumber = sequenceNumber;
		}
		currentId = null;
	}

	/**
	 * Returns or creates an entry for the given window index and media period id.
	 *
	 * @param windowIndex Window index.
	 * @param mediaPeriodId Media period id.
	 * @return Matching or newly created entry.
	 */
	public SessionEntry findOrCreateEntry(final int windowIndex, final MediaPeriodKey mediaPeriodId) {
		// Among matching entries, the lowest sequence wins. A matching entry whose sequence is
		// still -1 always replaces the current match.
		SessionEntry matchingEntry = null;
		long lowestSequenceNumber = Long.MAX_VALUE;
		for (final SessionEntry entry : (Collection<SessionEntry>) entriesById.values()) {
			final MediaPeriodKey entryAdPeriod = entry.adPeriodId;
			// Assign a sequence number to entries that do not have one yet.
			if (entry.sequenceNumber == -1 && windowIndex == entry.windowIndex && mediaPeriodId != null) {
				final long periodSequence = mediaPeriodId.sequenceNumber;
				final PlaybackTimeline owner = entry.owner;
				final SessionEntry ownerCurrent = (SessionEntry) owner.entriesById.get(owner.currentId);
				long minSequence;
				if (ownerCurrent == null || (minSequence = ownerCurrent.sequenceNumber) == -1) {
					minSequence = owner.lastFinishedSequenceNumber + 1;
				}
				if (periodSequence >= minSequence) {
					entry.sequenceNumber = periodSequence;
				}
			}
			final long periodSequence;
			// With a known sequence, match by sequence and ad group and index. Without one, match
			// by window index only.
			if (mediaPeriodId != null && (periodSequence = mediaPeriodId.sequenceNumber) != -1) {
				if (entryAdPeriod == null
						? mediaPeriodId.isAd() || periodSequence != entry.sequenceNumber
						: periodSequence != entryAdPeriod.sequenceNumber
								|| mediaPeriodId.adGroupIndex != entryAdPeriod.adGroupIndex
								|| mediaPeriodId.adIndex != entryAdPeriod.adIndex) {
					continue;
				}
			} else if (windowIndex != entry.windowIndex) {
				continue;
			}
			final long entrySequence = entry.sequenceNumber;
			if (entrySequence != -1 && entrySequence >= lowestSequenceNumber) {
				if (entrySequence == lowestSequenceNumber) {
					// On an equal sequence, a later entry replaces the match only when both are ad
					// entries.
					if (matchingEntry.adPeriodId != null && entryAdPeriod != null) {
						matchingEntry = entry;
					}
				}
				continue;
			}
			matchingEntry = entry;
			lowestSequenceNumber = entrySequence;
		}
		// When nothing matches, a new entry is stored under a fresh id from idGenerator.
		if (matchingEntry == null) {
			final String uid = (String) idGenerator.get();
			matchingEntry = new SessionEntry(this, uid, windowIndex, mediaPeriodId);
			entriesById.put(uid, matchingEntry);
		}
		return matchingEntry;
	}

	/**
	 * Returns the unique ID associated to a {@link MediaPeriodKey}.
	 *
	 * @param timeline The {@link MediaTimeline} containing the period.
	 * @param mediaPeriodId The media period id.
	 * @return The unique ID linked to the period's window index and {@code mediaPeriodId}.
	 */
	public synchronized String resolveId(final MediaTimeline timeline, final MediaPeriodKey mediaPeriodId) {
		// The window index comes from the period looked up into the shared periods object.
		return findOrCreateEntry(
						timeline.getPeriod(mediaPeriodId.periodUid, periods).windowIndex, mediaPeriodId)
				.id;
	}

	/**
	 * The previous current entry is read before currentId is replaced, so a repeated ad can be
	 * detected.
	 */
	public synchronized void onTimelineChanged(final PlaybackEvent event) {
		final MediaTimeline timeline = event.timeline;
		final int windowIndex = event.windowIndex;
		final MediaPeriodKey mediaPeriodId = event.mediaPeriodId;

		// On an empty timeline the current entry must exist, otherwise getClass throws.
		// clearCurrentSession then clears currentId.
		if (timeline.isEmpty()) {
			if (currentId != null) {
				final SessionEntry entry = (SessionEntry) entriesById.get(currentId);
				entry.getClass();
				clearCurrentSession(entry);
			}
			return;
		}

		final SessionEntry currentEntry = (SessionEntry) entriesById.get(currentId);
		currentId = findOrCreateEntry(windowIndex, mediaPeriodId).id;
		maybeUpdateSelection(event);
		if (mediaPeriodId == null) {
			return;
		}

		final long windowSequenceNumber = mediaPeriodId.sequenceNumber;
		// If the previous entry is already this ad, nothing more is done. Otherwise a content
		// entry is ensured for the ad's sequence.
		if (mediaPeriodId.isAd()) {
			if (currentEntry != null
							&& currentEntry.sequenceNumber == windowSequenceNumber
							&& currentEntry.adPeriodId != null
							&& currentEntry.adPeriodId.adGroupIndex == mediaPeriodId.adGroupIndex
							&& currentEntry.adPeriodId.adIndex == mediaPeriodId.adIndex) {
				return;
			}
			final MediaPeriodKey parentMediaPeriodId =
					new MediaPeriodKey(mediaPeriodId.periodUid, windowSequenceNumber);
			findOrCreateEntry(windowIndex, parentMediaPeriodId);
			listener.getClass();
		}
	}

	/**
	 * listener must be non-null, or the first line throws.
	 */
	public synchronized void maybeUpdateSelection(final PlaybackEvent event) {
		listener.getClass();
		final MediaTimeline timeline = event.timeline;
		if (timeline.isEmpty()) {
			return;
		}
		final int windowIndex = event.windowIndex;
		final MediaPeriodKey mediaPeriodId = event.mediaPeriodId;
		if (mediaPeriodId != null) {
			final long windowSequenceNumber = mediaPeriodId.sequenceNumber;
			// Skip periods that precede the current entry.
			if (windowSequenceNumber != -1) {
				final SessionEntry selected = (SessionEntry) entriesById.get(currentId);
				final long minSequence;
				if (selected == null || selected.sequenceNumber == -1) {
					minSequence = lastFinishedSequenceNumber + 1;
				} else {
					minSequence = selected.sequenceNumber;
				}
				if (windowSequenceNumber < minSequence) {
					return;
				}
			}
			final SessionEntry selected = (SessionEntry) entriesById.get(currentId);
			// A current entry with no sequence yet in another window blocks selection.
			if (selected != null && selected.sequenceNumber == -1 && selected.windowIndex != windowIndex) {
				return;
			}
		}

		final SessionEntry entry = findOrCreateEntry(windowIndex, mediaPeriodId);
		// currentId is filled only when empty and never overwritten here.
		if (currentId == null) {
			currentId = entry.id;
		}
		if (mediaPeriodId != null && mediaPeriodId.isAd()) {
			final MediaPeriodKey parentMediaPeriodId = new MediaPeriodKey(
									mediaPeriodId.periodUid, mediaPeriodId.sequenceNumber, mediaPeriodId.adGroupIndex);
			final SessionEntry parentEntry =
					findOrCreateEntry(windowIndex, parentMediaPeriodId);
			// created guards the parent so its one-time work runs once.
			if (!parentEntry.created) {
				parentEntry.created = true;
				timeline.getPeriod(mediaPeriodId.periodUid, periods);
				periods.getAdGroupTime(mediaPeriodId.adGroupIndex);
				listener.getClass();
			}
		}
		if (!entry.created) {
			entry.created = true;
			listener.getClass();
		}
		// Only the current entry is activated, and onSessionActive fires at most once per entry.
		if (entry.id.equals(currentId) && !entry.active) {
			entry.active = true;
			listener.onSessionActive(event, entry.id);
		}
	}
}
