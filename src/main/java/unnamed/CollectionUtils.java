package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

// Collection helpers in the shape of Kotlin's collection functions.
public final class CollectionUtils {
    private CollectionUtils() {}

    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static List toList(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) list.add(item);
        return list;
    }

    /** Items in first-seen order without repeats (equals). */
    public static List distinct(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : items) set.add(item);
        return new ArrayList(set);
    }

    public static List sorted(Iterable items) {
        List list = toList(items);
        list.sort(null);
        return list;
    }

    public static List sortedWith(Comparator comparator, Iterable items) {
        List list = toList(items);
        list.sort(comparator);
        return list;
    }

    /**
     * Joins the items with the separator; mask bits say which further arguments are defaults
     * (62: prefix, postfix, limit, truncation and transform; 30 keeps the given transform).
     */
    public static String joinToString(Iterable items, String separator, Object transform, int mask) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) sb.append(separator);
            first = false;
            if ((mask & 32) == 0 && transform instanceof kotlin.jvm.functions.Function1) sb.append(((kotlin.jvm.functions.Function1) transform).invoke(item));
            else if ((mask & 32) == 0 && transform instanceof java.util.function.Function) sb.append(((java.util.function.Function) transform).apply(item));
            else sb.append(item);
        }
        return sb.toString();
    }
}
