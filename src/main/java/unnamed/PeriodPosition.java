package unnamed;

/**
 * Holds the three values as given. The constructor does not check windowIndex against the
 * timeline.
 */
public final class PeriodPosition {
	/**
	 * The timeline containing the position.
	 */
	public final MediaTimeline timeline;
	/**
	 * The window index of the position.
	 */
	public final int windowIndex;
	/**
	 * The position within the window indicated by {@link #windowIndex}.
	 */
	public final long positionMs;

	/**
	 * Creates an instance.
	 *
	 * @param timeline    The timeline containing the position.
	 * @param windowIndex The window index of the position.
	 * @param positionMs  The position within the window indicated by
	 *                    {@link #windowIndex}.
	 */
	public PeriodPosition(
	MediaTimeline timeline,
	int windowIndex,
	long positionMs) {
		this.timeline = timeline;
		this.windowIndex = windowIndex;
		this.positionMs = positionMs;
	}
}
