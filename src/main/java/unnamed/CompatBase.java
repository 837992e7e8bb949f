/*
 * Static Android helpers: one packs string-keyed pairs into a Bundle by value type, and the other
 * looks up an emoji font content provider that belongs to a system app and wraps it for font
 * loading.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import java.io.Serializable;

public abstract class CompatBase {
    // A Bundle holding each pair's second under its first.
    public static Bundle createBundle(ValuePair... pairs) {
        // The capacity is the pair count; a repeated key keeps the last value put.
        Bundle bundle = new Bundle(pairs.length);
        for (ValuePair pair : pairs) {
            // Every pair's first must be a String, or the cast throws ClassCastException.
            String key = (String) pair.first;
            Object value = pair.second;
            // A null value is stored as a null String. A value that is neither a String nor a
            // Parcelable must be Serializable, or the cast throws.
            if (value == null || value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else {
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }

    // The emoji font provider of a system app (action LOAD_EMOJI_FONT), or null when there is none.
    public static FontProviderHandle createFontProvider(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Providers are checked in the order the package manager returns them; the first one from
        // a system-flagged app wins.
        for (android.content.pm.ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            android.content.pm.ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                // Loads from that provider's authority with a fixed query string.
                return new FontProviderHandle(new FontRequestLoader(context, provider.authority, "emojicompat-emoji-font"));
            }
        }
        return null;
    }
}
