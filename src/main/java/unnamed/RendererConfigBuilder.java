/*
 * Copies the constrain flag, overrides, disabled types and text preferences of a RendererConfig
 * into a private result. Chained calls edit that copy, and build hands out a further copy of it.
 */
package unnamed;

/** Builds changed track selector parameters from existing ones. */
public final class RendererConfigBuilder {
    private final RendererConfig result;

    public RendererConfigBuilder(RendererConfig config) {
        result = new RendererConfig(config.constrainAudioChannelCount);
        result.overrides.putAll(config.overrides);
        result.disabledTrackTypes.addAll(config.disabledTrackTypes);
        result.preferredTextLanguages.addAll(config.preferredTextLanguages);
        result.preferredTextRoleFlags = config.preferredTextRoleFlags;
        result.ignoredTextSelectionFlags = config.ignoredTextSelectionFlags;
    }

    public RendererConfigBuilder clearOverridesOfType(int trackType) {
        // Drops the whole override entry keyed by this track type.
        result.overrides.remove(trackType);
        return this;
    }

    public RendererConfigBuilder setTypeDisabled(int trackType, boolean disabled) {
        if (disabled) result.disabledTrackTypes.add(trackType);
        else result.disabledTrackTypes.remove(trackType);
        return this;
    }

    public RendererConfigBuilder resetTextLanguage() {
        result.preferredTextLanguages.clear();
        return this;
    }

    public RendererConfigBuilder resetTextRole() {
        result.preferredTextRoleFlags = 0;
        return this;
    }

    public RendererConfigBuilder resetTextFlags() {
        result.ignoredTextSelectionFlags = 0;
        return this;
    }

    /** A new parameters object; the one the builder started from is left as it was. */
    public TrackParameters build() {
        // Copies result through a new builder, so calls made on this builder after build never
        // change a parameters object already returned.
        return new RendererConfigBuilder(result).result;
    }
}
