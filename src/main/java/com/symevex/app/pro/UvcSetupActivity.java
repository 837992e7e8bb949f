/*
 * Lists attached USB video-class devices as tappable cards, gets camera, microphone and USB access
 * for the chosen one, and opens it on a background thread; separate screens then offer codec and
 * resolution choices built from UvcFormats.formats. One vertical LinearLayout inside a ScrollView
 * is shared by showDevices, showCodecs and showResolutions, and each of them clears it before
 * adding its views. A receiver registered in onCreate for this package's USB permission action and
 * for attach and detach events is unregistered in onDestroy. onResume redraws the device list and
 * handles a USB-attach launch intent once per intent, with attachHandled reset by onNewIntent.
 */
package com.symevex.app.pro;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.khursevich.xmonitor.direct.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import unnamed.ActivationCallback;
import unnamed.ActionClickListener;
import unnamed.BaseActivity;
import unnamed.CodecSelectAction;
import unnamed.CollectionUtils;
import unnamed.CollectionsCompat;
import unnamed.ContextProvider;
import unnamed.DeviceSelectAction;
import unnamed.FormatInfo;
import unnamed.IntentExtras;
import unnamed.LazyValue;
import unnamed.MonitorLog;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OpenDeviceTask;
import unnamed.PermissionCallback;
import unnamed.PermissionContract;
import unnamed.PermissionLauncher;
import unnamed.ResolutionSelectAction;
import unnamed.SortKeyFunction;
import unnamed.Dialogs;
import unnamed.UsbAttachReceiver;
import unnamed.UvcFormats;
import unnamed.ValuePair;

public final class UvcSetupActivity extends BaseActivity {
   public static final int NONE = 0;
   public LinearLayout column;
   /**
    * Set only in openOrRequest, just before the runtime permission dialog is launched, so the
    * device chosen before the dialog is still known after it.
    */
   public UsbDevice pendingDevice;
   /**
    * Keeps onResume from acting on the same attach intent again each time the activity resumes;
    * onNewIntent clears it.
    */
   public boolean attachHandled;
   public final LazyValue usbManagerLazy;
   public final PermissionLauncher permissionLauncher;
   public final UsbAttachReceiver usbReceiver;

   public UvcSetupActivity() {
      // Lazily resolves the UsbManager system service
      this.usbManagerLazy = new LazyValue(new ContextProvider(this, (byte) 0));
      PermissionContract contract = new PermissionContract((byte) 1);
      this.permissionLauncher = this.registerLauncher(new PermissionCallback(this), contract);
      this.usbReceiver = new UsbAttachReceiver(this, (byte) 4);
   }

   /**
    * On API 33 and above the extra is read through IntentExtras; older versions read the "device"
    * extra directly, which yields null when the intent carries no device.
    */
   public static UsbDevice deviceFromIntent(Intent intent) {
      if (Build.VERSION.SDK_INT >= 33) {
         return (UsbDevice) IntentExtras.getUsbDevice(intent);
      }
      return (UsbDevice) intent.getParcelableExtra("device");
   }

