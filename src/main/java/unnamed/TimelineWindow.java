package unnamed;

/** Scratch holder for a timeline window. */
public final class TimelineWindow {
}
