package unnamed;

/** Cues with their start time and duration. */
public interface CuesWithTiming {
}
