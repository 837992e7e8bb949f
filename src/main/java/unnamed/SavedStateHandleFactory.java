package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** The state handles of an owner's models, by key. */
public final class SavedStateHandleFactory {
    public final Map<String, Bundle> handles = new LinkedHashMap<>();
}
