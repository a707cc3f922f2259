/*
 * Shows each string of the array as a row in the shared OrderVendorListAdapter row layout, filling
 * only the title.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The vendor's notes shown above the cart, one line each. */
public class OrderCartItemInfoAdapter extends RecyclerView.Adapter<OrderVendorListAdapter.RowHolder> {

    private final Activity activity;
    private final String[] lines;

    public OrderCartItemInfoAdapter(Activity activity, String[] lines) {
        this.activity = activity;
        this.lines = lines;
    }

    @NonNull
    @Override
    public OrderVendorListAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OrderVendorListAdapter.row(activity, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderVendorListAdapter.RowHolder holder, int position) {
        // Leading and trailing spaces are trimmed, and subtitle and value are blanked so only the
        // title shows.
        holder.title.setText(lines[position].trim());
        holder.subtitle.setText("");
        holder.value.setText("");
    }

    @Override
    public int getItemCount() {
        // A null array gives no rows.
        return lines == null ? 0 : lines.length;
    }
}
