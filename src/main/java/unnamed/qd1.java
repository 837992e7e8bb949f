package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Window insets; a answers h(typeMask) with the insets of those types. */
public final class qd1 {
    public final Impl a;

    public qd1(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    /** The platform insets behind a qd1. */
    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public p40 h(int typeMask) {
            Insets i = insets.getInsets(typeMask);
            return new p40(i.left, i.top, i.right, i.bottom);
        }
    }
}
