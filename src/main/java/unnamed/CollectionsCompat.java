package unnamed;

import java.util.Collection;

// Size hint of an iterable for presizing lists.
public final class CollectionsCompat {
    private CollectionsCompat() {}

    public static int collectionSizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
