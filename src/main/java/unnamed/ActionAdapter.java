package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.symevex.app.pro.LutLibraryActivity;
import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class ActionAdapter implements r70, hp, dh0, mc, sl, p2, b00, zq0, e21, fj, OutputBufferOwner {
   public final byte kind;
   public final Object payload;

   public ActionAdapter(t3 listener, b80 eventTime, bc0 mediaSource, IOException loadError, boolean wasCanceled) {
      this.kind = 4;
      this.payload = mediaSource;
   }

    @Override
    public void a(Object target) {
        // The payload type depends on kind. Every kind not listed here expects a List.
        switch (this.kind) {
            case 2: {
                su error = (su) this.payload;
                ((gc0) ((u3) target)).o = error;
                break;
            }
            case 3: {
                zl counters = (zl) this.payload;
                gc0 state = (gc0) ((u3) target);
                // Adds to the running totals instead of replacing them.
                state.y += (long) counters.g;
                state.z += (long) counters.e;
                break;
            }
            case 4: {
                bc0 info = (bc0) this.payload;
                gc0 state = (gc0) ((u3) target);
                state.getClass();
                state.w = info.a;
                break;
            }
            case 5: {
                ((u3) target).getClass();
                break;
            }
            case 9: {
                dc0 tracks = (dc0) this.payload;
                bj0 holder = (bj0) target;
                holder.f(tracks);
                break;
            }
            case 10: {
                s41 metadata = (s41) this.payload;
                bj0 holder = (bj0) target;
                holder.j(metadata);
                break;
            }
            case 11: {
                xk metadata = (xk) this.payload;
                bj0 holder = (bj0) target;
                holder.D(metadata);
                break;
            }
            case 12: {
                dv oldTracks = (dv) this.payload;
                ((bj0) target).f(oldTracks.e.R);
                break;
            }
            case 13: {
                je0 injector = (je0) this.payload;
                ((bj0) target).w(injector);
                break;
            }
            default: {
                List parts = (List) this.payload;
                ((bj0) target).p(parts);
            }
        }
    }

   @Override
   public void accept(Object entry) {
      ((x30)this.payload).b((zk)entry);
   }

   @Override
   public Object apply(Object input) {
      ef0 delegate = (ef0)this.payload;
      h41 format = (h41)input;
      // Returns null for a null format, and also when bit 1024 of delegate.b is set and rg.f
      // accepts format.g. Otherwise returns the format itself.
      return format != null
         && (
            (delegate.b & 1024) == 0
               || !rg.f(format.g)
         )
         ? format
         : null;
   }

    @Override
    public void b(Object value) {
        switch (this.kind) {
            default: {
                ProPlayerActivity host = (ProPlayerActivity) this.payload;
                o2 result = (o2) value;
                int code = result.e;
                int i = ProPlayerActivity.defaultIndex;
                // -1 is Activity.RESULT_OK. Nothing loads unless the result carries a "path"
                // extra, and the load runs on a new thread.
                if (code == -1) {
                    Intent data = result.f;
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
                int idx = LutLibraryActivity.defaultIndex;
                if (uri != null) {
                    // Display name of the picked document, if the provider reports one
                    String display = null;
                    try {
                        Cursor cur = activity.getContentResolver().query(uri, null, null, null, null);
                        if (cur != null) {
                            try {
                                // "_display_name" is the OpenableColumns.DISPLAY_NAME column.
                                int colIndex = cur.getColumnIndex("_display_name");
                                if (colIndex >= 0 && cur.moveToFirst()) {
                                    display = cur.getString(colIndex);
                                }
                            } catch (Throwable e1) {
                                Closer.closeFinally(cur, e1);
                                throw e1;
                            }
                            cur.close();
                        }
                    } catch (Exception ignore) {
                        display = null;
                    }

                    if (display == null) {
                        // Used when the query throws, returns no cursor, lacks the column or has
                        // no row.
                        display = "lut_" + System.currentTimeMillis() + ".cube";
                    }

                    // 47 is '/', so any path prefix in the reported name is dropped: "a/b.cube"
                    // gives "b.cube".
                    int slash = display.lastIndexOf(47, display.length() - 1);
                    if (slash != -1) {
                        display = display.substring(slash + 1, display.length());
                    }

                    // The extension test ignores case, so "X.CUBE" is kept as is while "x.txt"
                    // becomes "x.txt.cube".
                    String lower = display.toLowerCase(Locale.ROOT);
                    lower.getClass();
                    String destName = display;
                    if (!lower.endsWith(".cube")) {
                        destName = display + ".cube";
                    }

                    // Runs after ".cube" is appended, so the extension survives. Any character
                    // outside letters, digits, dot, underscore, space and hyphen becomes "_", e.g.
                    // "my:lut.cube" gives "my_lut.cube".
                    Pattern rx = Pattern.compile("[^A-Za-z0-9._ -]");
                    rx.getClass();
                    destName = rx.matcher((CharSequence)destName).replaceAll("_");
                    destName.getClass();
                    File externalFilesDir = activity.getExternalFilesDir((String)null);
                    File root = new File(externalFilesDir, "Luts");
                    root.mkdirs();
                    File dest = new File(root, destName);

                    // Append a counter until the name no longer clashes with an existing file
                    for(int counter = 1; dest.exists(); ++counter) {
                        File externalFilesDir2 = activity.getExternalFilesDir((String)null);
                        File root2 = new File(externalFilesDir2, "Luts");
                        root2.mkdirs();
                        String name2 = destName;
                        if (destName.endsWith(".cube")) {
                            name2 = destName.substring(0, destName.length() - 5);
                        }

                        name2 = new StringBuilder(name2).append("_").append(counter).append(".cube").toString();
                        dest = new File(root2, name2);
                    }

                    // Stays null when opening or copying throws, which shows the failure toast.
                    File saved = null;

                    try {
                        InputStream input = activity.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            try {
                                FileOutputStream output = new FileOutputStream(dest);

                                try {
                                    d9.i(input, output);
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

                        saved = dest;
                    } catch (Exception ignore) {
                        // A copy cut short leaves no partial file behind.
                        dest.delete();
                    }

                    if (saved != null) {
                        // Length 0 is Toast.LENGTH_SHORT. The list is refreshed so the new file
                        // shows up.
                        Toast.makeText(activity, "Imported " + saved.getName(), 0).show();
                        activity.refreshList();
                    } else {
                        Toast.makeText(activity, "Import failed", 0).show();
                    }
                }
            }
        }
    }

   @Override
   public void c(long time, ParsableByteArray buffer) {
      hb.o(time, buffer, ((aw0)this.payload).c);
   }

   @Override
   public long d(long timeUs) {
      gx params = (gx)this.payload;
      // Scales microseconds by params.e and bounds the result by 0 and params.j - 1. With params.e
      // = 48000, 500000 us gives 24000.
      return q61.k(timeUs * params.e / 1000000L, 0L, params.j - 1L);
   }

   @Override
   public EntryList e(int rendererIndex, k41 group, int[] support) {
      fp controller = (fp)this.payload;
      x30 builder = a40.i();

      // Adds one cp per index below group.a, so support needs at least group.a entries.
      for(int opts = 0; opts < group.a; ++opts) {
         builder.b(new cp(rendererIndex, group, opts, controller, support[opts]));
      }

      return builder.f();
   }

   @Override
   public tl i() {
      return ((sl)((l91)this.payload).f).i();
   }

    @Override
    public qd1 q(View view, qd1 windowInsets) {
        switch (this.kind) {
            default: {
                ScreenshotLibraryActivity activity = (ScreenshotLibraryActivity) this.payload;
                int i = ScreenshotLibraryActivity.INITIAL_INDEX;
                view.getClass();
                p40 bars = windowInsets.a.h(647);
                bars.getClass();
                // The bottom gets only the fixed 6 dp, without bars.d.
                view.setPadding(activity.dpToPx(4) + bars.a, activity.dpToPx(6) + bars.b, activity.dpToPx(4) + bars.c, activity.dpToPx(6));
                break;
            }
            case 8: {
                // Holds left, top, right and bottom, in that order, and must have four entries.
                int[] paddings = (int[]) this.payload;
                view.getClass();
                p40 bars = windowInsets.a.h(647);
                bars.getClass();
                view.setPadding(paddings[0] + bars.a, paddings[1] + bars.b, paddings[2] + bars.c, paddings[3] + bars.d);
            }
        }
        return windowInsets;
    }

   public ActionAdapter(t3 listener, Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Fixes kind 5, whose a() only null-checks the target.
    */
   public ActionAdapter(t3 listener, Object payload, long value) {
      this.kind = 5;
      this.payload = payload;
   }

   public ActionAdapter(Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   /** Kind 1: hands a decoder output buffer back to its BaseDecoder's free pool. */
   @Override
   public void releaseOutputBuffer(DecoderOutputBuffer buffer) {
      buffer.clear();
      ((BaseDecoder) this.payload).outputBuffers.add(buffer);
   }
}
