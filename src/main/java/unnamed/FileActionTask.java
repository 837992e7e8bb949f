/*
 * Works as a callback whose compute method acts on the file that activity.position selects in
 * files, rereading position on each call. The info path collects LabeledValue entries in display
 * order. It reads video details through MediaMetadataRetriever and image size through
 * BitmapFactory bounds, then joins the entries with newlines into an AlertDialogBuilder message.
 * The share path wraps the file in a FileProvider content URI and opens a chooser for an
 * ACTION_SEND intent, turning any failure there into a Toast.
 */
package unnamed;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.text.StringsKt;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs one action on the file at activity.position in files: mode 0 shows an info dialog and
 * any other mode shares the file. Both paths return Unit.INSTANCE.
 */
public final class FileActionTask implements ChoiceHandler {
    /**
     * Only 0 is told apart, and every other value takes the share branch.
     */
    public final byte mode;
    public final ScreenshotLibraryActivity activity;
    public final List files;

    public FileActionTask(ScreenshotLibraryActivity screenshotLibraryActivity, List files, byte mode) {
        this.mode = mode;
        this.activity = screenshotLibraryActivity;
        this.files = files;
    }

    // Mode 0 shows a file info dialog for the selected file, any other mode shares it.
    @Override
    public final Object compute() {
        byte mode = this.mode;
        List files = this.files;
        ScreenshotLibraryActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // List.get throws if position is outside files, and nothing in this branch
                // catches it.
                File file = (File) files.get(activity.position);
                ArrayList list = new ArrayList<>();
                // File kind is judged by a case-sensitive .mp4 suffix alone, and every other name
                // is labeled as a JPEG photo.
                boolean isVideo = file.getName().endsWith(".mp4");
                list.add(new LabeledValue("Name", file.getName()));
                list.add(new LabeledValue("Type", isVideo ? "Video (MP4)" : "Photo (JPEG)"));
                long length = file.length();
                String size;
                // Divides by 1024 at each step, so 1536 bytes gives 1.5 KB and 5242880 gives 5.0
                // MB. String.format uses the default locale, so the decimal mark may be a comma.
                if (length < 1024L) {
                    size = length + " B";
                } else {
                    double kb = length / 1024.0;
                    if (kb < 1024.0) {
                        size = String.format("%.1f KB", kb);
                    } else {
                        double mb = kb / 1024.0;
                        size = mb < 1024.0
                                ? String.format("%.1f MB", mb)
                                : String.format("%.2f GB", mb / 1024.0);
                    }
                }
                list.add(new LabeledValue("Size", size));
                if (isVideo) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(file.getAbsolutePath());
                        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        // Resolution is added only when both dimensions are present.
                        if (width != null && height != null) {
                            list.add(new LabeledValue("Resolution", width + " \u00d7 " + height));
                        }
                        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (durationText != null) {
                            // A non-numeric value yields null, and the entry is skipped instead of
                            // failing.
                            Number duration = StringsKt.toLongOrNull(durationText);
                            if (duration != null) {
                                list.add(new LabeledValue("Duration",
                                        ScreenshotLibraryActivity.formatDuration(duration.longValue())));
                            }
                        }
                        // Taken from a separate helper, not from this retriever, and 8000000
                        // prints as 8.0 Mbit/s.
                        Number videoBitrate = ScreenshotLibraryActivity.readVideoBitrate(file);
                        if (videoBitrate != null) {
                            list.add(new LabeledValue("Video bitrate",
                                    String.format("%.1f Mbit/s", videoBitrate.intValue() / 1E06)));
                        }
                        String bitrateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                        if (bitrateText != null) {
                            Number bitrate = StringsKt.toLongOrNull(bitrateText);
                            if (bitrate != null) {
                                list.add(new LabeledValue("Overall bitrate",
                                        String.format("%.1f Mbit/s (video+audio)", bitrate.longValue() / 1E06)));
                            }
                        }
                        String frameRateText =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                        if (frameRateText != null) {
                            Number frameRate = StringsKt.toFloatOrNull(frameRateText);
                            if (frameRate != null) {
                                // %.3g keeps three significant digits, so 29.97 shows as 30.0 and
                                // 59.94 as 59.9.
                                list.add(new LabeledValue("Frame rate",
                                        String.format("%.3g fps", frameRate.floatValue())));
                            }
                        }
                    } catch (Exception ignored) {
                        // Missing metadata only shortens the info list.
                    } finally {
                        // Release runs whether or not reading failed, and its own errors are
                        // swallowed so they cannot escape compute before the dialog is built.
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Read only the image bounds, without decoding pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    int outWidth = options.outWidth;
                    // outWidth is not positive when the file cannot be decoded, so no resolution
                    // line is shown.
                    if (outWidth > 0) {
                        list.add(new LabeledValue("Resolution", outWidth + " \u00d7 " + options.outHeight));
                    }
                }
                // The pattern puts two spaces between date and time and formats in the default
                // locale.
                String modified = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault())
                        .format(new Date(file.lastModified()));
                list.add(new LabeledValue("Modified", modified));
                list.add(new LabeledValue("Path", file.getAbsolutePath()));
                // Entries are joined in the order they were added, one per line.
                String message = CollectionUtils.joinToString(list, "\n", new EntryFormatter((byte) 3), 30);
                AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle("File info");
                builder.params.message = message;
                builder.setPositiveButton("OK", null);
                builder.show();
                return Unit.INSTANCE;
            }
            default: {
                // Read outside the try, so an out-of-range position throws instead of showing the
                // Toast.
                File file = (File) files.get(activity.position);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType(file.getName().endsWith(".mp4") ? "video/mp4" : "image/*");
                    // The authority must match a FileProvider declared for this package, and a
                    // file outside its configured paths makes getUriForFile throw, which ends in
                    // the Toast.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the receiving app read the content URI without storage permission of
                    // its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, "Share"));
                } catch (Exception e) {
                    Toast.makeText(activity, "Share failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
