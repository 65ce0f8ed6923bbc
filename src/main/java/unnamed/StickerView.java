package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Image sticker: shows a drawable decoded to a bitmap and reports touches to its
 * StickerListener.
 */
public class StickerView extends BaseStickerView {

    /** Callbacks of an image sticker. */
    public interface StickerListener {
        void onRemove();

        void onSelect(StickerView view);

        void onBringToFront(StickerView view);
    }

    private StickerListener listener;

    /** The id is the editor's running sticker number; the view does not use it. */
    public StickerView(Context context, int id) {
        super(context);
    }

    @Override
    public void setImageResource(int resId) {
        showBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    void notifyRemove() {
        if (listener != null) {
            listener.onRemove();
        }
    }

    @Override
    void notifySelect() {
        if (listener != null) {
            listener.onSelect(this);
        }
    }

    @Override
    void notifyBringToFront() {
        if (listener != null) {
            listener.onBringToFront(this);
        }
    }
}
