/*
 * Robolectric tests for the editor screen, set up the way the crop screen leaves it. A 30x20
 * bitmap is put in EditorState.bitmap before EditingActivity is built, and the screen shows that
 * bitmap. The cap button opens a dialog with a sticker grid, and picking a cell adds a StickerView
 * to the frame in edit mode. Helpers map a point in the sticker image to frame coordinates and
 * send a down and an up there, so tests can tap the sticker's body or its top-left corner. A tap
 * on the colour strip recolours the sticker, and a tap on the frame deselects it.
 */
package privador.boyphotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import privador.boyphotoeditor.R;
import unnamed.EditorState;
import unnamed.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {
    private EditingActivity activity;
    private FrameLayout frame;
    private AdapterView<?> strip;

    @Before
    public void openEditorAsTheCropScreenDoes() {
        EditorState.bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        frame = activity.findViewById(R.id.main_frame);
        strip = activity.findViewById(R.id.hlv_color);
    }

    @Test
    public void showsTheCroppedPicture() {
        ImageView main = activity.findViewById(R.id.main_image);
        // assertSame requires the very same bitmap object, not an equal copy.
        assertSame(EditorState.bitmap, ((BitmapDrawable) main.getDrawable()).getBitmap());
    }

    @Test
    public void pickedCapIsAddedInEditModeAndTakesTheTappedStripColour() {
        activity.findViewById(R.id.ll_cap).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridSticker);
        // The view for grid cell 3 is built from the adapter, so its drawable's source resource
        // can be compared with the sticker's.
        ImageView cell = (ImageView) grid.getAdapter().getView(3, null, grid);
        grid.performItemClick(cell, 3, 3);
        // Running the looper carries out the posted work that adds the sticker.
        shadowOf(Looper.getMainLooper()).idle();

        // The frame held one child before the pick, so the new sticker is at index 1.
        assertEquals(2, frame.getChildCount());
        StickerView cap = (StickerView) frame.getChildAt(1);
        assertTrue(cap.isInEdit());
        Bitmap before = bitmapOf(cap);
        // The sticker's bitmap must come from the same resource as cell 3's image.
        assertEquals(shadowOf(cell.getDrawable()).getCreatedFromResId(), shadowOf(before).getCreatedFromResId());

        // Point (32, 32) in the sticker's image pixels, mapped into the frame, lands on the
        // sticker body; the frame must take the down and then show the strip.
        assertTrue(touch(frame, imagePoint(cap, 32, 32)));
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Swatch 5 must show colorHexes[5] as its background, and that colour is the one expected
        // on the sticker afterwards.
        int want = Color.parseColor(EditingActivity.colorHexes[5]);
        View swatch = strip.getAdapter().getView(5, null, strip);
        assertEquals(want, ((ColorDrawable) swatch.getBackground()).getColor());
        strip.performItemClick(swatch, 5, 5);

        Bitmap after = bitmapOf(cap);
        int visible = 0;
        // Every pixel that was visible must become exactly the picked colour, and every clear
        // pixel must stay 0, fully transparent.
        for (int y = 0; y < before.getHeight(); y++) {
            for (int x = 0; x < before.getWidth(); x++) {
                boolean shown = Color.alpha(before.getPixel(x, y)) != 0;
                visible += shown ? 1 : 0;
                assertEquals(shown ? want : 0, after.getPixel(x, y));
            }
        }
        // This rules out an all-clear or all-filled sticker, either of which would make the pixel
        // loop above prove nothing.
        assertTrue(visible > 0 && visible < before.getWidth() * before.getHeight());
    }

    @Test
    public void deleteCornerRemovesTheStickerOnlyInEditMode() {
        StickerView cap = addCap();
        float[] corner = imagePoint(cap, 0, 0);
        // The frame click deselects the sticker, so the first corner tap only selects it again and
        // the second, made in edit mode, deletes it.
        frame.performClick();

        touch(frame, corner);
        assertSame(cap, frame.getChildAt(1));
        assertTrue(cap.isInEdit());

        touch(frame, corner);
        // indexOfChild gives -1 once the sticker is no longer in the frame.
        assertEquals(-1, frame.indexOfChild(cap));
    }

    @Test
    public void frameTapDeselectsAndHidesTheStripSoAStripTapAsksForASelection() {
        StickerView cap = addCap();
        touch(frame, imagePoint(cap, 32, 32));
        // A down at (1, 1) sent straight to the sticker is expected not to be taken.
        assertFalse(touch(cap, new float[] {1, 1}));

        frame.performClick();
        assertFalse(cap.isInEdit());
        assertEquals(View.INVISIBLE, strip.getVisibility());

        Bitmap before = bitmapOf(cap);
        // With nothing selected, a strip tap must show the toast and leave the sticker's bitmap
        // object unchanged.
        strip.performItemClick(null, 0, 0);
        assertEquals("Select Item", ShadowToast.getTextOfLatestToast());
        assertSame(before, bitmapOf(cap));
    }

    private StickerView addCap() {
        activity.findViewById(R.id.ll_cap).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridSticker);
        // The click passes no view, with both position and id 0, so the first sticker is picked.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) frame.getChildAt(1);
    }

    private static Bitmap bitmapOf(StickerView sticker) {
        return ((BitmapDrawable) sticker.getDrawable()).getBitmap();
    }

    private static float[] imagePoint(StickerView sticker, float x, float y) {
        float[] point = {x, y};
        // mapPoints turns sticker-image coordinates into frame coordinates in place; for example,
        // (0, 0) becomes the drawn top-left corner.
        sticker.getImageMatrix().mapPoints(point);
        return point;
    }

    private static boolean touch(View view, float[] at) {
        long now = SystemClock.uptimeMillis();
        // Only the result of the down is returned, since it tells whether the view took the
        // gesture.
        boolean taken = view.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Running the looper lets anything the tap posted finish before the caller checks the
        // frame.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }
}
