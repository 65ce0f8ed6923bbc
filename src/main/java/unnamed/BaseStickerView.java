/*
 * Generic ImageView base for movable stickers. All placement lives in one Matrix that maps bitmap
 * pixels to view coordinates; it both draws the image and hit-tests touches and handles.
 * Subclasses supply the bitmap through showBitmap and register a Listener, and the type parameter
 * V lets callbacks receive the concrete subclass. ACTION_DOWN chooses a mode (delete, turn or
 * move), each ACTION_MOVE updates the matrix relative to the previous point, and ACTION_UP or
 * ACTION_CANCEL resets the mode. The first placement waits until the view has a size, through
 * onSizeChanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A bitmap shown through a matrix, shared by the image and the text sticker. Dragging the image
 * moves it; in edit mode a frame is drawn around it, the top-left handle deletes it and the
 * bottom-right handle scales and turns it. Touches outside the image are not taken, so they reach
 * the views behind.
 */
public abstract class BaseStickerView<V extends BaseStickerView<V>> extends ImageView {

    /** Callbacks of a sticker: its delete handle, a touch on it, and a request to come first. */
    public interface Listener<V> {
        void onRemove();

        void onSelect(V view);

        void onBringToFront(V view);
    }

    /**
     * Touch modes. NONE holds between gestures, so moves that belong to no gesture are ignored.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int TURN = 2;

    /**
     * Maps bitmap coordinates to view coordinates. setImageMatrix is called after each change so
     * that the drawn image follows it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both the touch radius and the drawn radius of the handles: 16 dp in pixels.
     */
    private final float handleRadius;
    private Listener<V> listener;
    private Bitmap bitmap;
    private boolean inEdit;
    private int mode = NONE;
    /**
     * Last touch point in view coordinates; each move is applied relative to it, not to where the
     * gesture started.
     */
    private float lastX;
    private float lastY;

    BaseStickerView(Context context) {
        super(context);
        // The MATRIX scale type makes the ImageView draw through the matrix given to
        // setImageMatrix instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 16 * density;
        paint.setStrokeWidth(2 * density);
    }

    void setListener(Listener<V> listener) {
        this.listener = listener;
    }

    /** Shows the given bitmap, or nothing for null, centred and shrunk to fit when too big. */
    void showBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // place() discards any earlier move, scale or turn. Before layout it does nothing, and
        // onSizeChanged places the bitmap later.
        place();
    }

    /** In edit mode the frame and its handles are drawn and the handles take touches. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    /** Paints every visible pixel in the given colour, keeping each pixel's alpha. */
    public void setColor(int color) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Reads every pixel into one int array of width times height, which is a million ints for
        // a 1000x1000 sticker.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is the top byte, and fully transparent pixels stay as they are so the outline
            // survives. For example, 0x80FF0000 with colour 0xFF00FF00 becomes 0x8000FF00: the
            // pixel's alpha is kept and the colour's alpha is dropped.
            if (pixels[i] >>> 24 != 0) {
                pixels[i] = (pixels[i] & 0xFF000000) | (color & 0x00FFFFFF);
            }
        }
        // A new bitmap is written instead of changing the old one, which may be immutable (bitmaps
        // decoded from resources are). Because setImageBitmap is called directly rather than
        // showBitmap, the matrix is kept and the sticker stays where it was.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        setImageBitmap(bitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, from zero size, places the bitmap, so later size changes do not
        // undo what the user has moved.
        if (oldw == 0 && oldh == 0) {
            place();
        }
    }

    private void place() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is never above 1, so small bitmaps keep their size. A 400x200 bitmap in a
        // 200x300 view gives min(1, 0.5, 1.5) = 0.5, so it is drawn 200x100 at offset (0, 100).
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }

    /** The image's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(),
                0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || !isInEdit()) {
            return;
        }
        float[] p = corners();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Joins each corner to the next; (i + 2) % 8 wraps the last corner back to the first, so
        // four lines close the frame.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // p[0], p[1] is the top-left corner and p[4], p[5] the bottom-right, in the order
        // corners() lists them, so the handles follow a turned frame.
        canvas.drawCircle(p[0], p[1], handleRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(p[4], p[5], handleRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view takes no touches at all.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Delete is checked first, so it wins when both handles overlap on a tiny sticker.
                // It sets no mode, so the rest of that gesture is ignored.
                if (isInEdit() && Math.hypot(x - p[0], y - p[1]) <= handleRadius) {
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                // The turn handle counts even where its circle reaches outside the image.
                if (isInEdit() && Math.hypot(x - p[4], y - p[5]) <= handleRadius) {
                    mode = TURN;
                } else if (contains(x, y)) {
                    mode = MOVE;
                } else {
                    // Returning false on ACTION_DOWN means this view receives no further events of
                    // the gesture, which leaves them to the views behind.
                    return false;
                }
                lastX = x;
                lastY = y;
                if (listener != null) {
                    // Every accepted touch, in edit mode or not, reports this view and asks for it
                    // to be brought to the front.
                    listener.onSelect(self());
                    listener.onBringToFront(self());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // The bitmap's centre is mapped again on every move, so turning always pivots
                    // on the current centre on screen.
                    float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    double before = Math.hypot(lastX - c[0], lastY - c[1]);
                    // When the previous point lies exactly on the centre it has no distance or
                    // direction, so that move is skipped rather than dividing by zero.
                    if (before > 0) {
                        // With the centre at (100,100), a move from (150,100) to (100,200) gives
                        // scale 100/50 = 2 and an angle of 90 − 0 = 90 degrees, so the handle
                        // follows the finger.
                        float scale = (float) (Math.hypot(x - c[0], y - c[1]) / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
                                - Math.atan2(lastY - c[1], lastX - c[0]));
                        matrix.postScale(scale, scale, c[0], c[1]);
                        matrix.postRotate(degrees, c[0], c[1]);
                    }
                }
                setImageMatrix(matrix);
                lastX = x;
                lastY = y;
                // Moves after a delete tap, or outside any gesture, return false.
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                // Other actions, such as a second finger, are taken only during an active gesture.
                // getX reads the first pointer, so a second finger does not steer the sticker.
                return mode != NONE;
        }
    }

    @SuppressWarnings("unchecked")
    private V self() {
        return (V) this;
    }

    private boolean contains(float x, float y) {
        // Maps the touch back into bitmap coordinates, so the test follows rotation: a point
        // inside the turned frame's bounding box but outside the turned image misses.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Half-open ranges: for a 400-wide bitmap, x counts from 0 up to but not including 400.
        return point[0] >= 0 && point[1] >= 0
                && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }
}
