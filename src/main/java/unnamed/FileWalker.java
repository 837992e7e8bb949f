/*
 * Holds a directory with a bottom-up traversal order fixed by the constructor, and creates a fresh
 * FileWalkerIterator over itself on every iterator() call.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;

public final class FileWalker implements Walkable {
    public final File directory;
    public final TraversalOrder traversalOrder;

    public FileWalker(File file) {
        this.directory = file;
        this.traversalOrder = TraversalOrder.BOTTOM_UP;
    }

    @Override
    public final Iterator iterator() {
        return new FileWalkerIterator(this);
    }
}
