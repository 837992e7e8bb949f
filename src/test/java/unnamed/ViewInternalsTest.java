/*
 * Exercises view-layer helpers under Robolectric: saved states round-tripped through a Parcel,
 * clip timing over linked nodes, orientation helpers measuring a child with margins and decoration
 * insets, a shadow gradient drawn into a bitmap, theme cache keys and colour-state-list inflation.
 * Each test builds its objects directly and sets fields by hand, so no layout or inflation pass is
 * involved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.sidesheet.SideSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing write real pixels, which the shadow test reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewInternalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedStatesSurviveAParcelThroughTheirCreators() {
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        // A state is written to a parcel, read back through CREATOR and restored into a fresh
        // behaviour.
        behavior.state = 3;
        Parcel parcel = Parcel.obtain();
        behavior.onSaveInstanceState(null).writeToParcel(parcel, 0);
        // The read position is rewound to the start; otherwise reading would begin after the
        // written data.
        parcel.setDataPosition(0);
        SideSheetSavedState read = SideSheetSavedState.CREATOR.createFromParcel(parcel);
        assertEquals(3, read.sheetState);
        SideSheetBehavior<View> restored = new SideSheetBehavior<>();
        restored.onRestoreInstanceState(null, read);
        assertEquals(3, restored.state);

        parcel = Parcel.obtain();
        SuperSavedState.EMPTY_STATE.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The empty state reads back as the same shared instance.
        assertSame(SuperSavedState.EMPTY_STATE, SuperSavedState.CREATOR.createFromParcel(parcel));
        Parcel wrapped = Parcel.obtain();
        read.writeToParcel(wrapped, 0);
        wrapped.setDataPosition(0);
        // A parcel holding a side-sheet state can't be read as an empty super state, and the test
        // expects CREATOR to throw.
        assertThrows(IllegalStateException.class, () -> SuperSavedState.CREATOR.createFromParcel(wrapped));
    }

    @Test
    public void clipTimingFindsEarliestAndLatestOverAChain() {
        TimingRun a = new TimingRun(30), b = new TimingRun(20);
        HelperRun helper = new HelperRun();
        // a's end links to b's start, to a helper, and back to a's own start, which forms a cycle
        // that the walk must survive.
        a.endNode.links.add(b.startNode);
        a.endNode.links.add(helper.startNode);
        a.endNode.links.add(a.startNode);
        b.startNode.offset = 5;
        // 100 + 30 along a, +5 offset, +20 along b; the helper and the self loop add nothing.
        assertEquals(155, ClipTimingCalculator.computeLatest(a.startNode, 100));
        TimingRun c = new TimingRun(30), d = new TimingRun(20);
        // The mirror case: d's start links back to c's end, plus a helper and a link to d's own
        // end.
        d.startNode.links.add(c.endNode);
        d.startNode.links.add(helper.startNode);
        d.startNode.links.add(d.endNode);
        // 200 - 20 back along d, then - 30 back along c.
        assertEquals(150, ClipTimingCalculator.computeEarliest(d.endNode, 200));
    }

    @Test
    public void orientationHelpersMeasureAChildWithMarginsAndDecorations() {
        RecyclerView list = new RecyclerView(context);
        // Padding is left 10, top 20, right 30, bottom 40.
        list.setPadding(10, 20, 30, 40);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        list.setLayoutManager(manager);
        // The size is set directly, so the total space doesn't depend on a layout pass.
        manager.width = 1080;
        manager.height = 1920;
        View child = new View(context);
        RecyclerLayoutParams params = new RecyclerLayoutParams(100, 50);
        params.setMargins(4, 5, 6, 7);
        // The decoration insets are left 1, top 2, right 3, bottom 8, kept apart from the margins.
        params.decorInsets.set(1, 2, 3, 8);
        child.setLayoutParams(params);
        child.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // This places a 100 by 50 child with its left edge at 15 and its top at 27.
        child.layout(15, 27, 115, 77);

        // Direction 0 works along left and right, and 1 along top and bottom. The decorated start
        // subtracts the inset and the margin, the end adds them, and the total space is the size
        // minus both paddings.
        LinearOrientationHelper h = LinearOrientationHelper.create(manager, 0);
        assertEquals(15 - 1 - 4, h.getDecoratedStart(child));
        assertEquals(115 + 3 + 6, h.getDecoratedEnd(child));
        assertEquals(100 + 1 + 3 + 4 + 6, h.getDecoratedMeasurement(child));
        assertEquals(10, h.getStartAfterPadding());
        assertEquals(1080 - 10 - 30, h.getTotalSpace());
        LinearOrientationHelper v = LinearOrientationHelper.create(manager, 1);
        assertEquals(27 - 2 - 5, v.getDecoratedStart(child));
        assertEquals(77 + 8 + 7, v.getDecoratedEnd(child));
        assertEquals(50 + 2 + 8 + 5 + 7, v.getDecoratedMeasurement(child));
        assertEquals(20, v.getStartAfterPadding());
        assertEquals(1920 - 20 - 40, v.getTotalSpace());
    }

    @Test
    public void lineShadowIsDarkestAtTheLine() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        MatrixRenderer line = new GradientLineDrawer(new LinePoint(40, 30), 0, 30);
        line.draw(new Matrix(), new ShadowStyle(Color.BLACK), 10, canvas);
        // The test compares two pixels in column 20: alpha at y 29 must exceed alpha at y 21, and
        // y 35 must stay fully transparent.
        int nearLine = Color.alpha(bitmap.getPixel(20, 29)), farOut = Color.alpha(bitmap.getPixel(20, 21));
        assertTrue(nearLine + " > " + farOut, nearLine > farOut);
        assertEquals(0, Color.alpha(bitmap.getPixel(20, 35)));
    }

    @Test
    public void themeKeysAreEqualByResourcesAndTheme() {
        Resources resources = context.getResources();
        Resources.Theme theme = resources.newTheme();
        assertEquals(new ResourcesThemeKey(resources, theme), new ResourcesThemeKey(resources, theme));
        assertEquals(new ResourcesThemeKey(resources, theme).hashCode(), new ResourcesThemeKey(resources, theme).hashCode());
        // Two keys with a null theme are also equal to each other.
        assertEquals(new ResourcesThemeKey(resources, null), new ResourcesThemeKey(resources, null));
        Resources.Theme styled = resources.newTheme();
        styled.applyStyle(android.R.style.Theme_Black, true);
        // A theme with a style applied, or a null theme, gives a different key.
        assertNotEquals(new ResourcesThemeKey(resources, theme), new ResourcesThemeKey(resources, styled));
        assertNotEquals(new ResourcesThemeKey(resources, theme), new ResourcesThemeKey(resources, null));
    }

    @Test
    public void colourStateListResourceGivesItsDefaultColour() throws Exception {
        Resources resources = context.getResources();
        int id = android.R.color.primary_text_dark;
        // The inflated colour must equal the default colour of the same colour state list.
        assertEquals(resources.getColorStateList(id, null).getDefaultColor(), ColorOrShader.inflate(resources, id, null).color);
    }
}
