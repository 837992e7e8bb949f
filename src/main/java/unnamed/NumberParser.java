package unnamed;

import kotlin.text.StringsKt;

// Number parsing that answers null instead of throwing.
public final class NumberParser {
    private NumberParser() {}

    public static Float parseFloatOrNull(String s) {
        return StringsKt.toFloatOrNull(s);
    }
}
