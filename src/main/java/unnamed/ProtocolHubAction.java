/*
 * Wraps one of two hub calls as an ActivationCallback: compute runs perform and returns
 * Dialogs.UNIT. The two-argument constructor leaves protocol null, and kind 0 would pass that null
 * on to showAddressDialog; every kind other than 0 refreshes.
 */
package unnamed;

import com.symevex.app.pro.ProtocolHubActivity;

/** Protocol hub actions: kind 0 opens the address dialog of protocol, kind 1 refreshes the hub's rows. */
public final class ProtocolHubAction implements ActivationCallback {
    public final ProtocolHubActivity activity;
    public final byte kind;
    public final StreamProtocol protocol;

    public ProtocolHubAction(ProtocolHubActivity activity, byte kind) {
        this(activity, kind, null);
    }

    public ProtocolHubAction(ProtocolHubActivity activity, byte kind, StreamProtocol protocol) {
        this.activity = activity;
        this.kind = kind;
        this.protocol = protocol;
    }

    public void perform() {
        if (kind == 0) {
            activity.showAddressDialog(protocol);
        } else {
            activity.refreshRows();
        }
    }

    @Override
    public Object compute() {
        perform();
        return Dialogs.UNIT;
    }
}
