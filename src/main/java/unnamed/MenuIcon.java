/*
 * Wraps the Drawable shown for one menu item; the reference is fixed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** A menu item's icon. */
public final class MenuIcon {
    public final Drawable drawable;

    public MenuIcon(Drawable drawable) {
        this.drawable = drawable;
    }
}
