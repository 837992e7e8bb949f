/*
 * Builds the whole file list up front in the constructor, by a recursive walk from
 * walker.directory, then hands the files out of the pending queue in that order.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// Lists a directory tree in the walker's order; bottom-up gives each directory's contents before it.
public final class FileWalkerIterator implements Iterator {
    public final ArrayDeque pending = new ArrayDeque();

    public FileWalkerIterator(FileWalker walker) {
        List ordered = new ArrayList();
        collect(walker.directory, walker.traversalOrder == TraversalOrder.BOTTOM_UP, ordered);
        pending.addAll(ordered);
    }

    private static void collect(File file, boolean bottomUp, List out) {
        // A missing root yields nothing, and a missing child is skipped.
        if (!file.exists()) {
            return;
        }
        if (!bottomUp) {
            out.add(file);
        }
        // listFiles returns null for a directory it cannot read, which is then treated as empty.
        // Child order is whatever listFiles gives.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                collect(child, bottomUp, out);
            }
        }
        if (bottomUp) {
            out.add(file);
        }
    }

    @Override
    public boolean hasNext() {
        return !pending.isEmpty();
    }

    @Override
    public Object next() {
        if (pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        return pending.removeFirst();
    }
}
