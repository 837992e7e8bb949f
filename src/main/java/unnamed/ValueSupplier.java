package unnamed;

import android.util.Base64;

/** Kind 1: a new playback session id, 12 random bytes as URL-safe Base64. */
public final class ValueSupplier implements ValueSource {
    public final byte kind;

    public ValueSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        byte[] bytes = new byte[12];
        PlaybackTimeline.random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
