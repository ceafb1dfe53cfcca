/*
 * Binds AccountAsset items into rows of layout_item_account_asset for a RecyclerView. Tap
 * reporting, item access and the count come from ClickableListAdapter. onCreateViewHolder inflates
 * a row through its view binding and wraps it in Holder, and bind fills the icon, name and balance
 * and shows the select mark from isSelect. Holder is package-visible and AccountBookAdapter reuses
 * it, so a change to its binding affects both lists.
 */
package fun.talrevel.accessibility.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fun.talrevel.accessibility.databinding.LayoutItemAccountAssetBinding;
import fun.talrevel.accessibility.model.bean.AccountAsset;

/** Rows of the asset dialog: icon, name, balance and a mark on the selected asset. */
public class AccountAssetAdapter extends ClickableListAdapter<AccountAsset, AccountAssetAdapter.Holder> {

    public AccountAssetAdapter(List<AccountAsset> list) {
        super(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params resolve against it.
        return new Holder(LayoutItemAccountAssetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void bind(Holder holder, AccountAsset asset) {
        holder.binding.ivIcon.setImageResource(asset.getDrawable(holder.itemView.getContext()));
        holder.binding.tvName.setText(asset.getAssetName());
        holder.binding.tvBalance.setText(asset.getBalanceText());
        // INVISIBLE rather than GONE keeps the mark's space, so names and balances line up whether
        // or not a row is selected.
        holder.binding.ivSelect.setVisibility(asset.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }

    /** A row of layout_item_account_asset; the book list uses the same row. */
    static class Holder extends RecyclerView.ViewHolder {
        final LayoutItemAccountAssetBinding binding;

        Holder(LayoutItemAccountAssetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
