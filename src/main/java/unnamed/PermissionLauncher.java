/*
 * Pairs a permission request with its answer: launch sends the permissions under requestCode, and
 * deliver, given the answered arrays, turns them through the contract into a permission-to-granted
 * map for the callback.
 */
package unnamed;

// Asks for runtime permissions and hands the contract's parsed result to the callback.
public final class PermissionLauncher {
    private final BaseActivity activity;
    private final int requestCode;
    private final PermissionContract contract;
    private final PermissionCallback callback;

    public PermissionLauncher(BaseActivity activity, int requestCode, PermissionContract contract, PermissionCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public final void launch(String[] permissions) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Package-private, so only code in this package can feed answers in; an empty permissions
     * array hands the callback an empty map.
     */
    final void deliver(String[] permissions, int[] grantResults) {
        callback.onActivityResult(contract.parseResult(permissions, grantResults));
    }
}