   // True if any interface of the device has the USB video class
   public static boolean isVideoDevice(UsbDevice device) {
      // A composite device counts as video as soon as one of its interfaces is video class, even
      // if its others are audio; a device with zero interfaces gives false.
      int count = device.getInterfaceCount();
      for (int i = 0; i < count; i++) {
         if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
         }
      }
      return false;
   }

   public final TextView makeBody(String text) {
      TextView tv = new TextView(this);
      tv.setText(text);
      tv.setTextColor(-6645094);
      tv.setTextSize(13.0F);
      tv.setPadding(this.dp(2), this.dp(6), 0, this.dp(6));
      return tv;
   }

   // Opens the device if USB access is granted; otherwise asks for camera/microphone first, then USB access
   public final void openOrRequest(UsbDevice device) {
      // Once USB access is held, runtime permissions are not checked again and the device is
      // opened at once.
      if (this.getUsbManager().hasPermission(device)) {
         this.openDevice(device);
         return;
      }
      // Collects only the runtime permissions not yet granted, so if camera is granted and audio
      // is not, the launched array is just RECORD_AUDIO; if both are granted, the flow goes
      // straight to the USB access request.
      ArrayList<String> missing = new ArrayList<>();
      if (this.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
         missing.add("android.permission.CAMERA");
      }
      if (this.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
         missing.add("android.permission.RECORD_AUDIO");
      }
      if (missing.isEmpty()) {
         this.requestUsbPermission(device);
         return;
      }
      this.pendingDevice = device;
      this.permissionLauncher.launch(missing.toArray(new String[0]));
   }

   public final void openDevice(UsbDevice device) {
      String name = null;
      // Any exception from reading the product name is swallowed, so the toast falls back to
      // "Opening device…".
      try {
         name = device.getProductName();
      } catch (Exception e) {
      }
      this.showToast("Opening " + (name == null ? "device" : name) + "…");
      // Opening runs on a separate thread named "uvc-open" so the UI thread is not blocked while
      // the device is set up.
      new Thread(new OpenDeviceTask(this, device, (byte) 4), "uvc-open").start();
   }

   public final void showDevices() {
      this.column.removeAllViews();
      this.column.addView(this.makeTitle("USB Capture Card"));
      List<UsbDevice> devices = new ArrayList<>();
      for (UsbDevice dev : this.getUsbManager().getDeviceList().values()) {
         if (isVideoDevice(dev)) {
            devices.add(dev);
         }
      }

      // With no video-class device attached, only help text is shown and no cards are built.
      if (devices.isEmpty()) {
         this.column.addView(this.makeBody("Connect a UVC capture card to the USB-C port (an OTG adapter may be needed). Then it appears here. Budget HDMI→USB cards are supported."));
         this.column.addView(this.makeBody("If nothing shows: check the cable/adapter supports USB host (OTG) and the card is powered."));
         return;
      }

      this.column.addView(this.makeBody("Tap a device, allow Camera/Microphone access (Android requires it for capture devices), then grant USB access and choose a mode."));
      for (UsbDevice dev : devices) {
         String name = null;
         try {
            name = dev.getProductName();
         } catch (Exception e) {
         }
         if (name == null) {
            name = "USB Video Device";
         }
         // The IDs are formatted as four-digit uppercase hex, so a vendor ID of 1234 shows as "VID
         // 0x04D2".
         this.column.addView(this.makeCard(name,
               "VID " + String.format("0x%04X", dev.getVendorId()) + "  PID " + String.format("0x%04X", dev.getProductId()),
               new DeviceSelectAction(this, dev, (byte) 1)));
      }
   }

   public final void showCodecs() {
      this.column.removeAllViews();
      String title = UvcFormats.title;
      // A null UvcFormats.title falls back to the generic "Capture Card" heading.
      this.column.addView(this.makeTitle(title == null ? "Capture Card" : title));
      this.column.addView(this.makeBody("Step 1 of 3 — choose a codec. Uncompressed = best colour, no artefacts (USB 2.0 limits fps at high resolutions); MJPEG = higher fps, slight compression."));

      Iterable<FormatInfo> formats = UvcFormats.formats;
      // Gathers the codec of every format; distinct plus sorted then leave one ascending entry per
      // codec, so each codec gets exactly one card.
      List<Integer> codecs = new ArrayList<>(CollectionsCompat.collectionSizeOrDefault(formats));
      for (FormatInfo format : formats) {
         codecs.add(format.codec);
      }

      for (Number number : (List<Number>) CollectionUtils.sorted(CollectionUtils.distinct(codecs))) {
         int codec = number.intValue();
         Iterable<FormatInfo> all = UvcFormats.formats;
         List<FormatInfo> matching = new ArrayList<>();
         for (FormatInfo format : all) {
            if (format.codec == codec) {
               matching.add(format);
            }
         }
         List<ValuePair> sizes = new ArrayList<>(CollectionsCompat.collectionSizeOrDefault(matching));
         for (FormatInfo format : matching) {
            sizes.add(new ValuePair(format.width, format.height));
         }
         // Counts distinct width and height pairs, not modes: MJPEG formats 1920×1080 at 30 and 60
         // fps plus 1280×720 at 60 fps give "2 resolutions".
         int count = CollectionUtils.distinct(sizes).size();
         // Codec 1 is labelled MJPEG, 2 is NV12, and every other value is labelled YUY2;
         // showResolutions uses the same mapping for its step text.
         String name = codec != 1 ? codec != 2 ? "Uncompressed (YUY2)" : "Uncompressed (NV12)" : "MJPEG";
         this.column.addView(this.makeCard(name, count + " resolutions", new CodecSelectAction(this, codec, (byte) 1)));
      }
   }

   public final void showResolutions(int codec) {
      this.column.removeAllViews();
      this.column.addView(this.makeHeader("Resolution", new ContextProvider(this, (byte) 1)));
      this.column.addView(this.makeBody("Step 2 of 3 — choose a resolution for "
            + (codec != 1 ? codec != 2 ? "Uncompressed (YUY2)" : "Uncompressed (NV12)" : "MJPEG") + "."));

      Iterable<FormatInfo> formats = UvcFormats.formats;
      List<FormatInfo> matching = new ArrayList<>();
      for (FormatInfo format : formats) {
         if (format.codec == codec) {
            matching.add(format);
         }
      }
      List<ValuePair> sizes = new ArrayList<>(CollectionsCompat.collectionSizeOrDefault(matching));
      for (FormatInfo format : matching) {
         sizes.add(new ValuePair(format.width, format.height));
      }
      // Duplicate sizes, one for each frame rate, collapse to a single card before sorting by
      // SortKeyFunction.
      List distinctSizes = CollectionUtils.distinct(sizes);

      for (ValuePair size : (List<ValuePair>) CollectionUtils.sortedWith(new SortKeyFunction((byte) 7), distinctSizes)) {
         int width = ((Number) size.first).intValue();
         int height = ((Number) size.second).intValue();
         Iterable<FormatInfo> all = UvcFormats.formats;
         List<FormatInfo> modes = new ArrayList<>();
         for (FormatInfo format : all) {
            // Picks every mode matching both the codec and this exact size; because each size was
            // taken from a matching format, the list has at least one entry as long as the formats
            // are unchanged between the two passes.
            if (format.codec == codec && format.width == width && format.height == height) {
               modes.add(format);
            }
         }

         // Highest frame rate offered at this resolution
         Iterator<FormatInfo> iterator = modes.iterator();
         if (!iterator.hasNext()) {
            throw new NoSuchElementException();
         }
         // The first mode seeds the maximum and later ones replace it only when higher, so frame
         // rates 30, 60 and 25 give "up to 60 fps".
         int fpsTop = iterator.next().fps;
         while (iterator.hasNext()) {
            int fps = iterator.next().fps;
            if (fpsTop < fps) {
               fpsTop = fps;
            }
         }

         this.column.addView(this.makeCard(width + " × " + height, "up to " + fpsTop + " fps",
               new ResolutionSelectAction(this, codec, width, height)));
      }
   }

   public final void showToast(String text) {
      Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout l = new LinearLayout(this);
      l.setOrientation(1);
      l.setBackgroundColor(-16777216);
      l.setPadding(this.dp(20), this.dp(24), this.dp(20), this.dp(32));
      this.column = l;
      // The filter includes the package-specific permission action so the result of
      // requestUsbPermission reaches usbReceiver, alongside attach and detach events.
      IntentFilter filter = new IntentFilter(this.permissionAction());
      filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
      filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
      if (Build.VERSION.SDK_INT >= 33) {
         // API 33 and above require an explicit export flag when registering at runtime; this
         // receiver is registered as not exported.
         this.registerReceiver(this.usbReceiver, filter, RECEIVER_NOT_EXPORTED);
      } else {
         this.registerReceiver(this.usbReceiver, filter);
      }

      ScrollView s = new ScrollView(this);
      s.setBackgroundColor(-16777216);
      s.addView(this.column);
      this.setContentView(s);
      Dialogs.applyInsets(this, s);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      try {
         // unregisterReceiver throws if the receiver is not registered; that exception is
         // swallowed so onDestroy always completes.
         this.unregisterReceiver(this.usbReceiver);
      } catch (Exception e) {
      }
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes the later getIntent in onResume return this new intent, and clearing
      // attachHandled lets a fresh attach event be handled; Android calls onNewIntent before
      // onResume.
      this.setIntent(intent);
      this.attachHandled = false;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The device list is rebuilt on every resume, so returning from a permission dialog shows
      // the devices attached right now.
      this.showDevices();
      if (!this.attachHandled) {
         Intent intent = this.getIntent();
         // Launched by a USB attach event: handle the attached device once
         if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
            this.attachHandled = true;
            UsbDevice device = deviceFromIntent(this.getIntent());
            if (device != null && isVideoDevice(device)) {
               this.openOrRequest(device);
            }
         }
      }
   }

   public final void requestUsbPermission(UsbDevice device) {
      // FLAG_MUTABLE on API 31+, so the system can attach the permission result
      int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
      // The intent is limited to this package and uses the same action string the receiver filters
      // on, with request code 0 on every request.
      PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this.permissionAction()).setPackage(this.getPackageName()), flags);
      MonitorLog.INSTANCE.addEntry(0, "UVC requesting permission for " + device.getDeviceName());
      this.getUsbManager().requestPermission(device, pi);
   }

   public final LinearLayout makeHeader(String title, ActivationCallback onBack) {
      LinearLayout bar = new LinearLayout(this);
      bar.setOrientation(0);
      bar.setGravity(16);
      bar.setPadding(0, 0, 0, this.dp(8));
      TextView back = new TextView(this);
      back.setText("‹  Back");
      back.setTextColor(-54733);
      back.setTextSize(16.0F);
      back.setPadding(0, this.dp(6), this.dp(16), this.dp(6));
      // The Back label runs the given callback through the same ActionClickListener wrapper that
      // the cards use.
      back.setOnClickListener(new ActionClickListener(onBack, (byte) 7));
      bar.addView(back);
      TextView tv = new TextView(this);
      tv.setText(title);
      tv.setTextColor(-1);
      tv.setTextSize(20.0F);
      tv.setTypeface(tv.getTypeface(), 1);
      bar.addView(tv);
      return bar;
   }

   public final LinearLayout makeCard(String title, String subtitle, ActivationCallback action) {
      LinearLayout card = new LinearLayout(this);
      card.setOrientation(1);
      Drawable drawable;
      try {
         // mutate gives this card its own copy of the drawable state instead of one shared by
         // every use of the resource; if loading fails, a plain ColorDrawable is used instead.
         drawable = card.getResources().getDrawable(R.drawable.glass_card, this.getTheme()).mutate();
      } catch (Exception e) {
         drawable = new ColorDrawable(536870911);
      }
      card.setBackground(drawable);
      card.setPadding(this.dp(16), this.dp(14), this.dp(16), this.dp(14));
      card.setClickable(true);
      card.setOnClickListener(new ActionClickListener(action, (byte) 6));
      TextView tv = new TextView(this);
      tv.setText(title);
      tv.setTextColor(-1);
      tv.setTextSize(17.0F);
      tv.setTypeface(tv.getTypeface(), 1);
      card.addView(tv);
      // An empty subtitle adds no second line, leaving a card with its title only.
      if (subtitle.length() > 0) {
         TextView sub2 = new TextView(this);
         sub2.setText(subtitle);
         sub2.setTextColor(-6645094);
         sub2.setTextSize(12.5F);
         sub2.setPadding(0, this.dp(3), 0, 0);
         card.addView(sub2);
      }

      LinearLayout wrap = new LinearLayout(this);
      wrap.setPadding(0, this.dp(5), 0, this.dp(5));
      // The card fills the wrapper's width and wraps its height; the wrapper's vertical padding
      // spaces consecutive cards apart.
      wrap.addView(card, new LinearLayout.LayoutParams(-1, -2));
      return wrap;
   }

   public final int dp(int v) {
      // Converts dp to pixels and truncates toward zero, so 3 dp at density 1.5 gives 4.5, which
      // becomes 4.
      return (int) TypedValue.applyDimension(1, v, this.getResources().getDisplayMetrics());
   }

   public final String permissionAction() {
      // The same string is used for the receiver filter and the PendingIntent, so both must stay
      // in step for permission results to arrive.
      return this.getPackageName() + ".USB_PERMISSION";
   }

   public final UsbManager getUsbManager() {
      return (UsbManager) this.usbManagerLazy.getValue();
   }

   public final TextView makeTitle(String title) {
      TextView tv = new TextView(this);
      tv.setText(title);
      tv.setTextColor(-1);
      tv.setTextSize(24.0F);
      tv.setTypeface(tv.getTypeface(), 1);
      tv.setPadding(0, 0, 0, this.dp(8));
      return tv;
   }
}
