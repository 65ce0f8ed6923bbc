/* SKELETON: to be written (issue 7). */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import privador.boyphotoeditor.Model.CustomAdMaster;

public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView v) {
            super(v);
        }
    }

    private final List<CustomAdMaster> ads;
    private final Context context;

    public AdListAdapter(Context context, List<CustomAdMaster> ads, int interval) {
        this.context = context;
        this.ads = ads;
    }

    public void clearSelection() {
    }

    public void setSelection(int position, boolean selected) {
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new ImageView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
