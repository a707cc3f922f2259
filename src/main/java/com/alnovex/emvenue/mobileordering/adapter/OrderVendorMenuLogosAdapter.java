/*
 * Shows each vendor's title and detail image as a logo tile and reports taps by adapter position,
 * which the host maps back to the vendor list it passed in. That list is kept by reference and
 * never replaced here, so changes to it need a notify call from its owner.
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

/** Strip of the vendors' logos above a menu; a tap switches to that vendor. */
public class OrderVendorMenuLogosAdapter extends RecyclerView.Adapter<OrderVendorMenuLogosAdapter.LogoHolder> {

    /**
     * position indexes the vendor list given to the constructor.
     */
    public interface OnVendorListClickListener {
        void onVendorImageClick(int position);
    }

    private final Activity activity;
    private final ArrayList<OrderPoiList> vendors;
    private final OnVendorListClickListener listener;

    public OrderVendorMenuLogosAdapter(Activity activity, ArrayList<OrderPoiList> vendors, OnVendorListClickListener listener) {
        this.activity = activity;
        this.vendors = vendors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LogoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogoHolder(LayoutInflater.from(activity).inflate(R.layout.order_logo_item_emvenue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogoHolder holder, int position) {
        OrderPoiList vendor = vendors.get(position);
        holder.name.setText(vendor.getPoiTitle());
        if (vendor.getPoiDetailImage() != null && !vendor.getPoiDetailImage().isEmpty()) {
            ImageLoader.load(vendor.getPoiDetailImage()).into(holder.logo);
        } else {
            // Cleared so a recycled tile does not keep the previous vendor's logo.
            holder.logo.setImageDrawable(null);
        }
        // The position is read when tapped, so it reflects the holder's current place.
        holder.itemView.setOnClickListener(v -> listener.onVendorImageClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list gives no tiles.
        return vendors == null ? 0 : vendors.size();
    }

    /**
     * Views of order_logo_item_emvenue.
     */
    static class LogoHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        LogoHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.order_logo_img);
            name = itemView.findViewById(R.id.order_logo_name);
        }
    }
}
