package unnamed;

/** Source of track ids for the tracks a reader creates. */
public interface FrameInfo {
}
