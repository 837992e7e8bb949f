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
		// minStart holds the minimum found. Each link adds its own offset to the base, and links
		// back into the same run are skipped.
		final TimingRun run = node.owner;
		final ArrayList incoming = node.links;
		if (run instanceof HelperRun) {
			return baseTime;
		}
		long minStart = baseTime;
		final int numIncoming = incoming.size();
		for (int i = 0; i < numIncoming; i++) {
			final TimingLink link = (TimingLink) incoming.get(i);
			if (!(link instanceof TimingNode)) {
				continue;
			}
			final TimingNode source = (TimingNode) link;
			if (source.owner == run) {
				// Ignore self loops.
				continue;
			}
			final long candidateStart = computeEarliest(source, baseTime + source.offset);
			minStart = Math.min(minStart, candidateStart);
		}

		// From the end node, step back by the run length. Example: base 100 and length 30 give
		// start 70, which is then compared with the start node's result and with 70 minus its
		// offset.
		final TimingNode endNode = run.endNode;
		final TimingNode startNode = run.startNode;
		if (node == endNode) {
			final long start = baseTime - run.length();
			final long firstAdjacent = computeEarliest(startNode, start);
			return Math.min(Math.min(minStart, firstAdjacent), start - startNode.offset);
		}

		return minStart;
	}

	/** Computes the largest position reachable from a node, starting at {@code baseTime}. */
	public static long computeLatest(final TimingNode node, final long baseTime) {
		// Mirrors computeEarliest but takes maxima. HelperRun nodes return the base unchanged.
		final TimingRun run = node.owner;
		final ArrayList delays = node.links;
		if (run instanceof HelperRun) {
			return baseTime;
		}
		long maxTime = baseTime;
		final int numDelays = delays.size();
		for (int i = 0; i < numDelays; i++) {
			final TimingLink link = (TimingLink) delays.get(i);
			if (!(link instanceof TimingNode)) {
				continue;
			}
			final TimingNode target = (TimingNode) link;
			if (target.owner == run) {
				// Ignore self loops.
				continue;
			}

			final long candidate = computeLatest(target, baseTime + target.offset);
			maxTime = Math.max(maxTime, candidate);
		}

		final TimingNode startNode = run.startNode;
		final TimingNode endNode = run.endNode;
		// From the start node, step forward by the run length. Example: base 100 and length 30
		// give 130.
		if (node == startNode) {
			final long endTime = baseTime + run.length();
			final long latestFromEnd = computeLatest(endNode, endTime);
			final long endBound = endTime - endNode.offset;
			maxTime = Math.max(maxTime, Math.max(latestFromEnd, endBound));
		}

		return maxTime;
	}

}
