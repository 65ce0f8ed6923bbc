/*
 * Stand-in for the crop library that the crop screen was written against, written for this app
 * from the screen's own calls. It shows the image fitted into the view under a crop frame that
 * can be moved and resized by touch, and returns the image's pixels under the frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Crop view. The frame is kept in image pixels, so a crop works before the view is laid out. */
public class CropImageView extends View {
    /** Frame shapes: the image's own ratio, any ratio, fixed ratios, and a square cut to a circle. */
    public enum CropMode { FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CIRCLE }

    /** A quarter turn clockwise or anticlockwise. */
    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private static final int NONE = -1;
    private static final int MOVE = 4;
    private static final float TOUCH_DP = 24;
    private static final float MIN_DP = 32;
    private static final float HANDLE_DP = 5;

    private final float density;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final RectF shown = new RectF();
    private final Path dim = new Path();
    private Bitmap image;
    private CropMode mode = CropMode.FREE;
    private int customW;
    private int customH;
    private int dragging = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs is passed only to View. SimpleCropView reads its own XML attributes, such as the
        // crop mode, but this stub ignores them and always starts in FREE mode.
        density = getResources().getDisplayMetrics().density;
    }

    /** Shows the image and sets the frame for the current mode. */
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    /** Sets the largest centred frame of the mode's ratio (FREE starts with the whole image). */
    public void setCropMode(CropMode mode) {
        this.mode = mode;
        customW = 0;
        customH = 0;
        resetFrame();
    }

    /** Sets the largest centred frame of ratio w:h and keeps that ratio while resizing. */
    public void setCustomRatio(int w, int h) {
        // SimpleCropView has a separate CUSTOM crop mode for a custom ratio. This stub instead
        // keeps the ratio under FREE mode, and a later setCropMode call clears it.
        mode = CropMode.FREE;
        customW = w;
        customH = h;
        resetFrame();
    }

    /**
     * Turns the image a quarter turn and resets the frame for the current mode. The pixels are
     * moved one by one: pixel (x, y) goes to (h-1-y, x) clockwise and to (y, w-1-x) anticlockwise.
     */
    public void rotateImage(RotateDegrees degrees) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] source = new int[w * h];
        int[] turned = new int[w * h];
        image.getPixels(source, 0, w, 0, 0, w, h);
        boolean clockwise = degrees == RotateDegrees.ROTATE_90D;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx = clockwise ? h - 1 - y : y;
                int ny = clockwise ? x : w - 1 - x;
                turned[ny * h + nx] = source[y * w + x];
            }
        }
        image = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        image.setPixels(turned, 0, h, 0, 0, h, w);
        resetFrame();
    }

    /** The image's pixels under the frame; in CIRCLE mode those outside the circle are clear. */
    public Bitmap getCroppedBitmap() {
        if (image == null) {
            return null;
        }
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        int w = Math.round(frame.right) - left;
        int h = Math.round(frame.bottom) - top;
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, left, top, w, h);
        if (mode == CropMode.CIRCLE) {
            float r = Math.min(w, h) / 2f;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    float dx = x + 0.5f - w / 2f;
                    float dy = y + 0.5f - h / 2f;
                    if (dx * dx + dy * dy > r * r) {
                        pixels[y * w + x] = Color.TRANSPARENT;
                    }
                }
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Width over height that the frame keeps, or 0 when any ratio goes. */
    private float ratio() {
        if (customW > 0) {
            return (float) customW / customH;
        }
        switch (mode) {
            case FIT_IMAGE:
                return (float) image.getWidth() / image.getHeight();
            case SQUARE:
            case CIRCLE:
                return 1f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_9_16:
                return 9f / 16f;
            case RATIO_16_9:
                return 16f / 9f;
            default:
                return 0f;
        }
    }

    private void resetFrame() {
        if (image == null) {
            return;
        }
        float iw = image.getWidth();
        float ih = image.getHeight();
        float w = iw;
        float h = ih;
        float r = ratio();
        if (r > 0) {
            if (iw / ih > r) {
                w = ih * r;
            } else {
                h = iw / r;
            }
        }
        frame.set((iw - w) / 2, (ih - h) / 2, (iw + w) / 2, (ih + h) / 2);
        invalidate();
    }

    /** View pixels per image pixel: the image fitted into the view with its aspect kept. */
    private float scale() {
        return Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
    }

    private float offsetX() {
        return (getWidth() - image.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - image.getHeight() * scale()) / 2;
    }

    /** Corners are numbered clockwise from the top left: 0, 1, 2, 3. */
    private float cornerX(int corner) {
        return corner == 1 || corner == 2 ? frame.right : frame.left;
    }

    private float cornerY(int corner) {
        return corner >= 2 ? frame.bottom : frame.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || getWidth() == 0) {
            return;
        }
        float s = scale();
        float ox = offsetX();
        float oy = offsetY();
        canvas.save();
        canvas.translate(ox, oy);
        canvas.scale(s, s);
        canvas.drawBitmap(image, 0, 0, imagePaint);
        canvas.restore();

        shown.set(ox + frame.left * s, oy + frame.top * s, ox + frame.right * s, oy + frame.bottom * s);
        dim.reset();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(ox, oy, ox + image.getWidth() * s, oy + image.getHeight() * s, Path.Direction.CW);
        if (mode == CropMode.CIRCLE) {
            dim.addCircle(shown.centerX(), shown.centerY(), shown.width() / 2, Path.Direction.CW);
        } else {
            dim.addRect(shown, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(dim, paint);

        paint.setColor(Color.WHITE);
        float hs = HANDLE_DP * density;
        for (int i = 0; i < 4; i++) {
            float x = ox + cornerX(i) * s;
            float y = oy + cornerY(i) * s;
            canvas.drawRect(x - hs, y - hs, x + hs, y + hs, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        canvas.drawRect(shown, paint);
        if (mode == CropMode.CIRCLE) {
            canvas.drawCircle(shown.centerX(), shown.centerY(), shown.width() / 2, paint);
        }
    }

    /** A corner drag resizes the frame, a drag inside it moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - offsetX()) / s;
        float y = (event.getY() - offsetY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = NONE;
                float reach = TOUCH_DP * density / s;
                for (int i = 0; i < 4 && dragging == NONE; i++) {
                    if (Math.abs(x - cornerX(i)) <= reach && Math.abs(y - cornerY(i)) <= reach) {
                        dragging = i;
                    }
                }
                if (dragging == NONE && frame.contains(x, y)) {
                    dragging = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (dragging != NONE) {
                    resize(x, y, MIN_DP * density / s);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                break;
            default:
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the frame, keeping it inside the image. */
    private void moveBy(float dx, float dy) {
        float w = frame.width();
        float h = frame.height();
        float left = Math.max(0, Math.min(image.getWidth() - w, frame.left + dx));
        float top = Math.max(0, Math.min(image.getHeight() - h, frame.top + dy));
        frame.set(left, top, left + w, top + h);
    }

    /** Puts the dragged corner at (x, y) with the opposite one fixed, keeping any fixed ratio. */
    private void resize(float x, float y, float min) {
        int opposite = (dragging + 2) % 4;
        float ax = cornerX(opposite);
        float ay = cornerY(opposite);
        float sx = dragging == 1 || dragging == 2 ? 1 : -1;
        float sy = dragging >= 2 ? 1 : -1;
        float maxW = sx > 0 ? image.getWidth() - ax : ax;
        float maxH = sy > 0 ? image.getHeight() - ay : ay;
        float w = Math.max(min, (x - ax) * sx);
        float h = Math.max(min, (y - ay) * sy);
        float r = ratio();
        if (r > 0) {
            w = Math.max(w, h * r);
            h = w / r;
        }
        if (w > maxW) {
            w = maxW;
            h = r > 0 ? w / r : h;
        }
        if (h > maxH) {
            h = maxH;
            w = r > 0 ? h * r : w;
        }
        frame.set(Math.min(ax, ax + sx * w), Math.min(ay, ay + sy * h),
                Math.max(ax, ax + sx * w), Math.max(ay, ay + sy * h));
    }
}
