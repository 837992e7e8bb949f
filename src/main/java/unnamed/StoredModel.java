package unnamed;

import android.os.Bundle;

/** A model kept across recreation, with the state it saves under its key. */
public class StoredModel {
    public final String key;
    public Bundle state = new Bundle();
    public boolean attached;

    public StoredModel(String key) {
        this.key = key;
    }
}
