/*
 * ArrayAdapter over drawable resource ids that shows each sticker as a fitted image in a grid
 * cell, creating ImageViews in code and reusing an ImageView convertView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Sticker grid: one image per drawable id, in the order of the list.
 */
public class StickerListAdapter extends ArrayAdapter<Integer> {

    public StickerListAdapter(Context context, ArrayList<Integer> ids) {
        super(context, 0, ids);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView
                ? (ImageView) convertView : new ImageView(getContext());
        // Cells are 80 dp high and as wide as their column; FIT_CENTER keeps each sticker's ratio
        // inside that box.
        int size = (int) (80 * getContext().getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getItem returns an Integer, which is unboxed to the resource id.
        cell.setImageResource(getItem(position));
        return cell;
    }
}
