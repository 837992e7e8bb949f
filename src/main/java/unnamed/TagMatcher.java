package unnamed;

/** Decides from a tag frame's version and id bytes whether to decode it. */
public interface TagMatcher {
    boolean matchesTag(int majorVersion, int id0, int id1, int id2, int id3);
}
