/*
 * Text sticker on BaseStickerView; it adds only a public setter for the rendered bitmap and a
 * listener setter typed to text stickers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Text sticker: shows the bitmap the text was rendered to (none when it is null) and reports
 * touches to its TextStickerListener.
 */
public class TextStickerView extends BaseStickerView<TextStickerView> {

    /** Callbacks of a text sticker. */
    public interface TextStickerListener extends Listener<TextStickerView> {
    }

    public TextStickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        // Each call centres and fits the sticker again, dropping earlier moves and turns.
        showBitmap(bitmap);
    }

    public void setOperationListener(TextStickerListener listener) {
        setListener(listener);
    }
}
