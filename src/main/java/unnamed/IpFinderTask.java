package unnamed;

import android.content.Context;

import com.symevex.app.ndi.NdiFinder;
import com.symevex.app.ndi.NdiLib;
import com.symevex.app.pro.ScreenshotLibraryActivity;
import com.symevex.app.ui.SourceListActivity;

import java.util.List;

/**
 * Kind 6 hides the grabs viewer's controls. Kind 8 is the "ndi-find" scan: it runs while the
 * activity's scanning flag is set and hands each list found to UiUpdateTask on the UI thread.
 */
public final class IpFinderTask implements Runnable {
    /** Searching this long with nothing found (since the start or the last source seen) switches to the longer hint. */
    static final long LONG_SEARCH_MS = 6000;
    public final Object target;
    public final byte kind;

    public IpFinderTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6 -> ((ScreenshotLibraryActivity) target).setOverlayVisible(false);
            default -> scan((SourceListActivity) target);
        }
    }

    private static void scan(SourceListActivity activity) {
        if (!NdiLib.INSTANCE.ensureInitialized()) {
            MonitorLog.INSTANCE.addEntry(2, "NDI runtime failed to initialise");
            activity.scanning = false;
            return;
        }
        NdiLib.INSTANCE.setExtraIps(activity.getSharedPreferences("ndi", Context.MODE_PRIVATE).getString("extra_ips", null));
        long start = System.currentTimeMillis();
        try (NdiFinder finder = new NdiFinder(true, null)) {
            while (activity.scanning && !Thread.currentThread().isInterrupted()) {
                List sources = finder.refresh(1000);
                if (!activity.scanning) break;
                if (!sources.isEmpty()) start = System.currentTimeMillis();
                boolean longSearch = sources.isEmpty() && System.currentTimeMillis() - start > LONG_SEARCH_MS;
                activity.runOnUiThread(new UiUpdateTask(activity, sources, longSearch));
            }
        }
    }
}
