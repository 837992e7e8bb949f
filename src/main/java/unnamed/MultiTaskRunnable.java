/*
 * Runs one of several small jobs picked by taskType, using three untyped arguments whose meaning
 * depends on that type. Cases release an AudioTrack, wire a font loader for emoji metadata,
 * rebuild a playback period queue, mark a LUT as applied, update a sidebar selection, decode
 * screenshot thumbnails and previews, and start a UVC stream; the rest forward to renderer or
 * surface helpers. The decode jobs (7 and 9) run off the UI thread and then post a new instance of
 * type 8 or 10 through runOnUiThread. That instance sets the bitmap only if the view's tag still
 * equals the file's absolute path.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.ScreenshotLibraryActivity;
import com.symevex.app.transport.UvcNative;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

public final class MultiTaskRunnable implements Runnable {
    public final byte taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Arguments are stored as given; they must match the types the chosen case casts them to, or
     * run throws ClassCastException.
     */
    public MultiTaskRunnable(Object p0, Object p1, Object p2, byte kind) {
        this.taskType = kind;
        this.firstArg = p0;
        this.secondArg = p1;
        this.thirdArg = p2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                AudioTrack track = (AudioTrack)this.firstArg;
                Handler handler = (Handler)this.secondArg;
                AudioSinkListener listener = (AudioSinkListener)this.thirdArg;
                // Flush and release sit in try so the finally below still notifies the listener
                // and decrements the shared pending count when release throws.
                try {
                    track.flush();
                    track.release();
                } finally {
                    // Posting is skipped once the handler's looper thread has died, because the
                    // callback could no longer run there.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new CallbackRunnable(listener, (byte) 6));
                    }
                    // The count changes only under releaseLock; the release that brings it to zero
                    // shuts the executor down and nulls the field.
                    synchronized (AudioTrackReleaser.releaseLock) {
                        AudioTrackReleaser.pendingReleaseCount = AudioTrackReleaser.pendingReleaseCount - 1;
                        if (AudioTrackReleaser.pendingReleaseCount == 0) {
                            AudioTrackReleaser.releaseExecutor.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                return;
            }

            case 1: {
                // Hands the renderer, latch and frame listener to the renderer's static helper.
                EglRenderer.e((EglRenderer)this.firstArg, (CountDownLatch)this.secondArg, (EglRenderer.FrameListener)this.thirdArg);
                return;
            }

            case 2: {
                EmojiConfig preloadConfig = (EmojiConfig)this.firstArg;
                MetadataCallback builder = (MetadataCallback)this.secondArg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor)this.thirdArg;
                try {
                    // A null provider is turned into an exception so the catch below reports it
                    // like any other failure.
                    FontProviderHandle provider = CompatBase.createFontProvider(preloadConfig.source);
                    if (provider != null) {
                        FontRequestLoader currentProvider = (FontRequestLoader)provider.loader;
                        // The executor is assigned under the loader's lock before load is called,
                        // so the load already sees it.
                        synchronized (currentProvider.lock) {
                            currentProvider.executor = executor;
                        }
                        provider.loader.load(new FontLoadCallback(builder, executor));
                    }
                    else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable exception) {
                    // Any failure fails the metadata callback and shuts the executor down, since
                    // no load will use it.
                    builder.fail(exception);
                    executor.shutdown();
                }
                return;
            }

            case 3: {
                EventDelegate eventDelegate = (EventDelegate)this.firstArg;
                EntryListBuilder listBuilder = (EntryListBuilder)this.secondArg;
                MediaPeriodKey result = (MediaPeriodKey)this.thirdArg;
                AnalyticsManager manager = eventDelegate.manager;
                // Stores an immutable copy of the built period list. When the list is non-empty,
                // the first period becomes the playing id and the given key the reading id.
                EntryList periods = listBuilder.build();
                QueueTracker clockDrivenRenderSync = manager.queueTracker;
                PlayerHandle context = manager.player;
                clockDrivenRenderSync.queue = ImmutableEntryList.copyOf(periods);
                if (!periods.isEmpty()) {
                    clockDrivenRenderSync.playingId = (MediaPeriodKey)periods.get(0);
                    clockDrivenRenderSync.readingId = result;
                }
                // The current id is resolved only when none is set yet, from the player, the new
                // queue, the playing id and the stored period.
                if ((MediaPeriodKey)clockDrivenRenderSync.currentId == null) {
                    clockDrivenRenderSync.currentId = QueueTracker.resolveCurrent(context, (ImmutableEntryList)clockDrivenRenderSync.queue, (MediaPeriodKey)clockDrivenRenderSync.playingId, (TimelinePeriod)clockDrivenRenderSync.period);
                }
                // Refreshes the tracker against the player's current timeline; context must be a
                // PlayerImpl for this cast.
                clockDrivenRenderSync.update(((PlayerImpl)context).getTimeline());
                return;
            }

            case 4: {
                ((SurfaceAttacher)this.firstArg).attach((SurfaceView)this.secondArg, (IpFinderTask)this.thirdArg);
                return;
            }

            case 5: {
                ProPlayerActivity activity = (ProPlayerActivity)this.firstArg;
                File file = (File)this.secondArg;
                LutTable lut = (LutTable)this.thirdArg;
                RecordingTools tools = activity.tools;
                // If tools was never set, a Kotlin uninitialized-property exception is thrown.
                // Otherwise the LUT flag is set and the status shows the file name and lut.size,
                // e.g. grade.cube with size 33 reads "LUT: grade.cube (33³)".
                if (tools != null) {
                    tools.lutEnabled = true;
                   activity.showStatus("LUT: " + file.getName() + " (" + lut.size + "³)");
                    return;
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("tools");
                    // This throw is never reached because the helper always throws; it only ends
                    // the branch for the compiler.
                    throw null;
                }
            }

            case 6: {
                SidebarModel navigationSidebarModel = (SidebarModel)this.firstArg;
                String screenId = (String)this.secondArg;
                SidebarItem sidebarItem = (SidebarItem)this.thirdArg;

                MenuContainer container = (MenuContainer)navigationSidebarModel.state.content;
                MenuState menuState = container.menu;
                // The selected id is stored first. An icon, when present, goes into the adapter's
                // icon map under the item id and marks the menu dirty; the menu is refreshed
                // either way.
                container.selectedId = screenId;
                MenuIcon icon = sidebarItem.getIcon();
                if (icon != null) {
                    menuState.presenter.adapter.icons.put(sidebarItem.getItemId(), icon);
                    menuState.dirty = true;
                }
                menuState.refresh();
                return;
            }

            case 7: {
                ScreenshotLibraryActivity activity = (ScreenshotLibraryActivity)this.firstArg;
                File file = (File)this.secondArg;
                ImageView imagePreview = (ImageView)this.thirdArg;

                Bitmap bitmap = null;
                try {
                    String name = file.getName();
                    // A .mp4 file uses its frame at time 0 as the thumbnail, and the retriever is
                    // released in finally even if setDataSource throws.
                    if (name.endsWith(".mp4")) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        Bitmap frame;
                        try {
                            retriever.setDataSource(file.getAbsolutePath());
                            frame = retriever.getFrameAtTime(0L);
                        } finally {
                            retriever.release();
                        }
                        bitmap = frame;
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // First pass reads only the image bounds into options, without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        int sampleSize = 1;

                        int sampleThreshold = 320;
                        // Doubles the sample size until the scaled width is at most 320. For width
                        // 1920 it tries 1920, 960, 480 and 240, ending at 8; a width of 320 or
                        // less keeps 1.
                        while (options.outWidth / sampleSize > sampleThreshold) {
                            sampleSize *= 2;
                        }
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = sampleSize;
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
                    }
                } catch (Exception e) {
                    // Ignore decoding exceptions
                }

                // A decoding error leaves bitmap null, so nothing is cached or posted and the view
                // keeps what it shows.
                if (bitmap != null) {
                    activity.thumbnailCache.put(file.getAbsolutePath(), bitmap);
                    activity.runOnUiThread(new MultiTaskRunnable(imagePreview, file, bitmap, (byte) 8));
                }
                return;
            }

            case 8: {
                ImageView imagePreview = (ImageView)this.firstArg;
                File file = (File)this.secondArg;
                Bitmap bitmap = (Bitmap)this.thirdArg;

                Object imageViewTag = imagePreview.getTag();

                // The view may have been rebound to another file while decoding ran; the tag check
                // drops that stale result.
                if (Intrinsics.areEqual(imageViewTag, file.getAbsolutePath())) {
                    imagePreview.setImageBitmap(bitmap);
                }

                return;
            }

            case 9: {
                ScreenshotLibraryActivity activity = (ScreenshotLibraryActivity)this.firstArg;
                File file = (File)this.secondArg;
                ItemHolder holder = (ItemHolder)this.thirdArg;

                // Decodes a full preview off the UI thread, sampled down relative to the screen
                // size.
                Bitmap bitmap = null;

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    int screenMaxDimension = Math.max(metrics.widthPixels, metrics.heightPixels);

                    int safeMax = screenMaxDimension;
                    // The screen's larger side is floored at 1080, and the threshold is twice
                    // that.
                    if (screenMaxDimension < 1080) {
                        safeMax = 1080;
                    }

                    int threshold = safeMax * 2;
                    int sampleSize = 1;
                    int imageMaxDimension = Math.max(options.outWidth, options.outHeight);

                    // Doubles while the next halving would still be at least the threshold. For a
                    // 2400 px screen (threshold 4800) and a 12000 px image, 12000/2 = 6000
                    // qualifies, giving 2. Then 12000/4 = 3000 does not, so the image decodes at
                    // 6000 px.
                    while ((imageMaxDimension / (sampleSize * 2)) >= threshold) {
                        sampleSize *= 2;
                    }

                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = sampleSize;

                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
                } catch (Throwable t) {
                    // Ignore
                }

                // Unlike case 7, this is posted even when decoding failed, so a matching view then
                // receives a null bitmap and shows nothing.
                activity.runOnUiThread(new MultiTaskRunnable(holder, file, bitmap, (byte) 10));
                return;
            }

            case 10: {
                ItemHolder holder = (ItemHolder)this.firstArg;
                File file = (File)this.secondArg;
                Bitmap bitmap = (Bitmap)this.thirdArg;

                // holder must be a ThumbnailHolder; the same tag check as case 8 guards against
                // rebound views.
                PreviewImageView imageView = ((ThumbnailHolder)holder).preview;
                Object imageViewTag = imageView.getTag();

                if (Intrinsics.areEqual(imageViewTag, file.getAbsolutePath())) {
                    imageView.setImageBitmap(bitmap);
                }

                return;
            }

            case 11: {
                UvcStreamSession session = (UvcStreamSession)this.firstArg;
                UvcNative uvcNative = (UvcNative)this.secondArg;
                StreamFormat params = (StreamFormat)this.thirdArg;

                // All of this holds UvcDevices.lock. A session that is already inactive leaves the
                // switch through break, without touching the connection state.
                synchronized (UvcDevices.lock) {
                    if (!session.active) {
                        break;
                    }

                    // A return of 0 means the stream started; any other value is treated as an
                    // error code.
                    int startResult = uvcNative.start(params.width, params.height, params.frameRate, params.format);

                    // Retry once after a short pause while the session is still active
                    if (startResult != 0 && session.active) {
                        try {
                            // The pause happens while the lock is still held; an interruption only
                            // cuts it short, and the retry still runs.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            // Ignore InterruptedException
                        }
                        startResult = uvcNative.start(params.width, params.height, params.frameRate, params.format);
                    }

                    // A nonzero result after any retry marks the connection FAILED and passes the
                    // message to the callback when one is set; zero marks it CONNECTED.
                    if (startResult != 0) {
                        String errorMessage = "Could not start the stream (error " + startResult + ")";
                        session.connection.setValue(ConnectionState.FAILED);
                        PlayerActionCallback eventCallback = session.callback;
                        if (eventCallback != null) {
                            eventCallback.onEvent(errorMessage);
                        }
                    } else {
                        session.connection.setValue(ConnectionState.CONNECTED);
                    }
                }

                return;
            }

            default: {
                // Any other type, including values above 11, forwards the buffer and frame to the
                // file renderer helper.
                VideoFileRenderer.d((VideoFileRenderer)this.firstArg, (VideoFrame.I420Buffer)this.secondArg, (VideoFrame)this.thirdArg);
            }
        }
    }
}
