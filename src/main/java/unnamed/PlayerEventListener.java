package unnamed;

import androidx.media3.common.MediaItem;

import java.util.List;

/** A player listener: tracks, metadata, device info, media item and cues. */
public interface PlayerEventListener {
    void onTracksChanged(Tracks tracks);

    void onMediaMetadataChanged(MediaMetadata metadata);

    void onDeviceInfoChanged(DeviceInfo deviceInfo);

    void onMediaItemTransition(MediaItem mediaItem);

    void onCues(List cues);
}
