package unnamed;

/** Receives a downscaled RGBA copy of the current frame for the scopes. */
public interface ScopeDataCallback {
    void onScopeData(byte[] rgba, int width, int height);
}
