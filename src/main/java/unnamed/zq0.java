package unnamed;

/** Makes the track infos of one renderer's track group. */
public interface zq0 {
    EntryList e(int rendererIndex, k41 group, int[] support);
}
