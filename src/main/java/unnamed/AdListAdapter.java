/*
 * RecyclerView adapter over the promoted-app list that draws one icon per app and a fading border
 * on each marked position. Marks are kept in a SparseBooleanArray keyed by position, apart from
 * the list contents. setSelection and clearSelection change the marks and ask RecyclerView to
 * rebind; onBindViewHolder then turns each mark into the selected state and the background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import privador.boyphotoeditor.Model.CustomAdMaster;
import privador.boyphotoeditor.R;

/**
 * The row of app icons under the promoted-apps pager. Marks are set one by one (the pager marks
 * each page it reaches and clears them all back at the first page); a marked icon is selected and
 * gets a border that fades in over markDuration ms.
 */
public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView v) {
            super(v);
        }
    }

    private final List<CustomAdMaster> ads;
    private final Context context;
    /**
     * Length in milliseconds of the border fade, passed to TransitionDrawable.startTransition.
     */
    private final int markDuration;
    /**
     * Mark per position; positions never set read as false.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public AdListAdapter(Context context, List<CustomAdMaster> ads, int markDuration) {
        this.context = context;
        this.ads = ads;
        this.markDuration = markDuration;
    }

    /** Removes every mark. */
    public void clearSelection() {
        selectedItems.clear();
        // The whole list is rebound because any number of positions may have been marked.
        notifyDataSetChanged();
    }

    /** Sets or removes the mark of one icon. */
    public void setSelection(int position, boolean selected) {
        // put with false keeps the key, which then reads the same as an unset position.
        selectedItems.put(position, selected);
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Rows are 56 dp high, and the padding is a fourteenth of that; at density 3 that is 168
        // px and 12 px. The padding band is where the background shows around the icon as its
        // border.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        int border = size / 14;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setPadding(border, border, border, border);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(context)
                .load(ads.get(position).getIconLink())
                .placeholder(R.mipmap.app_logo)
                .into(imageView);

        // Unset positions give false here, so a freshly bound row has no border.
        boolean selected = selectedItems.get(position);
        imageView.setSelected(selected);
        if (selected) {
            // A new drawable is made on every bind, so the fade starts again whenever a marked row
            // is rebound, including after notifyItemChanged.
            TransitionDrawable mark = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT),
                    new ColorDrawable(ContextCompat.getColor(context, R.color.colorAccent))});
            imageView.setBackground(mark);
            mark.startTransition(markDuration);
        } else {
            // Holders are reused, so without clearing the background a recycled row would keep
            // another row's border.
            imageView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
