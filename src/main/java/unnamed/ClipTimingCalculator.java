package unnamed;

import java.util.ArrayList;

/** Computes earliest and latest positions over linked timing nodes. */
public final class ClipTimingCalculator {
  /** Root. */
	public TimingRun root;
	/** Children. */
	public ArrayList children;

	/** Computes the smallest position reachable from a node, starting at {@code baseTime}. */
	public static long computeEarliest(final TimingNode node, final long baseTime) {
		// maxStart holds the minimum found. Each link adds its own offset to the base, and links
		// back into the same run are skipped.
		final TimingRun media = node.owner;
		final ArrayList incoming = node.links;
		if (media instanceof HelperRun) {
			return baseTime;
		}
		long maxStart = baseTime;
		final int numIncoming = incoming.size();
		for (int i = 0; i < numIncoming; i++) {
			final TimingLink sourceBase = (TimingLink) incoming.get(i);
			if (!(sourceBase instanceof TimingNode)) {
				continue;
			}
			final TimingNode source = (TimingNode) sourceBase;
			if (source.owner == media) {
				// Ignore self loops.
				continue;
			}
			final long candidateStart = computeEarliest(source, baseTime + source.offset);
			maxStart = Math.min(maxStart, candidateStart);
		}

		// From the end node, step back by the run length. Example: base 100 and length 30 give
		// start 70, which is then compared with the start node's result and with 70 minus its
		// offset.
		final TimingNode gap = media.endNode;
		final TimingNode transition = media.startNode;
		if (node == gap) {
			final long start = baseTime - media.length();
			final long firstAdjacent = computeEarliest(transition, start);
			return Math.min(Math.min(maxStart, firstAdjacent), start - transition.offset);
		}

		return maxStart;
	}

	/** Computes the largest position reachable from a node, starting at {@code baseTime}. */
	public static long computeLatest(final TimingNode node, final long baseTime) {
		// Mirrors computeEarliest but takes maxima. HelperRun nodes return the base unchanged.
		final TimingRun media = node.owner;
		final ArrayList delays = node.links;
		if (media instanceof HelperRun) {
			return baseTime;
		}
		long maxTime = baseTime;
		final int numDelays = delays.size();
		for (int i = 0; i < numDelays; i++) {
			final TimingLink base = (TimingLink) delays.get(i);
			if (!(base instanceof TimingNode)) {
				continue;
			}
			final TimingNode outgoingLoop = (TimingNode) base;
			if (outgoingLoop.owner == media) {
				// Ignore self loops.
				continue;
			}

			final long timeLeft = computeLatest(outgoingLoop, baseTime + outgoingLoop.offset);
			maxTime = Math.max(maxTime, timeLeft);
		}

		final TimingNode next = media.startNode;
		final TimingNode prev = media.endNode;
		// From the start node, step forward by the run length. Example: base 100 and length 30
		// give 130.
		if (node == next) {
			final long startTime = baseTime + media.length();
			final long route = computeLatest(prev, startTime);
			final long nextTimeLeft = startTime - prev.offset;
			maxTime = Math.max(maxTime, Math.max(route, nextTimeLeft));
		}

		return maxTime;
	}

}
