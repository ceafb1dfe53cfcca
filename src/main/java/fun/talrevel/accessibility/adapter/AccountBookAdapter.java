package fun.talrevel.accessibility.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fun.talrevel.accessibility.databinding.LayoutItemAccountAssetBinding;
import fun.talrevel.accessibility.interfaces.OnItemClickListener;
import fun.talrevel.accessibility.model.bean.AccountBook;

/** Rows of the book dialog, in the same row layout as the assets: cover, name and a mark on the selected book. */
public class AccountBookAdapter extends RecyclerView.Adapter<AccountBookAdapter.Holder> {
    private final List<AccountBook> list;
    private OnItemClickListener listener;

    public AccountBookAdapter(List<AccountBook> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutItemAccountAssetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AccountBook book = list.get(position);
        holder.binding.ivIcon.setImageResource(book.getDrawable(holder.itemView.getContext()));
        holder.binding.tvName.setText(book.getBookName());
        holder.binding.tvBalance.setVisibility(View.GONE);
        holder.binding.ivSelect.setVisibility(book.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LayoutItemAccountAssetBinding binding;

        Holder(LayoutItemAccountAssetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
