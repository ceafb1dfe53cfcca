/*
 * Shows one page of BillCategory cells, each with an icon and a name and drawn selected when its
 * item is. selectCid rewrites the select flag on every item of the list it was given and then
 * redraws all cells. Taps reach the listener by position through ClickableListAdapter.
 */
package fun.talrevel.accessibility.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.model.bean.BillCategory;

/** Cells of a category page: icon and name, the selected category shown as selected. */
public class CategoryAdapter extends ClickableListAdapter<BillCategory, CategoryAdapter.Holder> {

    public CategoryAdapter(List<BillCategory> list) {
        super(list);
    }

    /** Marks the category with this cid as selected and every other one as not. */
    public void selectCid(int cid) {
        for (BillCategory category : list) {
            // Every item is written, not only the new match, so a category that was selected
            // before is cleared. An unknown cid leaves none selected, and duplicate cids would all
            // be selected.
            category.setSelect(category.getCid() == cid);
        }
        // The whole list is refreshed because any row's flag may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_category, parent, false));
    }

    @Override
    protected void bind(Holder holder, BillCategory category) {
        holder.icon.setImageResource(category.getDrawable(holder.itemView.getContext()));
        holder.name.setText(category.getCateName());
        // Selection is shown through the view's own selected state rather than through a separate
        // mark view.
        holder.itemView.setSelected(category.isSelect());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so bind does no view search on each scroll.
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
