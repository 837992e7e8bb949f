/*
 * Computed once at class load, this is true only when the manufacturer is Amazon and the model is
 * AFTM or AFTB.
 */
package unnamed;

import android.os.Build;

public abstract class DeviceQuirks {
    public static final boolean IS_FIRE_TV;

    static {
        if(("Amazon".equals(Build.MANUFACTURER)) && (("AFTM".equals(Build.MODEL)) || ("AFTB".equals(Build.MODEL)))) {
            IS_FIRE_TV = true;
        }
        else {
            IS_FIRE_TV = false;
        }
    }
}
