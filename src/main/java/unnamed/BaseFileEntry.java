package unnamed;

import java.io.File;

public class BaseFileEntry {
    public final File file;
    public final File partialFile;
    public final String key;

    public BaseFileEntry(File file, File partialFile, String key) {
        this.file = file;
        this.partialFile = partialFile;
        this.key = key;
    }
}
