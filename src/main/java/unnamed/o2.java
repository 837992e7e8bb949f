package unnamed;

import android.content.Intent;

/** The result of a screen started for a result: its result code and data. */
public final class o2 {
    public final int e;
    public final Intent f;

    public o2(int resultCode, Intent data) {
        this.e = resultCode;
        this.f = data;
    }
}
