package unnamed;

import java.util.Locale;
import java.util.function.Function;

// Formats a list element for joining; kind 2 writes a byte as two lower-case hex digits.
public final class ElementFormatter implements Function {
    public final byte kind;

    public ElementFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object element) {
        if (kind == 2) {
            return String.format(Locale.US, "%02x", Byte.valueOf((Byte) element));
        }
        return String.valueOf(element);
    }
}
