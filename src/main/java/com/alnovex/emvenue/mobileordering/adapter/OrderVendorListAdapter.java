/*
 * Binds each vendor to the shared row layout: its title, its detail image if set, and, when
 * isAvailable is false, a closed label and half opacity. A tap reports the position, the vendor's
 * customMetadata5 and its availability, so the listener decides what a tap on a closed vendor
 * does. The list and search text can be replaced through setters, but the adapter does not notify
 * itself. row and RowHolder are shared with the other row adapters in this package.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

/** Vendors that take orders; closed ones ("mobileOrder=inactive") are shown dimmed. */
public class OrderVendorListAdapter extends RecyclerView.Adapter<OrderVendorListAdapter.RowHolder> {

    public interface OnSelectedItemListener {
        /**
         * externalVendorId carries the vendor's customMetadata5; isAvailable is the same value
         * used to dim the row.
         */
        void onClick(int position, String externalVendorId, Boolean isAvailable);
    }

    private final OnSelectedItemListener listener;
    private final Activity activity;
    private ArrayList<OrderPoiList> vendors;
    private String searchText;

    public OrderVendorListAdapter(OnSelectedItemListener listener, Activity activity, ArrayList<OrderPoiList> vendors, String searchText) {
        this.listener = listener;
        this.activity = activity;
        this.vendors = vendors;
        this.searchText = searchText;
    }

    /**
     * Replaces the list without notifying; the caller has to refresh the RecyclerView afterwards.
     */
    public void setVendorList(ArrayList<OrderPoiList> vendors) {
        this.vendors = vendors;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    static boolean isAvailable(OrderPoiList vendor) {
        // Only the exact text "mobileOrder=inactive", ignoring case, marks a vendor closed; null
        // or any other metadata leaves it available.
        return vendor.getCustomMetadata3() == null || !vendor.getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive");
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return row(activity, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        OrderPoiList vendor = vendors.get(position);
        boolean available = isAvailable(vendor);
        holder.title.setText(vendor.getPoiTitle());
        holder.subtitle.setText(available ? "" : activity.getString(R.string.order_vendor_closed_emvenue));
        holder.value.setText("");
        // Alpha is set in both cases so a recycled row from a closed vendor does not stay dimmed.
        holder.itemView.setAlpha(available ? 1f : 0.5f);
        if (vendor.getPoiDetailImage() != null && !vendor.getPoiDetailImage().isEmpty()) {
            ImageLoader.load(vendor.getPoiDetailImage()).into(holder.image);
        } else {
            // Cleared so a recycled row does not keep another vendor's image.
            holder.image.setImageDrawable(null);
        }
        // The position is read at tap time, while the vendor and its availability are captured at
        // bind.
        holder.itemView.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition(), vendor.getCustomMetadata5(), available));
    }

    @Override
    public int getItemCount() {
        return vendors == null ? 0 : vendors.size();
    }

    /** Row of layout order_row_emvenue: image, title, subtitle and a value at the end. */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;
        final TextView value;

        RowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.order_row_img);
            title = itemView.findViewById(R.id.order_row_title);
            subtitle = itemView.findViewById(R.id.order_row_subtitle);
            value = itemView.findViewById(R.id.order_row_value);
        }
    }

    /**
     * Shared factory for order_row_emvenue rows, used here and by the categories, info and size
     * adapters.
     */
    static RowHolder row(Activity activity, ViewGroup parent) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.order_row_emvenue, parent, false));
    }
}
