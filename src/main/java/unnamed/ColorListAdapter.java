/* SKELETON: to be written (issue 4). */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ColorListAdapter extends ArrayAdapter<String> {
    public ColorListAdapter(Context context, String[] colors, int mode) {
        super(context, 0, colors);
    }
}
