package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import privador.boyphotoeditor.Model.CustomAdMaster;

/**
 * Static state shared by the screens: the picture being edited (set by the crop screen, shown by
 * the editor), the last rendered text sticker, the save folder and the promoted apps.
 */
public class EditorState {
    public static Bitmap bitmap;
    public static int bitmapWidth;
    public static int bitmapHeight;
    public static Bitmap textBitmap;
    /** Folder on external storage that saved pictures go to. */
    public static String folderName = "BoyPhotoEditor";
    public static List<CustomAdMaster> customAds = new ArrayList<>();

    /**
     * Largest power of two that, used as inSampleSize, keeps the decoded image at or above
     * reqWidth by reqHeight. Example: 4000x3000 for 720x540 gives 4 (1000x750).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) > 0) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
