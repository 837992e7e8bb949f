/*
 * Handles the confirm click of a folder-name dialog. The typed name is cleaned, validated and
 * created as a directory under the screenshots folder. The activity's selection is then moved into
 * it if requested, the folder filter is updated, and the chips and library are reloaded. Any
 * rejection shows an "Invalid name" toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;
import java.util.Collection;
import java.util.regex.Pattern;

/** Creates a folder from the entered name and optionally moves the selection into it. */
public final class FolderNameDialogListener implements DialogInterface.OnClickListener {
	/** Activity. */
	public final ScreenshotLibraryActivity activity;
	/** Name input. */
	public final EditText nameInput;
	/** Move. */
	public final boolean moveSelected;

	public FolderNameDialogListener(
			final ScreenshotLibraryActivity activity,
			final EditText nameInput,
			final boolean moveSelected) {
		super();
		this.activity = activity;
		this.nameInput = nameInput;
		this.moveSelected = moveSelected;
	}

  @Override
	public void onClick(final DialogInterface dlg, final int w) {
		final String raw = nameInput.getText().toString();
		final Collection targetList = activity.selectedFiles;
		// Removes slash, backslash, colon, asterisk, question mark, double quote, angle brackets,
		// pipe and control characters 0x00 to 0x1F; for example "a/b:c" becomes "abc".
		final String cleaned = Pattern.compile("[/\\\\:*?\"<>|\\x00-\\x1F]").matcher(raw).replaceAll("");
		final String n =
				StringUtil.truncate(60, StringUtil.trim(cleaned).toString());
				
		// Rejects an empty name, "All", "." and "..", or a failed mkdirs; mkdirs also returns
		// false when the folder already exists. Because || short-circuits, the directory is only
		// created after the name checks pass.
		final String finalName = (n.length() == 0 || n.equals("All") || n.equals(".") || n.equals("..") || !new File(PathNodes.screenshotsDir(activity), n).mkdirs())
						? null
						: n;
						
		if (finalName != null) {
			if (moveSelected && !targetList.isEmpty()) {
				PathNodes.moveToFolder(activity, CollectionUtils.toList(targetList), finalName);
			}
			// When moving, the current filter is kept; otherwise the view switches to the newly
			// created folder.
			final String newFilter = moveSelected ? activity.folderFilter : finalName;
			activity.folderFilter = newFilter;
			activity.refreshFolderChips();
			activity.reloadLibrary();
		} else {
			Toast.makeText(activity, "Invalid name", Toast.LENGTH_SHORT).show();
		}
	}
}
