/*
 * Holds one constant, the default tint mode SRC_IN; it cannot be instantiated.
 */
package unnamed;

import android.graphics.PorterDuff;

/** Vector image defaults. */
public final class VectorImage {
    public static final PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;

    private VectorImage() {}
}
