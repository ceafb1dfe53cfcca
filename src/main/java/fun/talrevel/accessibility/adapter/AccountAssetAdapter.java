package fun.talrevel.accessibility.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fun.talrevel.accessibility.databinding.LayoutItemAccountAssetBinding;
import fun.talrevel.accessibility.interfaces.OnItemClickListener;
import fun.talrevel.accessibility.model.bean.AccountAsset;

/** Rows of the asset dialog: icon, name, balance and a mark on the selected asset. */
public class AccountAssetAdapter extends RecyclerView.Adapter<AccountAssetAdapter.Holder> {
    private final List<AccountAsset> list;
    private OnItemClickListener listener;

    public AccountAssetAdapter(List<AccountAsset> list) {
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
        AccountAsset asset = list.get(position);
        holder.binding.ivIcon.setImageResource(asset.getDrawable(holder.itemView.getContext()));
        holder.binding.tvName.setText(asset.getAssetName());
        holder.binding.tvBalance.setText(asset.getBalanceText());
        holder.binding.ivSelect.setVisibility(asset.isSelect() ? View.VISIBLE : View.INVISIBLE);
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
