/*
 * Holds one shared empty map from Collections.emptyMap; the private constructor blocks instances.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapSingleton {
    public static final Map instance = Collections.emptyMap();

    private EmptyMapSingleton() {
    }
}
