/*
 * Lists AccountBook items with the same row layout and Holder as AccountAssetAdapter, so the book
 * and asset dialogs look alike. ClickableListAdapter handles tap reporting and the count; this
 * class only inflates rows and fills them from each book.
 */
package fun.talrevel.accessibility.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import fun.talrevel.accessibility.databinding.LayoutItemAccountAssetBinding;
import fun.talrevel.accessibility.model.bean.AccountBook;

/** Rows of the book dialog, in the same row layout as the assets: cover, name and a mark on the selected book. */
public class AccountBookAdapter extends ClickableListAdapter<AccountBook, AccountAssetAdapter.Holder> {

    public AccountBookAdapter(List<AccountBook> list) {
        super(list);
    }

    @NonNull
    @Override
    public AccountAssetAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same inflation as the asset list: the parent is used for layout params, and the
        // RecyclerView attaches the row itself.
        return new AccountAssetAdapter.Holder(LayoutItemAccountAssetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void bind(AccountAssetAdapter.Holder holder, AccountBook book) {
        holder.binding.ivIcon.setImageResource(book.getDrawable(holder.itemView.getContext()));
        holder.binding.tvName.setText(book.getBookName());
        // Books have no balance. GONE takes the balance view out of the row's layout instead of
        // leaving an empty gap.
        holder.binding.tvBalance.setVisibility(View.GONE);
        holder.binding.ivSelect.setVisibility(book.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }
}
