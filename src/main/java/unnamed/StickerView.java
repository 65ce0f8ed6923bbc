/*
 * Image sticker on BaseStickerView. setImageResource is overridden, so any drawable id, including
 * one set through the ImageView API, is decoded into the bitmap that the base class places and
 * hit-tests.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Image sticker: shows a drawable decoded to a bitmap and reports touches to its
 * StickerListener.
 */
public class StickerView extends BaseStickerView<StickerView> {

    /** Callbacks of an image sticker. */
    public interface StickerListener extends Listener<StickerView> {
    }

    /** The id is the editor's running sticker number; the view does not use it. */
    public StickerView(Context context, int id) {
        super(context);
    }

    @Override
    public void setImageResource(int resId) {
        // showBitmap centres the sticker again, so a new resource resets its position, size and
        // angle.
        showBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(StickerListener listener) {
        setListener(listener);
    }
}
