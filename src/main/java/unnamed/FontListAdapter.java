/*
 * ArrayAdapter over asset font file names that shows a sample in each font, building TextViews in
 * code and reusing a TextView convertView. Each typeface is created the first time its position is
 * shown and cached by position in an array as long as the name list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Font grid: one "Abc" sample per asset font file, in the order of the names.
 */
public class FontListAdapter extends ArrayAdapter<String> {

    private final Typeface[] typefaces;

    public FontListAdapter(Context context, String[] names) {
        super(context, 0, names);
        // One slot per name; a slot stays null until its cell is first shown.
        typefaces = new Typeface[names.length];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView
                ? (TextView) convertView : new TextView(getContext());
        if (typefaces[position] == null) {
            // The cache keeps the font file from being read again each time a cell is rebound
            // while scrolling.
            typefaces[position] = Typeface.createFromAsset(getContext().getAssets(), getItem(position));
        }
        cell.setTypeface(typefaces[position]);
        cell.setText("Abc");
        cell.setTextSize(24);
        cell.setTextColor(Color.WHITE);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }
}
