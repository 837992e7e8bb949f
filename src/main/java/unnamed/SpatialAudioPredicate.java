/*
 * Decides whether an audio Format is acceptable for the renderer's channel-count limits and the
 * device spatializer. It accepts unless the renderer constrains channel count, the selection
 * parameters do not lift that limit, and the format declares more than two channels. Then ac3,
 * eac3, eac3-joc and ac4 are accepted outright unless API 32 or newer reports spatialization as
 * supported; those cases and every other format are accepted only when the spatializer is
 * available, enabled and says a 16-bit PCM format with a matching channel mask can be spatialized.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.Spatializer;
import android.os.Build;

import java.util.Objects;

public final class SpatialAudioPredicate implements Predicate {
    /**
     * Supplies the channel-count override, the spatializer state and the audio attributes.
     */
    public final SelectionParams selectionParams;
    /**
     * Only its constrainAudioChannelCount flag is read.
     */
    public final RendererConfig rendererConfig;

    public SpatialAudioPredicate(SelectionParams selectionParams, RendererConfig rendererConfig) {
        this.selectionParams = selectionParams;
        this.rendererConfig = rendererConfig;
    }

    @Override
    public final boolean apply(Object object) {
        // Any object other than a Format throws ClassCastException.
        Format format = (Format) object;
        SelectionParams selectionParams = this.selectionParams;
        if (this.rendererConfig.constrainAudioChannelCount) {
            Boolean channelCountUnconstrained = selectionParams.channelCountUnconstrained;
            // A null override counts as constrained.
            if (channelCountUnconstrained == null || !channelCountUnconstrained) {
                int channelCount = format.channelCount;
                String mimeType = format.sampleMimeType;
                // An unknown count (-1) or stereo and below is accepted at the end.
                if (channelCount != -1 && channelCount > 2) {
                    if (mimeType != null) {
                        switch (mimeType) {
                            case "audio/eac3-joc":
                            case "audio/ac3":
                            case "audio/ac4":
                            case "audio/eac3":
                                if (Build.VERSION.SDK_INT >= 32) {
                                    SpatializerState spatialAudioInfo = selectionParams.spatializerState;
                                    if (spatialAudioInfo != null && spatialAudioInfo.spatializationSupported) {
                                        // Breaking out sends these formats on to the spatializer
                                        // check.
                                        break;
                                    }
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                    // Below API 32 a multichannel format that was not accepted above is rejected.
                    if (Build.VERSION.SDK_INT >= 32) {
                        SpatializerState spatialAudioInfo2 = selectionParams.spatializerState;
                        if (spatialAudioInfo2 != null && spatialAudioInfo2.spatializationSupported) {
                            Spatializer spatializer = (Spatializer) spatialAudioInfo2.spatializer;
                            if (spatializer != null && spatializer.isAvailable()) {
                                Spatializer enabledSpatializer = (Spatializer) selectionParams.spatializerState.spatializer;
                                if (enabledSpatializer != null && enabledSpatializer.isEnabled()) {
                                    SpatializerState state = selectionParams.spatializerState;
                                    PlaybackAttributes audioAttributes = selectionParams.audioAttributes;
                                    Spatializer stateSpatializer = (Spatializer) state.spatializer;
                                    boolean canBeSpatialized;
                                    // Repeats the same conditions before querying the spatializer.
                                    if (stateSpatializer != null && state.spatializationSupported && stateSpatializer.isAvailable()) {
                                        Spatializer activeSpatializer = (Spatializer) state.spatializer;
                                        if (activeSpatializer != null && activeSpatializer.isEnabled()) {
                                            int formatChannelCount = format.channelCount;
                                            // Channel count as laid out for the spatializer
                                            int linearChannelCount;
                                            if (Objects.equals(mimeType, "audio/eac3-joc")) {
                                                // E.g. eac3-joc reporting 16 channels is treated as
                                                // 12, iamf with unknown count as 6, and ac4 with 18
                                                // or 21 as 24.
                                                linearChannelCount = formatChannelCount == 16 ? 12 : formatChannelCount;
                                            } else if (Objects.equals(mimeType, "audio/iamf")) {
                                                linearChannelCount = formatChannelCount == -1 ? 6 : formatChannelCount;
                                            } else if (Objects.equals(mimeType, "audio/ac4") && (formatChannelCount == 18 || formatChannelCount == 21)) {
                                                linearChannelCount = 24;
                                            } else {
                                                linearChannelCount = formatChannelCount;
                                            }
                                            int channelMask = format.channelMask;
                                            // The format's own mask is kept only if it is known
                                            // and the count was not remapped; otherwise one is
                                            // derived from the count, e.g. eac3-joc at 16 uses the
                                            // mask for 12.
                                            if (channelMask == -1 || formatChannelCount != linearChannelCount) {
                                                channelMask = AudioUtil.getChannelMask(linearChannelCount);
                                            }
                                            // A zero mask means no layout for that count, so the
                                            // format cannot be spatialized.
                                            if (channelMask != 0) {
                                                AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                                        .setChannelMask(channelMask);
                                                int sampleRate = format.sampleRate;
                                                // An unknown sample rate leaves the builder's
                                                // default.
                                                if (sampleRate != -1) {
                                                    builder.setSampleRate(sampleRate);
                                                }
                                                canBeSpatialized = ((Spatializer) state.spatializer)
                                                        .canBeSpatialized(audioAttributes.getPlatformAttributes(), builder.build());
                                            } else {
                                                canBeSpatialized = false;
                                            }
                                        } else {
                                            canBeSpatialized = false;
                                        }
                                    } else {
                                        canBeSpatialized = false;
                                    }
                                    if (canBeSpatialized) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // A multichannel format the spatializer cannot render is rejected.
                    return false;
                }
            }
        }
        // Every unconstrained or at-most-stereo case ends here as accepted.
        return true;
    }
}
