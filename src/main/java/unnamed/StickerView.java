/* SKELETON: to be written (issue 4). */
package unnamed;

import android.content.Context;
import android.view.View;

public class StickerView extends View {
    public interface StickerListener {
        void onRemove();
        void onSelect(StickerView view);
        void onBringToFront(StickerView view);
    }

    public StickerView(Context context, int id) {
        super(context);
    }

    public void setImageResource(int resId) {
    }

    public void setOperationListener(StickerListener listener) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setColor(int color) {
    }
}
