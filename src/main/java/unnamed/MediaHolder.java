package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds the items of a media period. */
public final class MediaHolder {
    public final List items = new ArrayList();
}
