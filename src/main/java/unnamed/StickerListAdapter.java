/* SKELETON: to be written (issue 4). */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class StickerListAdapter extends ArrayAdapter<Integer> {
    public StickerListAdapter(Context context, ArrayList<Integer> ids) {
        super(context, 0, ids);
    }
}
