package unnamed;

import java.util.Collections;
import java.util.List;

// What the opened USB video device reported: its name and modes.
public final class UvcFormats {
    public static volatile String title;
    public static volatile List<FormatInfo> formats = Collections.emptyList();

    private UvcFormats() {}
}
