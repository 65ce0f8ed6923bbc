/*
 * Tests for the text tool. Before each test, a 30x20 bitmap is set, the editor is built, the text
 * button is pressed and the looper is idled so the dialog exists; its EditText is kept for the
 * tests. Done with text must add a TextStickerView in edit mode, close the dialog and leave the
 * preview label holding the text in the picked font and colour. Done with no text must show a
 * hint, and the align button must cycle the input's horizontal gravity.
 */
package privador.boyphotoeditor.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import privador.boyphotoeditor.R;
import unnamed.EditorState;
import unnamed.TextStickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private EditingActivity activity;
    private FrameLayout frame;
    private Dialog dialog;
    private EditText input;

    @Before
    public void openTextDialog() {
        EditorState.bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        frame = activity.findViewById(R.id.main_frame);
        activity.findViewById(R.id.ll_text).performClick();
        // The looper is idled so the dialog opened by the text button exists before ShadowDialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        input = dialog.findViewById(R.id.edittext);
    }

    @Test
    public void doneAddsTheTextInPickedFontAndColourInEditMode() {
        input.setText("Hello");
        GridView fonts = dialog.findViewById(R.id.gvfontlist);
        // The font for cell 4 is loaded from assets by its file name and must equal the typeface
        // that the cell shows.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), activity.fontFileNames[4]);
        assertEquals(font, ((TextView) fonts.getAdapter().getView(4, null, fonts)).getTypeface());
        fonts.performItemClick(null, 4, 4);
        GridView colours = dialog.findViewById(R.id.gvcolorlist);
        // Colour 7 is picked here; its value is read back from buildColorList below.
        colours.performItemClick(null, 7, 7);
        dialog.findViewById(R.id.iv_done).performClick();

        // The frame held one child before, so the text sticker is at index 1.
        assertEquals(2, frame.getChildCount());
        assertTrue(((TextStickerView) frame.getChildAt(1)).isInEdit());
        assertFalse(dialog.isShowing());
        TextView rendered = dialog.findViewById(R.id.txtEnteredText);
        assertEquals("Hello", rendered.getText().toString());
        assertEquals(font, rendered.getTypeface());
        // buildColorList holds Integers, and the cast unboxes colour 7 for comparison with the
        // label's int text colour.
        assertEquals((int) (Integer) EditingActivity.buildColorList().get(7), rendered.getCurrentTextColor());
    }

    @Test
    public void doneWithoutTextShowsAHintAndAddsNothing() {
        dialog.findViewById(R.id.iv_done).performClick();

        assertEquals("Please enter text First", ShadowToast.getTextOfLatestToast());
        assertEquals(1, frame.getChildCount());
        // The dialog stays open, so the user can still type.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void alignButtonGoesCentreRightLeftCentre() {
        // The input starts centred; each press then moves it right, then left, then back to
        // centre.
        int[] order = {Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        for (int i = 0; i < order.length; i++) {
            // The first pass checks the starting gravity before any press.
            if (i > 0) {
                dialog.findViewById(R.id.iv_gravity).performClick();
            }
            // Only the horizontal bits are compared, so any vertical gravity set on the input does
            // not matter.
            assertEquals(order[i], input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }
}
