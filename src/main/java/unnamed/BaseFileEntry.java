/*
 * Immutable pair of a file and a string key, both set once at construction.
 */
package unnamed;

import java.io.File;

public class BaseFileEntry {
    public final File file;
    public final String key;

    public BaseFileEntry(File file, File partialFile, String key) {
        this.file = file;
        this.key = key;
    }
}
