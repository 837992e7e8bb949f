/*
 * Holds one value twice. A volatile field stores NullMarkers.NULL in place of null, and a
 * MutableStateFlow gets the raw value, so collectors see null while the field never holds it.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** A state value that can be collected as a flow; null is held as NullMarkers.NULL. */
public final class ObservableState {
    public static final long VALUE_OFFSET;

    static {
        try {
            // The offset is looked up by the field's name, so renaming value makes class
            // initialisation fail.
            VALUE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ObservableState.class.getDeclaredField("value"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private volatile Object value;
    public final MutableStateFlow<Object> flow;

    public ObservableState(Object initial) {
        this.value = initial == null ? NullMarkers.NULL : initial;
        this.flow = StateFlowKt.MutableStateFlow(initial);
    }

    public Object getValue() {
        Object v = value;
        return v == NullMarkers.NULL ? null : v;
    }

    public void setValue(Object v) {
        value = v == null ? NullMarkers.NULL : v;
        flow.setValue(v);
    }
}
