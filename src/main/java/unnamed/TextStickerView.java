/* SKELETON: to be written (issue 5). */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class TextStickerView extends View {
    public interface TextStickerListener {
        void onRemove();
        void onSelect(TextStickerView view);
        void onBringToFront(TextStickerView view);
    }

    public TextStickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setOperationListener(TextStickerListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setColor(int color) {
    }
}
