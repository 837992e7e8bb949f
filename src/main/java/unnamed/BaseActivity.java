/*
 * Hands each registered launcher request code 0x4d00 plus its registration index, and
 * onRequestPermissionsResult subtracts the base to find it again. Codes outside that range reach
 * only the platform handler. Launchers are never removed, so each index stays valid for the
 * activity's life.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

// Base of the app's screens: hands out permission launchers whose results come back through onRequestPermissionsResult.
public class BaseActivity extends Activity {
    private static final int LAUNCHER_BASE = 0x4d00;
    private final ArrayList<PermissionLauncher> launchers = new ArrayList<>();

    public final PermissionLauncher registerLauncher(PermissionCallback callback, PermissionContract contract) {
        // e.g. the third launcher registered gets 0x4d02.
        PermissionLauncher launcher = new PermissionLauncher(this, LAUNCHER_BASE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int index = requestCode - LAUNCHER_BASE;
        if (index >= 0 && index < launchers.size()) launchers.get(index).deliver(permissions, grantResults);
    }
}
