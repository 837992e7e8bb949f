/*
 * Carries out a dialog button press by choosing one of six actions from a mode byte: delete a LUT
 * file and refresh its list, parse and store a custom aspect ratio, run a callback on
 * confirmation, delete a screenshot folder, move selected screenshots into a chosen folder, or
 * save extra IP addresses and restart a scan. Each branch casts the two untyped constructor
 * arguments to the types it needs, so the caller must pair each mode with matching arguments or a
 * ClassCastException is thrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.symevex.app.pro.LutLibraryActivity;
import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.ScreenshotLibraryActivity;
import com.symevex.app.ui.SourceListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

// Shared dialog click handler; mode selects which dialog action runs.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Their types depend on mode; the first line of each case shows the casts.
     */
    private final byte mode; private final Object firstArg, secondArg;

    public DialogClickListener(Object arg1, Object arg2, byte mode) {
        this.mode = mode; this.firstArg = arg1; this.secondArg = arg2;
    }

    @Override
 public final void onClick(DialogInterface dialog, int which) {

        // Modes 0 to 4 have their own cases and every other value goes to default.
        switch(mode) {
            case 0:
                // The result of delete is ignored, so the list refreshes even when the file could
                // not be removed.
                File lutFile = (File) firstArg; LutLibraryActivity lutLibrary = (LutLibraryActivity) secondArg;
                lutFile.delete();
                lutLibrary.refreshList();
                break;

            case 1:
                EditText input = (EditText) firstArg; ProPlayerActivity player = (ProPlayerActivity) secondArg;
                String text = StringUtil.trim(input.getText().toString()).toString();
                float aspect;
                if (StringUtil.contains(text, ":", false)) {
                    List parts = StringUtil.split(text, new String[]{":"});
                    String first = (String) CollectionUtils.getOrNull(0, parts);
                    Float numerator = first != null ? NumberParser.parseFloatOrNull(first) : null;
                    String second = (String) CollectionUtils.getOrNull(1, parts);
                    Float denominator = second != null ? NumberParser.parseFloatOrNull(second) : null;
                    // A missing part, an unparsable number or a denominator of zero or below gives
                    // 0, which then fails the range check. For example, "16:9" gives 16 / 9 ≈
                    // 1.778, and any text after a second colon is ignored.
                    aspect = (numerator == null || denominator == null || denominator <= 0) ? 0 : numerator / denominator;
                } else {
                    Float value = NumberParser.parseFloatOrNull(text);
                    aspect = value != null ? value : 0F;
                }
                // The bounds are strict: "21:9" ≈ 2.333 is accepted, while "1:10" = 0.1 and a
                // failed parse (0) show the error message.
                if (aspect > 0.2F && aspect < 10F) {
                    RecordingTools recordingTools = player.tools;
                    // This throws if tools was never assigned, so the dialog assumes the player
                    // has finished setting up.
                    if (recordingTools == null) Intrinsics.throwUninitializedPropertyAccessException("tools");
                    recordingTools.customAspectRatio = aspect;
                    recordingTools.aspectGuide = 7;
                    // apply() writes the "pro" preferences asynchronously, and the value is stored
                    // under "custom_aspect".
                    player.getSharedPreferences("pro", Context.MODE_PRIVATE).edit().putFloat("custom_aspect", aspect).apply();
                } else {
                    player.showMessage("Invalid ratio");
                }
                break;

            case 2:
                Choice choice = (Choice) firstArg; ActivationCallback callback = (ActivationCallback) secondArg;
                // Any other choice closes the dialog without running the callback.
                if (choice instanceof ConfirmChoice)
                    callback.compute();
                break;

            case 3:
                ScreenshotLibraryActivity library = (ScreenshotLibraryActivity) firstArg; String f = (String) secondArg;
                // "All" is the filter value and not a real folder, so nothing is deleted for it,
                // but the filter reset and reload below still run.
                if (!f.equals("All")) {
                    File extFilesDir = library.getExternalFilesDir(null);
                    File parentGrabsDir = new File(extFilesDir, "Grabs");
                    parentGrabsDir.mkdirs();
                    File folderDir = new File(parentGrabsDir, f);
                    // Delete the folder and everything in it
                    boolean deleteStatus = true;
                    FileWalkerIterator s = new FileWalkerIterator(new FileWalker(folderDir));
                    while (s.hasNext()) {
                        File child = (File) s.next();
                        // A file counts as removed if delete succeeds or the file is already gone.
                        // The first failure clears deleteStatus for good, but the walk still
                        // visits every entry.
                        if ((child.delete() || !child.exists()) && deleteStatus) {
                            continue;
                        }
                        deleteStatus = false;
                    }
                }
                // If the deleted folder was the active filter, the filter falls back to "All".
                if (Intrinsics.areEqual(library.folderFilter, f))
                    library.folderFilter = "All";
                library.refreshFolderChips();
                library.reloadLibrary();
                break;
            case 4:
                String[] string1 = (String[]) firstArg; ScreenshotLibraryActivity string2 = (ScreenshotLibraryActivity) secondArg;
                // The last entry of the options array opens the new-folder dialog, and any other
                // index moves the selected files into the folder with that name.
                if (which == string1.length - 1)
                    string2.showNewFolderDialog(true);
                else {
                    PathNodes.moveToFolder(string2, CollectionUtils.toList(string2.selectedFiles), string1[which]);
                    string2.reloadLibrary();
                }
                break;
            default:
                EditText ipsInput = (EditText) firstArg; SourceListActivity sourceList = (SourceListActivity) secondArg;
                Iterable split = StringUtil.splitOnChars(ipsInput.getText().toString(), new char[]{',', ';', ' ', '\n'}, 6);
                ArrayList tokens = new ArrayList(CollectionsCompat.collectionSizeOrDefault(split));

                for (Object part : split)
                    tokens.add(StringUtil.trim((String) part).toString());

                ArrayList validIps = new ArrayList();
                int count = tokens.size();
                for (int i3 = 0; i3 < count; i3++) {
                    Object check = tokens.get(i3);
                    String checkIp = (String) check;
                    int length = checkIp.length();
                    if (length > 0 && Pattern.compile("^[A-Za-z0-9.:\\-]+$").matcher(checkIp).matches())
                        validIps.add(check);
                }

                sourceList.getSharedPreferences("ndi", Context.MODE_PRIVATE).edit().putString("extra_ips", CollectionUtils.joinToString(CollectionUtils.distinct(validIps),  ",", null, 62)).apply();
                // Clearing the flag lets the running scan stop, and join then waits at most 1500
                // ms for it.
                sourceList.scanning = false;
                Thread thread = sourceList.scanThread;
                if (thread != null) {
                    try {
                        thread.join(1500L);
                    } catch (InterruptedException e) {
                        // The interruption is rethrown unchanged and unchecked through
                        // sneakyThrow.
                        throw sneakyThrow(e);
                    }
                }

                sourceList.scanThread = null;
                // scanning was just set to false, so a new "ndi-find" thread is started and stored
                // so the next save can wait on it.
                if (!sourceList.scanning) {
                    sourceList.scanning = true;
                    Thread findThread = new Thread(new IpFinderTask(sourceList, (byte) 8), "ndi-find");
                    findThread.start();
                    sourceList.scanThread = findThread;
                } break;

        }

    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast, so the original exception propagates unchanged, and the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
