/*
 * ArrayAdapter over colour strings that builds each cell in code instead of inflating a layout,
 * reusing the convertView when it is a TextView. Every call parses the string again and sets size,
 * text and colour again, so a reused cell shows only its new position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Colour strip: one cell per "#rrggbb" colour, in the order of the list. Mode 0 (image sticker)
 * shows a square swatch, mode 1 (text sticker) a letter "A" in the colour.
 */
public class ColorListAdapter extends ArrayAdapter<String> {

    private final int mode;

    public ColorListAdapter(Context context, String[] colors, int mode) {
        // Resource id 0 is passed because getView never inflates.
        super(context, 0, colors);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView
                ? (TextView) convertView : new TextView(getContext());
        // 40 dp square, which is 80 px at density 2.
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        cell.setWidth(size);
        cell.setHeight(size);
        cell.setGravity(Gravity.CENTER);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // entry must be a valid colour such as #ff0000.
        int color = Color.parseColor(getItem(position));
        // Any mode other than 0 shows the letter.
        if (mode == 0) {
            cell.setText("");
            cell.setBackgroundColor(color);
        } else {
            cell.setText("A");
            cell.setTextSize(24);
            cell.setTextColor(color);
        }
        return cell;
    }
}
