package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

// The grabs folder and moving grabs between its folders.
public final class PathNodes {
    private PathNodes() {
    }

    public static File screenshotsDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "Grabs");
        dir.mkdirs();
        return dir;
    }

    // Moves each file into the folder ("All" is the grabs folder itself); a clash gets "_N" before the extension.
    public static void moveToFolder(Context context, List files, String folder) {
        File root = screenshotsDir(context);
        File dir = "All".equals(folder) ? root : new File(root, folder);
        dir.mkdirs();
        for (Object o : files) {
            File src = (File) o;
            if (dir.equals(src.getParentFile())) continue;
            String name = src.getName();
            int dot = name.lastIndexOf('.');
            String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
            File dest = new File(dir, name);
            for (int n = 1; dest.exists(); n++) dest = new File(dir, base + "_" + n + ext);
            if (!src.renameTo(dest)) {
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    in.transferTo(out);
                } catch (IOException e) {
                    dest.delete();
                    continue;
                }
                src.delete();
            }
        }
    }

    // Builds the path of vector path-data commands (see PathNode.toPath).
    public static void toPath(PathNode[] nodes, android.graphics.Path path) {
        PathNode.toPath(nodes, path);
    }
}
