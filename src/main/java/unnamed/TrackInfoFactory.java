package unnamed;

/** Makes the track infos of one renderer's track group. */
public interface TrackInfoFactory {
    EntryList createTrackInfos(int rendererIndex, TrackGroup group, int[] support);
}
