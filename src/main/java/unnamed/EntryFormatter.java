package unnamed;

import kotlin.jvm.functions.Function1;

// Formats a list entry for joinToString; kind 3 writes a LabeledValue as "label: value".
public final class EntryFormatter implements Function1<Object, CharSequence> {
    public final byte kind;

    public EntryFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object entry) {
        if (kind == 3 && entry instanceof LabeledValue) return ((LabeledValue) entry).label + ": " + ((LabeledValue) entry).value;
        return String.valueOf(entry);
    }
}
