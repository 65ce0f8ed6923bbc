package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Text sticker: shows the bitmap the text was rendered to (none when it is null) and reports
 * touches to its TextStickerListener.
 */
public class TextStickerView extends BaseStickerView {

    /** Callbacks of a text sticker. */
    public interface TextStickerListener {
        void onRemove();

        void onSelect(TextStickerView view);

        void onBringToFront(TextStickerView view);
    }

    private TextStickerListener listener;

    public TextStickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    public void setOperationListener(TextStickerListener listener) {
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
