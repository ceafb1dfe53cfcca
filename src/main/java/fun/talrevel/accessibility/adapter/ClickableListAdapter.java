/*
 * Base for list adapters that keep their items in one list and report taps, by adapter position,
 * to a single listener. Subclasses supply onCreateViewHolder and bind. onBindViewHolder binds the
 * item at a position and installs the tap handler on that row.
 */
package fun.talrevel.accessibility.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fun.talrevel.accessibility.interfaces.OnItemClickListener;

/** A list adapter whose rows report a tap, by position, to one OnItemClickListener. */
public abstract class ClickableListAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    protected final List<T> list;
    /**
     * At most one listener: a later set replaces the earlier one, and null turns taps off.
     */
    private OnItemClickListener listener;

    ClickableListAdapter(List<T> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the item in its row. */
    protected abstract void bind(H holder, T item);

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        bind(holder, list.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row is bound, so it stays
            // right after items move. It is NO_POSITION (-1) while the row is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
