/*
 * Lists the size names from the string array order_item_sizes_emvenue and marks one of them with a
 * check in the value column. The choice is kept only in this adapter.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

/** Size choices of a cart item (small, medium, large); the tapped one is selected. */
public class OrderSelectSizeAdapter extends RecyclerView.Adapter<OrderVendorListAdapter.RowHolder> {

    private final Activity activity;
    private final String[] sizes;
    /**
     * Index of the marked size. It starts at 0, so the first size is marked until another is
     * tapped.
     */
    private int selected;

    public OrderSelectSizeAdapter(Activity activity) {
        this.activity = activity;
        this.sizes = activity.getResources().getStringArray(R.array.order_item_sizes_emvenue);
    }

    @NonNull
    @Override
    public OrderVendorListAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OrderVendorListAdapter.row(activity, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderVendorListAdapter.RowHolder holder, int position) {
        holder.title.setText(sizes[position]);
        holder.subtitle.setText("");
        holder.value.setText(position == selected ? "✓" : "");
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            // Rebinds every row so the old mark is cleared and the new one is shown.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return sizes.length;
    }
}
