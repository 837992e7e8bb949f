/*
 * Runs one action of the screenshot library screen against the activity's state: its selection
 * set, file list, adapter, folder filter, viewer and overlay controls. Most branches hand off to
 * activity methods. The share, move, delete and fill-mode branches build intents, dialogs or view
 * changes here. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Selection-mode and viewer-control callbacks of the screenshot library. The {@code byte}
 * selector decides which action runs.
 */
public final class ScreenshotActions implements ChoiceHandler {
    public final byte action;

    public final ScreenshotLibraryActivity activity;

    public ScreenshotActions(ScreenshotLibraryActivity activity, byte action) {
        this.activity = activity;
        this.action = action;
    }

    @Override public final Object compute() {
        // Any byte above 8 falls to the default branch, the overlay toggle.
        switch (this.action) {
            case 0: {
                activity.finish();
                return Unit.INSTANCE;
            }
            case 1: {
                // Select all: the set is rebuilt from the full file list, then every row is
                // redrawn and the action bar refreshed.
                activity.selectedFiles.clear();
                activity.selectedFiles.addAll(activity.files);
                activity.adapter.notifyDataSetChanged();
                activity.updateActionBar();
                return Unit.INSTANCE;
            }
            case 2: {
                LinkedHashSet<File> snapshot;
                // An empty selection returns without starting anything or showing a message.
                if (!activity.selectedFiles.isEmpty()) {
                    // snapshot is the activity's live selection set, which the three loops below
                    // read in turn.
                    snapshot = activity.selectedFiles;
                    try {
                        // Any failure while building the share payload is reported in a Toast.
                        ArrayList<Uri> uris = new ArrayList<Uri>(CollectionsCompat.collectionSizeOrDefault(snapshot));
                        Iterator<File> it = snapshot.iterator();
                        while (it.hasNext()) {
                            File f = it.next();
                            // Each file becomes a content URI from FileProvider under the
                            // authority packageName + ".fileprovider"; a file outside the
                            // provider's paths makes it throw IllegalArgumentException, which ends
                            // in the Toast below.
                            Uri uri = FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + ".fileprovider", f);
                            uris.add(uri);
                        }
                        ArrayList<Uri> streams = new ArrayList<Uri>(uris);
                        Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                        boolean isVideoOnly = true;
                        if (!snapshot.isEmpty()) {
                            Iterator<File> it2 = snapshot.iterator();
                            while (it2.hasNext()) {
                                File f = it2.next();
                                if (!f.getName().endsWith(".mp4")) { isVideoOnly = false; break; }
                            }
                        }
                        boolean isImageOnly = true;
                        if (!snapshot.isEmpty()) {
                            Iterator<File> it3 = snapshot.iterator();
                            while (it3.hasNext()) {
                                File f = it3.next();
                                if (f.getName().endsWith(".mp4")) { isImageOnly = false; break; }
                            }
                        }
                        String mimeType;
                        if (isVideoOnly) mimeType = "video/mp4";
                        else if (isImageOnly) mimeType = "image/*";
                        else mimeType = "*/*";
                        shareIntent.setType(mimeType);
                        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", streams);
                        // The receiving app can read the content URIs only through this read
                        // grant.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The chooser title counts the selection, e.g. "Share 3 item(s)".
                        activity.startActivity(Intent.createChooser(shareIntent,
                                new StringBuilder("Share ")
                                        .append(snapshot.size()).append(" item(s)").toString()));
                    } catch (Exception e) {
                        // A null exception message shows up as the text "null", since
                        // StringBuilder appends it that way.
                        Toast.makeText(activity,
                                new StringBuilder("Share failed: ").append(e.getMessage()).toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Move: the current folder filter is left out of the targets and a new-folder
                // entry is appended, so the list always has at least one item.
                ArrayList<String> folders = ActivityUtils.listFolders(activity);
                ArrayList<String> existing = new ArrayList<String>();
                for (String s : folders) {
                    if (!Intrinsics.areEqual(s, activity.folderFilter)) {
                        existing.add(s);
                    }
                }
                ArrayList<String> choices = new ArrayList<String>(existing.size() + 1);
                choices.addAll(existing);
                choices.add("＋ New folder…");
                String[] items = (String[]) choices.toArray(new String[0]);
                AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle("Move to");
                // The listener gets the same array the dialog shows, so an index from a click
                // refers to the same entry in both.
                DialogClickListener listener = new DialogClickListener(items, activity, (byte) 4);
                AlertParams params = builder.params;
                params.items = items;
                params.onItemClickListener = listener;
                builder.show();
                return Unit.INSTANCE;
            }
            case 4: {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                // Delete only asks for confirmation here; the positive button's listener does the
                // rest.
                builder.params.message = new StringBuilder("Delete ").append(activity.selectedFiles.size()).append(" item(s)?").toString();
                builder.setPositiveButton("Delete", new DeleteClickListener(activity, (byte) 2));
                builder.addCancelButton();
                builder.show();
                return Unit.INSTANCE;
            }
            case 5: {
                activity.reloadLibrary();
                return Unit.INSTANCE;
            }
            case 6: {
                activity.showNewFolderDialog(false);
                return Unit.INSTANCE;
            }
            case 7: {
                activity.closeViewer();
                return Unit.INSTANCE;
            }
            case 8: {
                // Fill mode flips; the info label then reads "Fit" while fill is on and "Fill"
                // while it is off.
                boolean wasCrop = activity.fillScreen;
                activity.fillScreen = true ^ wasCrop;
                if (activity.infoView != null) {
                    activity.infoView.setText(activity.fillScreen ? "Fit" : "Fill");
                }
                // When the viewer's first child is not a RecyclerView, no player is found and only
                // the flag and label change.
                View firstChild = activity.currentViewer != null
                        ? activity.currentViewer.getChildAt(0) : null;
                RecyclerView rv = firstChild instanceof RecyclerView ? (RecyclerView) firstChild : null;
                PlayerView playerView = null;
                if (rv != null) {
                    // Only the page at the activity's current position is reset; if that page is
                    // not laid out, the holder is null and nothing is reset.
                    RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(activity.position);
                    if (holder instanceof ScreenshotPageHolder) {
                        playerView = ((ScreenshotPageHolder) holder).playerView;
                        ((ScreenshotPageHolder) holder).scales[0] = 1.0f;
                    }
                } else {
                    playerView = null;
                }
                if (playerView != null) {
                    // Restoring identity scale and translation clears any zoom or pan before the
                    // new mode is applied; the page keeps its zoom listener.
                    View videoSurface = playerView.getVideoSurfaceView();
                    if (videoSurface != null) {
                        videoSurface.setScaleX(1.0f);
                        videoSurface.setScaleY(1.0f);
                        videoSurface.setTranslationX(0.0f);
                        videoSurface.setTranslationY(0.0f);
                    }
                    activity.configurePlayerView(playerView);
                }
                return Unit.INSTANCE;
            }
            default: {
                // A pending auto-hide is cancelled first, so an earlier scheduled hide cannot fire
                // after this toggle; visible controls are hidden at once.
                activity.mainHandler.removeCallbacks(activity.hideControlsTask);
                if (activity.controlsVisible) activity.setOverlayVisible(false);
                else activity.showControlsTemporarily();
                return Unit.INSTANCE;
            }
        }
    }
}
