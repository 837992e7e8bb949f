/*
 * Checks the licence gate on ProPlayerActivity. Started in whep mode, the player shows a licence
 * overlay dialog and creates no WHEP session while locked. A blank key changes nothing, and a
 * wrong key raises an "Invalid licence key." toast while access, grace time, the overlay and the
 * unstarted source stay as they were. Back on the overlay finishes the player. The helpers walk
 * the dialog's views as a Kotlin sequence wrapped as an Iterable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.symevex.app.pro.ProPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {
    @Test
    public void thePlayerStaysLockedUntilAKeyActivates() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProPlayerActivity.class)
                .putExtra("extra_mode", "whep").putExtra("extra_whep_url", "http://localhost:1/whep");
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class, intent).setup().get();
        Dialog overlay = player.licenseOverlay;
        assertNotNull(overlay);
        assertTrue(overlay.isShowing());
        // Locked, the player has no WHEP session.
        assertNull(player.whepSession);
        // The first EditText found in the overlay takes the key, and the Button labelled Activate
        // submits it.
        EditText key = find(overlay.getWindow().getDecorView(), EditText.class);
        Button activate = null;
        for (View v : all(overlay.getWindow().getDecorView())) {
            if (v instanceof Button && "Activate".contentEquals(((Button) v).getText())) activate = (Button) v;
        }
        // A key of only spaces is ignored: no new dialog or other dialog replaces the overlay.
        key.setText("   ");
        activate.performClick();
        assertSame(overlay, ShadowDialog.getLatestDialog());

        key.setText("AAAA-BBBB-CCCC");
        activate.performClick();
        // The check finishes asynchronously, so the test polls for up to ten seconds for a toast,
        // idling the main looper between tries.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Invalid licence key.", ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.hasAccess());
        // A rejected key grants no grace time.
        assertEquals(0, LicenseManager.graceRemainingMillis());
        assertTrue(player.licenseOverlay.isShowing());
        assertNull(player.whepSession);
        assertFalse(player.sourceStarted);
        // Back on the overlay leaves the player, with still no source started.
        player.licenseOverlay.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        assertFalse(player.sourceStarted);
    }

    /**
     * Returns the first view of the type in the order all yields, or null.
     */
    private static <T> T find(View root, Class<T> type) {
        for (View v : all(root)) if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    /**
     * Adapts the Kotlin view sequence so the for-each loops above can walk it.
     */
    private static Iterable<View> all(View root) {
        return kotlin.sequences.SequencesKt.asIterable(ViewChildrenSuspendKt.viewChildren(root));
    }
}
