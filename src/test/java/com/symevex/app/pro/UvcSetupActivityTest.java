/*
 * Drives the USB video capture setup screen end to end under Robolectric. A format list is written
 * to a temporary file and published through a system property, and shadow USB devices are
 * registered. The test then clicks from device to codec to resolution and checks both the player
 * intent and the running player's status. setUp writes the list before each test, and tearDown
 * clears the property and calls UvcDevices.close(null) afterwards. The texts and find helpers read
 * and click rows by their visible text, and waitFor pumps the main looper while asynchronous work
 * finishes.
 */
package com.symevex.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UvcSetupActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File formats = tmp.newFile("formats.txt");
        // Each line reads codec, width, height, fps. MJPEG carries 1920×1080 at 30 and 60 plus
        // 1280×720 at 30, and YUY2 carries 640×480 at 30; the counts and rates asserted below come
        // from these lines.
        Files.writeString(formats.toPath(), "MJPEG,1920,1080,30\nMJPEG,1920,1080,60\nMJPEG,1280,720,30\nYUY2,640,480,30\n");
        System.setProperty("uvc.stub.formats", formats.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("uvc.stub.formats");
        unnamed.UvcDevices.close(null);
    }

    /**
     * Builds a device with one configuration holding one interface of the given class and no
     * endpoints. Class 14 is the USB video class and 8 is mass storage, and the final builder flag
     * is true only for class 14. The path ends in pid % 10, so 0x2109 (8457) gives 007 and 0x5567
     * (21863) gives 003, which keeps the two devices apart.
     */
    static UsbDevice device(String name, int vid, int pid, int interfaceClass) {
        UsbInterface iface = new UsbInterface(0, 0, "if0", interfaceClass, 1, 0);
        iface.setEndpoints(new Parcelable[0]);
        UsbConfiguration config = new UsbConfiguration(1, "cfg", 0, 100);
        config.setInterfaces(new Parcelable[]{iface});
        return new UsbDevice.Builder("/dev/bus/usb/001/00" + pid % 10, vid, pid, 0, 0, 0, "Maker", name, "1.0",
                new UsbConfiguration[]{config}, null, false, false, false, false, interfaceClass == 14).build(new IUsbSerialReader.Default());
    }

    /**
     * Walks the tree depth-first in pre-order, so a row's subtitle lands right after its title;
     * the indexOf + 1 lookups below rely on that order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView t) out.add(t.getText().toString());
        if (view instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        return out;
    }

    /**
     * Returns the first exact match in the same depth-first order, or null; callers click its
     * parent, which is the row container.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView t && t.getText().toString().equals(text)) return t;
        if (view instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) {
            TextView found = find(g.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Polls for up to five seconds, idling the main looper on each pass so posted UI work runs,
     * and fails through assertTrue if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listsVideoCardsThenCodecsResolutionsAndOpensThePlayer() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice card = device("HDMI Grabber", 0x534d, 0x2109, 14);
        // Registered without USB permission, which is granted later, just before the permission
        // broadcast.
        shadowOf(usb).addOrUpdateUsbDevice(card, false);
        shadowOf(usb).addOrUpdateUsbDevice(device("Flash Disk", 0x0781, 0x5567, 8), false);
        UvcSetupActivity activity = Robolectric.buildActivity(UvcSetupActivity.class).setup().get();

        List<String> list = texts(activity.column);
        assertTrue(list.contains("HDMI Grabber"));
        assertTrue(list.contains("VID 0x534D  PID 0x2109"));
        // Only the video-class device is listed; the mass-storage disk is left out.
        assertTrue(!list.contains("Flash Disk"));

        ((View) find(activity.column, "HDMI Grabber").getParent()).performClick();
        // Tapping the card first asks for camera and audio runtime permissions, in that order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), List.of(request.requestedPermissions));
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        // The result is delivered by hand; 0 is PERMISSION_GRANTED for both permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});

        usb.grantPermission(card);
        // The broadcast the activity waits for is sent directly, limited to this package and
        // carrying the device and a granted flag.
        activity.sendBroadcast(new Intent(activity.permissionAction()).setPackage(activity.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, card).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        waitFor(() -> texts(activity.column).contains("MJPEG"));
        List<String> codecs = texts(activity.column);
        // MJPEG has three format lines but only two sizes, since 1920×1080 appears at both 30 and
        // 60 fps.
        assertEquals("2 resolutions", codecs.get(codecs.indexOf("MJPEG") + 1));
        assertEquals("1 resolutions", codecs.get(codecs.indexOf("Uncompressed (YUY2)") + 1));

        ((View) find(activity.column, "MJPEG").getParent()).performClick();
        List<String> sizes = texts(activity.column);
        // Each size shows its highest rate: 1920×1080 has 30 and 60, so 60.
        assertEquals("up to 60 fps", sizes.get(sizes.indexOf("1920 × 1080") + 1));
        assertEquals("up to 30 fps", sizes.get(sizes.indexOf("1280 × 720") + 1));
        // The larger size is listed first.
        assertTrue(sizes.indexOf("1920 × 1080") < sizes.indexOf("1280 × 720"));

        ((View) find(activity.column, "1920 × 1080").getParent()).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("uvc", player.getStringExtra("extra_mode"));
        // The chosen size carries the 60 fps maximum shown on its row.
        assertEquals(60, player.getIntExtra("extra_uvc_fps", 0));
        assertEquals(1920, player.getIntExtra("extra_uvc_width", 0));
        assertEquals(1, player.getIntExtra("extra_uvc_codec", 0));

        ProPlayerActivity screen = Robolectric.buildActivity(ProPlayerActivity.class, player).setup().get();
        // The player is started explicitly, and it must report connected and count at least one
        // frame before its metadata is read.
        screen.startSource();
        waitFor(() -> screen.statusText.getText().toString().equals("USB · Connected") && screen.framesReceived > 0);
        assertEquals("USB  1920×1080", screen.metaText.getText().toString());
        screen.stopPlayback();
    }
}
