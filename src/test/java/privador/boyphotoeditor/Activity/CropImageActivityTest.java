/*
 * Robolectric tests for the crop screen. Each test writes a JPEG into a temporary folder, passes
 * it through SplashActivity.imageUri and builds the activity up to resume. Some tests then replace
 * the shown image with a two-colour bitmap so that crop results can be checked by pixel colour.
 * Results are read from EditorState, which the @Before method clears so that no test can pass on a
 * bitmap left by another. Touch tests first lay the crop view out at a fixed size, because drags
 * are given in view pixels.
 */
package privador.boyphotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import privador.boyphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import com.isseiaoki.simplecropview.CropImageView;

import unnamed.EditorState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File photo(String name, int width, int height) throws Exception {
        // A blank ARGB bitmap compressed as JPEG gives a real file of the requested size to
        // decode.
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private CropImageActivity openWith(File photo) {
        // The screen reads the photo from this static field, so it must be set before the activity
        // is built.
        SplashActivity.imageUri = Uri.fromFile(photo);
        // setup() runs create, start, post-create, resume and visible, so onCreate has loaded the
        // photo before the test goes on.
        return Robolectric.buildActivity(CropImageActivity.class).setup().get();
    }

    /** Opens the screen and shows an image whose top-left quarter is red and the rest blue. */
    private CropImageActivity openWithTwoColours(int width, int height) throws Exception {
        // This file only gets the screen open; its content is replaced by the bitmap built below.
        CropImageActivity screen = openWith(photo("photo.jpg", 40, 30));
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For 100x100, pixels with x < 50 and y < 50 are red and the rest blue.
                colors[y * width + x] = x < width / 2 && y < height / 2 ? Color.RED : Color.BLUE;
            }
        }
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.setPixels(colors, 0, width, 0, 0, width, height);
        // Set directly on the crop view, so the checks depend only on these exact pixels and not
        // on JPEG decoding, which would blur the colours.
        screen.cropImageView.setImageBitmap(image);
        return screen;
    }

    /**
     * A one-step drag: down at the start, a single move straight to the end, then up there, so the
     * view sees one move rather than a path.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Before
    public void resetState() {
        // All three fields are cleared because the square test compares the stored sizes with the
        // stored bitmap.
        EditorState.bitmap = null;
        EditorState.bitmapWidth = 0;
        EditorState.bitmapHeight = 0;
    }

    @Test
    public void loadBitmapFitsLargePhotosInto720x1024KeepingTheirRatio() throws Exception {
        CropImageActivity screen = openWith(photo("small.jpg", 40, 30));

        // 2000x1000 scaled to fit 720 wide gives 720x360; both sides shrink by the same factor, so
        // the ratio holds.
        Bitmap wide = screen.loadBitmap(Uri.fromFile(photo("wide.jpg", 2000, 1000)).toString());
        assertEquals(720, wide.getWidth());
        assertEquals(360, wide.getHeight());
        // 1500x3000 scaled to fit 1024 high gives 1500 × 1024/3000 = 512 wide.
        Bitmap tall = screen.loadBitmap(Uri.fromFile(photo("tall.jpg", 1500, 3000)).toString());
        assertEquals(512, tall.getWidth());
        assertEquals(1024, tall.getHeight());
    }

    @Test
    public void loadBitmapTurnsAPhotoWithExifOrientation6() throws Exception {
        File file = photo("turned.jpg", 300, 200);
        ExifInterface exif = new ExifInterface(file.getPath());
        // EXIF orientation 6 means the picture must be turned 90 degrees clockwise to stand
        // upright, so the loaded 300x200 file is expected as 200x300.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // The screen is opened with a different file, so only loadBitmap sees the tagged one.
        CropImageActivity screen = openWith(photo("small.jpg", 40, 30));

        Bitmap loaded = screen.loadBitmap(Uri.fromFile(file).toString());

        assertEquals(200, loaded.getWidth());
        assertEquals(300, loaded.getHeight());
    }

    @Test
    public void squareCropThenDoneOpensTheEditorWithASquareBitmap() throws Exception {
        CropImageActivity screen = openWith(photo("photo.jpg", 400, 300));

        // The 1:1 button is clicked before Done, so the crop that Done stores is expected to be
        // square.
        screen.findViewById(R.id.button1_1).performClick();
        screen.findViewById(R.id.buttonDone).performClick();

        assertTrue(EditorState.bitmap.getWidth() > 0);
        assertEquals(EditorState.bitmap.getWidth(), EditorState.bitmap.getHeight());
        // The stored sizes must match the stored bitmap.
        assertEquals(EditorState.bitmap.getWidth(), EditorState.bitmapWidth);
        assertEquals(EditorState.bitmap.getHeight(), EditorState.bitmapHeight);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditingActivity.class.getName(), next.intent.getComponent().getClassName());
        // The editor must be started for a result with request code 101, and the crop screen must
        // finish itself.
        assertEquals(101, next.requestCode);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelClosesTheScreen() throws Exception {
        CropImageActivity screen = openWith(photo("photo.jpg", 400, 300));

        screen.findViewById(R.id.buttonCancel).performClick();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void circleCropIsClearOnlyOutsideTheCircle() throws Exception {
        CropImageActivity screen = openWithTwoColours(100, 100);

        screen.findViewById(R.id.buttonCircle).performClick();
        screen.findViewById(R.id.buttonDone).performClick();

        Bitmap crop = EditorState.bitmap;
        // In a 100x100 circle crop the corners lie outside the circle, so they must be fully
        // transparent.
        assertEquals(0, Color.alpha(crop.getPixel(0, 0)));
        assertEquals(0, Color.alpha(crop.getPixel(99, 99)));
        // The centre is blue. (0, 49) sits on the left end of the circle's middle row, still
        // inside it and within the red quarter, and (99, 50) sits on the right end in blue.
        assertEquals(Color.BLUE, crop.getPixel(50, 50));
        assertEquals(Color.RED, crop.getPixel(0, 49));
        assertEquals(Color.BLUE, crop.getPixel(99, 50));
    }

    @Test
    public void rotateTurnsTheImageEitherWayAndSwapsItsSides() throws Exception {
        CropImageActivity screen = openWithTwoColours(200, 100);
        // Fitting the frame to the whole image makes getCroppedBitmap return the full turned
        // picture.
        screen.findViewById(R.id.buttonFitImage).performClick();

        screen.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap turned = screen.cropImageView.getCroppedBitmap();
        screen.findViewById(R.id.buttonRotateLeft).performClick();
        Bitmap back = screen.cropImageView.getCroppedBitmap();

        // Turning 200x100 right gives 100x200, and each point (x, y) moves to (99 − y, x). The red
        // quarter (x < 100, y < 50) therefore covers new x 50–99 and new y 0–99, so (90, 10) is
        // red and (10, 10) is blue.
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(90, 10));
        assertEquals(Color.BLUE, turned.getPixel(10, 10));
        assertEquals(200, back.getWidth());
        // Turning left after right restores the first layout, with red at the top-left again.
        assertEquals(Color.RED, back.getPixel(10, 10));
    }

    @Test
    public void customRatioCropsTheCentredFrameAtTheImagesResolution() throws Exception {
        CropImageActivity screen = openWithTwoColours(700, 700);

        screen.findViewById(R.id.buttonCustom).performClick();
        screen.findViewById(R.id.buttonDone).performClick();

        // On the 700x700 image the custom frame is expected to be centred at full width, 700x500,
        // with 100 rows cut off at top and bottom. Crop row 0 is image row 100, red at x 0; crop
        // row 499 is image row 599, which is blue.
        assertEquals(700, EditorState.bitmap.getWidth());
        assertEquals(500, EditorState.bitmap.getHeight());
        assertEquals(Color.RED, EditorState.bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, EditorState.bitmap.getPixel(0, 499));
    }

    @Test
    public void dragMovesTheFrameInsideTheImageAndACornerResizesItSquare() throws Exception {
        CropImageActivity screen = openWithTwoColours(200, 100);
        CropImageView view = screen.cropImageView;
        // The view is laid out at 200x100, the image's own size, and the drag coordinates below
        // are given on that basis.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        // In the 200x100 image the square frame is expected to start at 100x100 in the middle,
        // spanning x 50 to 150.
        screen.findViewById(R.id.button1_1).performClick();

        // Dragging from the centre 100 px to the right would push the frame past the edge, so it
        // is expected to stop at x 100–200, where its top-left pixel lies in the blue right half.
        drag(view, 100, 50, 200, 50);
        Bitmap moved = view.getCroppedBitmap();
        // Starts at (100, 99), the bottom-left corner of the moved frame, and pulls it 40 right
        // and 19 up; the frame must stay square, and the test expects 80x80.
        drag(view, 100, 99, 140, 80);
        Bitmap resized = view.getCroppedBitmap();

        assertEquals(100, moved.getWidth());
        assertEquals(Color.BLUE, moved.getPixel(0, 0));
        assertEquals(80, resized.getWidth());
        assertEquals(80, resized.getHeight());
    }
}
