package unnamed;

/** Finds, from the input's position, whether a target lies before, in or after the next unit. */
public interface PositionSeeker {
    SeekResult seek(ExtractorInput input, long target);
}
