/*
 * Packs many unrelated callbacks into one class: each instance stores a kind byte and a payload
 * object, and every interface method casts the payload to the type that method needs. The kind is
 * read only by invoke, onActivityResult and onApplyWindowInsets, where it picks a switch branch;
 * the other methods ignore it and work from the payload alone. The callbacks cover playback
 * statistics, player event fan-out, track lists, FLAC seeking, SEI data, window insets and two
 * activity results, one of which copies a picked LUT file into app storage. A caller must pair
 * each kind and payload with the method that will be called, or the cast fails with
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Insets;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.media3.common.MediaItem;

import com.symevex.app.pro.LutLibraryActivity;
import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.ScreenshotLibraryActivity;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * A single instance serves whichever of these interfaces its creator hands it to, so the payload's
 * runtime type has to match that interface's method.
 */
public final class ActionAdapter implements ListenerEvent, Consumer, Function, ActivityResultCallback, sl, SeiConsumer, SeekTimestampConverter, TrackInfoFactory, View.OnApplyWindowInsetsListener, OutputBufferOwner {
   /**
    * Chooses the switch branch in invoke, onActivityResult and onApplyWindowInsets; every other
    * method ignores it.
    */
   public final byte kind;
   /**
    * Its type varies with the method called, for example a PlaybackStats-bound value in invoke or
    * a BaseDecoder in releaseOutputBuffer.
    */
   public final Object payload;

   /**
    * Of all the arguments, only mediaLoadData is kept, and kind 4 makes invoke copy its dataType
    * into PlaybackStats.loadErrorDataType.
    */
   public ActionAdapter(AnalyticsListener listener, EventTime eventTime, MediaLoadData mediaLoadData, IOException loadError, boolean wasCanceled) {
      this.kind = 4;
      this.payload = mediaLoadData;
   }

    @Override
    public void invoke(Object target) {
        // Any kind other than 2, 3, 4, 5 and 9 to 13 reaches the default branch, which treats the
        // payload as a list of cues.
        switch (this.kind) {
            case 2: {
                PlaybackException error = (PlaybackException) this.payload;
                ((PlaybackStats) target).playbackError = error;
                break;
            }
            case 3: {
                DecoderCounters counters = (DecoderCounters) this.payload;
                PlaybackStats state = (PlaybackStats) target;
                // Counters are added, not assigned, so totals grow across calls: 2 dropped frames
                // already stored plus a payload with 3 gives 5.
                state.droppedFrames += counters.droppedBufferCount;
                state.playedFrames += counters.renderedOutputBufferCount;
                break;
            }
            case 4: {
                MediaLoadData info = (MediaLoadData) this.payload;
                PlaybackStats state = (PlaybackStats) target;
                state.loadErrorDataType = info.dataType;
                break;
            }
            case 5: {
                ((AnalyticsListener) target).getClass();
                break;
            }
            case 9: {
                Tracks tracks = (Tracks) this.payload;
                PlayerEventListener holder = (PlayerEventListener) target;
                holder.onTracksChanged(tracks);
                break;
            }
            case 10: {
                MediaMetadata metadata = (MediaMetadata) this.payload;
                PlayerEventListener holder = (PlayerEventListener) target;
                holder.onMediaMetadataChanged(metadata);
                break;
            }
            case 11: {
                DeviceInfo deviceInfo = (DeviceInfo) this.payload;
                PlayerEventListener holder = (PlayerEventListener) target;
                holder.onDeviceInfoChanged(deviceInfo);
                break;
            }
            case 12: {
                TracksChange change = (TracksChange) this.payload;
                ((PlayerEventListener) target).onTracksChanged(change.playbackInfo.tracks);
                break;
            }
            case 13: {
                MediaItem mediaItem = (MediaItem) this.payload;
                ((PlayerEventListener) target).onMediaItemTransition(mediaItem);
                break;
            }
            default: {
                List cues = (List) this.payload;
                ((PlayerEventListener) target).onCues(cues);
            }
        }
    }

   @Override
   public void accept(Object entry) {
      ((EntryListBuilder)this.payload).add(entry);
   }

