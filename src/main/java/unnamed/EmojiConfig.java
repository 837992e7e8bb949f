package unnamed;

import android.content.Context;

/** Emoji font preload settings: the context whose font provider is asked. */
public final class EmojiConfig {
    public final Context source;

    public EmojiConfig(Context source) {
        this.source = source;
    }
}
