/*
 * Plain JUnit tests for collection helpers. They cover a multimap entry set that keeps Storage's
 * running value total in step, filtered sets that stack predicates, a live union view, map
 * capacity sizing and pair-to-map conversion, multi-delimiter search from a start index, and a
 * file walker that lists children before their parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import kotlin.Pair;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class CollectionHelpersTest {
    @Test
    public void removingAMapEntryDropsTheKeyAndItsValuesFromTheTotal() {
        Map backing = new HashMap();
        backing.put("a", new ArrayList(Arrays.asList(1, 2, 3)));
        backing.put("b", new ArrayList(Arrays.asList(4)));
        // Storage starts with a total of 4: three values under a and one under b.
        Storage storage = new Storage(backing);
        MultiMap view = new MultiMap(storage, backing);
        MapEntrySet entries = new MapEntrySet(view);
        Map.Entry a = null;
        for (Object e : entries) if ("a".equals(((Map.Entry) e).getKey())) a = (Map.Entry) e;
        // Removing the entry drops key a from the backing map and subtracts its three values, so 4
        // becomes 1.
        assertTrue(entries.remove(a));
        assertFalse(backing.containsKey("a"));
        assertEquals(1, storage.totalSize);
        // Removing an entry that is already gone returns false and leaves the total alone.
        assertFalse(entries.remove(a));
        assertEquals(1, storage.totalSize);
        // Retaining nothing clears every entry, and the total falls to 0.
        entries.retainAll(new ArrayList());
        assertEquals(0, storage.totalSize);
        assertTrue(entries.isEmpty());
    }

    @Test
    public void filteredSetsCombinePredicatesAndUnionsAreLive() {
        Set numbers = new TreeSet(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        Set even = MediaUtils.withPredicate(numbers, o -> (Integer) o % 2 == 0);
        // Filtering an already filtered set applies both predicates, and a sorted source gives a
        // FilteredSortedSet.
        Set evenAndSmall = MediaUtils.withPredicate(even, o -> (Integer) o < 7);
        assertEquals(new HashSet(Arrays.asList(2, 4, 6)), new HashSet(evenAndSmall));
        assertTrue(evenAndSmall instanceof FilteredSortedSet);
        // A plain HashSet source is filtered too, and an always-true predicate passes its contents
        // through unchanged.
        Set plain = MediaUtils.withPredicate(new HashSet(numbers), o -> (Integer) o > 8);
        assertEquals(new HashSet(Arrays.asList(9, 10)), new HashSet(MediaUtils.withPredicate(plain, o -> true)));

        class Second extends HashSet implements Iterables {
        }
        Set first = new HashSet(Arrays.asList("a"));
        Second second = new Second();
        // The union is live: elements added to either set after it is built show up, and its size
        // counts each element once.
        Set union = MediaUtils.unionSet(first, second);
        second.add("b");
        first.add("c");
        assertEquals(new HashSet(Arrays.asList("a", "b", "c")), new HashSet(union));
        assertEquals(3, union.size());
        assertTrue(MediaUtils.setEquals(union, new HashSet(Arrays.asList("a", "b", "c"))));
    }

    @Test
    public void mapCapacityAndPairsToMap() {
        // The values fit n / 0.75 + 1, truncated: 0 gives 1, 1 gives 2, and 6 gives 9; a very
        // large n is capped at Integer.MAX_VALUE.
        assertEquals(1, MapUtils.mapCapacity(0));
        assertEquals(2, MapUtils.mapCapacity(1));
        assertEquals(9, MapUtils.mapCapacity(6));
        assertEquals(Integer.MAX_VALUE, MapUtils.mapCapacity(1 << 30));
        assertTrue(MapUtils.pairsToMap(new ArrayList()).isEmpty());
        assertEquals(Map.of("k", "v"), MapUtils.pairsToMap(new ArrayList(List.of(new Pair("k", "v")))));
        // With x repeated, the later value 3 wins, while keys keep first-insertion order x, y.
        Map many = MapUtils.pairsToMap(new ArrayList(List.of(new Pair("x", 1), new Pair("y", 2), new Pair("x", 3))));
        assertEquals(List.of("x", "y"), new ArrayList(many.keySet()));
        assertEquals(3, many.get("x"));
    }

    @Test
    public void delimiterSearchFindsTheEarliestMatchAtOrAfterTheStart() {
        // The pair holds the match start and a second value, 1 here for the single-character ';'
        // at index 2.
        Pair c = (Pair) new IndexOfFunction(new char[]{',', ';'}, (byte) 1).invoke("ab;c,d", 0);
        assertEquals(2, c.getFirst());
        assertEquals(1, c.getSecond());
        // Starting at 3 skips the ';' at 2 and finds the ',' at 4.
        Pair fromStart = (Pair) new IndexOfFunction(new char[]{',', ';'}, (byte) 1).invoke("ab;c,d", 3);
        assertEquals(4, fromStart.getFirst());
        assertNull(new IndexOfFunction(new char[]{'#'}, (byte) 1).invoke("abc", 0));
        // The earliest of several strings wins: "=>" at 1, with a second value of 2, its length.
        Pair s = (Pair) new IndexOfFunction(List.of("--", "=>"), (byte) 2).invoke("a=>b--c", 0);
        assertEquals(1, s.getFirst());
        assertEquals(2, s.getSecond());
        // Starting at 2 passes the "=>" begun at 1, so "--" at 4 is found.
        Pair s2 = (Pair) new IndexOfFunction(List.of("--", "=>"), (byte) 2).invoke("a=>b--c", 2);
        assertEquals(4, s2.getFirst());
        assertNull(new IndexOfFunction(List.of("zz"), (byte) 2).invoke("abc", 0));
    }

    @Test
    public void fileWalkerListsChildrenBeforeTheirParent() throws Exception {
        File root = Files.createTempDirectory("walk").toFile();
        File sub = new File(root, "sub");
        sub.mkdirs();
        File leaf = new File(sub, "leaf.txt");
        Files.writeString(leaf.toPath(), "x");
        List order = new ArrayList();
        // Iteration is post-order: leaf, then sub, then root.
        for (Object f : new FileWalker(root)) order.add(f);
        assertEquals(List.of(leaf, sub, root), order);
    }
}