   @Override
   public Object apply(Object input) {
      SelectionFlags delegate = (SelectionFlags)this.payload;
      Format format = (Format)input;
      // Returns null for a null format, and also when bit 1024 of delegate.flags is set and MimeTypes.isText
      // accepts format.sampleMimeType. Otherwise returns the format itself.
      return format != null
         && (
            (delegate.flags & 1024) == 0
               || !MimeTypes.isText(format.sampleMimeType)
         )
         ? format
         : null;
   }

    @Override
    public void onActivityResult(Object value) {
        // Kind 19 imports a LUT file picked through the content resolver; every other kind handles
        // the player's file-picker result.
        switch (this.kind) {
            default: {
                ProPlayerActivity host = (ProPlayerActivity) this.payload;
                ActivityResult result = (ActivityResult) value;
                int code = result.resultCode;
                // Nothing loads unless the result carries a "path" extra, and the load runs on a new
                // thread.
                if (code == Activity.RESULT_OK) {
                    Intent data = result.data;
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        if (path != null) {
                            FileLoadTask task = new FileLoadTask(new File(path), host);
                            new Thread(task).start();
                        }
                    }
                }
                break;
            }
            case 19: {
                LutLibraryActivity activity = (LutLibraryActivity) this.payload;
                Uri uri = (Uri) value;
                // A null uri ends the callback quietly, with no toast and no file written.
                if (uri != null) {
                    // Display name of the picked document, if the provider reports one
                    String display = null;
                    try {
                        Cursor cur = activity.getContentResolver().query(uri, null, null, null, null);
                        if (cur != null) {
                            try {
                                int colIndex = cur.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                if (colIndex >= 0 && cur.moveToFirst()) {
                                    display = cur.getString(colIndex);
                                }
                            } catch (Throwable e1) {
                                // On failure the cursor goes to closeFinally together with the
                                // error before the rethrow, and the outer catch turns any
                                // Exception into a null name so the timestamped fallback applies.
                                Closer.closeFinally(cur, e1);
                                throw e1;
                            }
                            cur.close();
                        }
                    } catch (Exception ignore) {
                        display = null;
                    }

                    if (display == null) {
                        // The fallback has the form lut_<current millis>.cube, so it already ends
                        // in .cube and passes the later checks unchanged.
                        display = "lut_" + System.currentTimeMillis() + ".cube";
                    }

                    // Any path prefix in the reported name is dropped: "a/b.cube" gives "b.cube".
                    int slash = display.lastIndexOf('/', display.length() - 1);
                    if (slash != -1) {
                        display = display.substring(slash + 1, display.length());
                    }

                    // The extension test ignores case, so "grade.CUBE" stays as is and "grade"
                    // becomes "grade.cube".
                    String lower = display.toLowerCase(Locale.ROOT);
                    String destName = display;
                    if (!lower.endsWith(".cube")) {
                        destName = display + ".cube";
                    }

                    // Any character outside letters, digits, dot, underscore, space and hyphen
                    // becomes an underscore after the extension is added: "my(lut).cube" gives
                    // "my_lut_.cube".
                    Pattern rx = Pattern.compile("[^A-Za-z0-9._ -]");
                    destName = rx.matcher(destName).replaceAll("_");
                    File root = activity.lutsDir();
                    File dest = new File(root, destName);

                    // Append a counter until the name no longer clashes with an existing file
                    for(int counter = 1; dest.exists(); ++counter) {
                        String name2 = destName;
                        // This test is case-sensitive, so a clash on "a.CUBE" yields
                        // "a.CUBE_1.cube".
                        if (destName.endsWith(".cube")) {
                            name2 = destName.substring(0, destName.length() - 5);
                        }

                        name2 = new StringBuilder(name2).append("_").append(counter).append(".cube").toString();
                        dest = new File(root, name2);
                    }

                    File saved = null;

                    try {
                        // Streams close in reverse order of opening, and an error in either passes
                        // through closeFinally and is rethrown to the outer catch.
                        InputStream input = activity.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            try {
                                FileOutputStream output = new FileOutputStream(dest);

                                try {
                                    ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                                } catch (Throwable e2) {
                                    Closer.closeFinally(output, e2);
                                    throw e2;
                                }
                                output.close();
                            } catch (Throwable e3) {
                                Closer.closeFinally(input, e3);
                                throw e3;
                            }
                            input.close();
                        }

                        // Reached only when opening and copying threw no Exception, so a non-null
                        // saved marks a finished import.
                        saved = dest;
                    } catch (Exception ignore) {
                        // A copy cut short leaves no partial file behind.
                        dest.delete();
                    }

                    if (saved != null) {
                        // The list is refreshed so the new file shows up.
                        Toast.makeText(activity, "Imported " + saved.getName(), Toast.LENGTH_SHORT).show();
                        activity.refreshList();
                    } else {
                        Toast.makeText(activity, "Import failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

   @Override
   public void consume(long time, ParsableByteArray buffer) {
      // The kind is unused, and the SEI bytes at this time go to CeaUtil with the reader's
      // outputs.
      CeaUtil.consume(time, buffer, ((SeiReader)this.payload).outputs);
   }

   @Override
   public long timeUsToTargetTime(long timeUs) {
      // The multiplication runs before the division, so fractions of a second still count when
      // converting to a sample index.
      FlacStreamInfo params = (FlacStreamInfo)this.payload;
      // Scales microseconds by the sample rate and bounds the result by 0 and the last sample. With a rate
      // of 48000, 500000 us gives 24000.
      return MathUtils.constrainValue(timeUs * params.sampleRate / 1000000L, 0L, params.totalSamples - 1L);
   }

   @Override
   public EntryList createTrackInfos(int rendererIndex, TrackGroup group, int[] support) {
      // Each TrackInfo keeps this controller, so every track in the list refers back to the same
      // selector.
      TrackSelector controller = (TrackSelector)this.payload;
      EntryListBuilder builder = ImmutableEntryList.builder();

      // Adds one TrackInfo per index below group.length, so support needs at least that many entries.
      for(int trackIndex = 0; trackIndex < group.length; ++trackIndex) {
         // The support level for each track is taken from the same index in support.
         builder.add(new TrackInfo(rendererIndex, group, trackIndex, controller, support[trackIndex]));
      }

      return builder.build();
   }

   @Override
   public tl i() {
      // Delegates to the sl held in the payload's f field and returns its result unchanged.
      return ((sl)((l91)this.payload).f).i();
   }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        switch (this.kind) {
            default: {
                ScreenshotLibraryActivity activity = (ScreenshotLibraryActivity) this.payload;
                view.getClass();
                // Both branches read the insets for the same type mask, 647.
                Insets bars = windowInsets.getInsets(647);
                // The bottom gets only the fixed 6 dp, without bars.bottom.
                view.setPadding(activity.dpToPx(4) + bars.left, activity.dpToPx(6) + bars.top, activity.dpToPx(4) + bars.right, activity.dpToPx(6));
                break;
            }
            case 8: {
                // Holds the base left, top, right and bottom padding in that order, so it needs at
                // least four entries.
                int[] paddings = (int[]) this.payload;
                view.getClass();
                Insets bars = windowInsets.getInsets(647);
                // With base {8, 8, 8, 8} and bars of left 0, top 24, right 0, bottom 48, the
                // padding becomes 8, 32, 8, 56.
                view.setPadding(paddings[0] + bars.left, paddings[1] + bars.top, paddings[2] + bars.right, paddings[3] + bars.bottom);
            }
        }
        // The insets go back unchanged, so they are not marked consumed by this listener.
        return windowInsets;
    }

   /**
    * The listener argument is not stored, and kind is taken as given.
    */
   public ActionAdapter(AnalyticsListener listener, Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Fixes kind 5, whose invoke() only null-checks the target.
    */
   public ActionAdapter(AnalyticsListener listener, Object payload, long value) {
      this.kind = 5;
      // Neither the listener nor value is stored, only the payload.
      this.payload = payload;
   }

   /**
    * Used for every kind whose method needs no listener argument.
    */
   public ActionAdapter(Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /** Kind 1: hands a decoder output buffer back to its BaseDecoder's free pool. */
   @Override
   public void releaseOutputBuffer(DecoderOutputBuffer buffer) {
      // The buffer is cleared before it returns to the pool, so the next decode does not start
      // with the previous output's contents.
      buffer.clear();
      ((BaseDecoder) this.payload).outputBuffers.add(buffer);
   }
}
