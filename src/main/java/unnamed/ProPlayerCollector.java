/*
 * A flow collector that handles each emitted value by kind: kind 0 passes a ConnectionState to the
 * activity on the collecting thread, and other kinds post a size update to the UI thread. Null
 * values are ignored, and emit never suspends; it returns Unit at once.
 */
package unnamed;

import com.symevex.app.pro.ProPlayerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Kind 0 shows each connection state on the player; any other kind applies each viewport change. */
public final class ProPlayerCollector implements FlowCollector<Object> {
    public final ProPlayerActivity activity;
    public final byte kind;

    public ProPlayerCollector(ProPlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        if (kind == 0) {
            if (value != null) activity.onConnectionState((ConnectionState) value);
        } else if (value != null) {
            ViewportChange change = (ViewportChange) value;
            // The ProPlayerSizeUpdater of kind 0 carries the change's width, height and scale.
            activity.runOnUiThread(new ProPlayerSizeUpdater(activity, change.width, change.height, change.scale, (byte) 0));
        }
        return Unit.INSTANCE;
    }
}
