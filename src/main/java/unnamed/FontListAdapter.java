/* SKELETON: to be written (issue 5). */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public class FontListAdapter extends ArrayAdapter<String> {
    public FontListAdapter(Context context, String[] names) {
        super(context, 0, names);
    }
}
