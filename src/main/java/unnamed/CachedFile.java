/*
 * Concrete file entry that passes its file, partial file and key to BaseFileEntry.
 */
package unnamed;

import java.io.File;

public final class CachedFile extends BaseFileEntry {
    public CachedFile(File file, File partialFile, String key) { super(file, partialFile, key); }
}
