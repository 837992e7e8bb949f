/*
 * Lists what is in the screenshots folder. listFolders returns its sub-folder names sorted without
 * regard to case, with "All" placed first. listFiles gathers the files for one folder name, or for
 * "All" the root plus each direct sub-folder, one level deep, and returns them newest first.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

// Listing of the grabs folder: its sub-folders, and its files under "All" or one folder.
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static ArrayList<String> listFolders(Context context) {
        ArrayList<String> names = new ArrayList<>();
        File[] dirs = PathNodes.screenshotsDir(context).listFiles(File::isDirectory);
        if (dirs != null) for (File d : dirs) names.add(d.getName());
        names.sort(String.CASE_INSENSITIVE_ORDER);
        // "All" is added after sorting, so it stays first; a real sub-folder named "All" would
        // also be listed.
        names.add(0, "All");
        return names;
    }

    public static List<File> listFiles(Context context, String folder) {
        File root = PathNodes.screenshotsDir(context);
        ArrayList<File> files = new ArrayList<>();
        if ("All".equals(folder)) {
            addFiles(root, files);
            File[] dirs = root.listFiles(File::isDirectory);
            if (dirs != null) for (File d : dirs) addFiles(d, files);
        } else {
            addFiles(new File(root, folder), files);
        }
        // reversed() applies only to the date comparison, so files with the same date are sorted
        // by name from A to Z.
        files.sort(Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getName));
        return files;
    }

    private static void addFiles(File dir, List<File> out) {
        File[] found = dir.listFiles(File::isFile);
        // listFiles returns null when the folder is missing or cannot be read, so such a folder
        // adds nothing.
        if (found != null) out.addAll(Arrays.asList(found));
    }
}
