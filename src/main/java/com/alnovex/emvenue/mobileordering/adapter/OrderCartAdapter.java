/*
 * Shows each cart line with its modifier names and a price that adds the modifier prices to the
 * product price, times the quantity. Minus and plus taps become listener calls; the adapter never
 * changes the cart itself. The count and price shown come only from cart.getContents() at bind
 * time, so the host has to update the cart and notify the adapter. Positions passed to the
 * listener are adapter positions read when the tap happens.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderContents;
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;

/**
 * Lines of the mobile-ordering cart with quantity buttons. Taking the last one of a line away
 * removes the line (itemSizeIndicator says whether other lines remain); other changes report the
 * new quantity.
 */
public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.LineHolder> {

    /**
     * Host callback. itemSizeIndicator is sent in place of onQuantityChange when a line at
     * quantity 1 or less is decreased; hasItems is true when the cart holds more lines than that
     * one.
     */
    public interface onSelectedItemListener {
        void itemSizeIndicator(Boolean hasItems, int position);

        void onQuantityChange(int position, int quantity);
    }

    private final onSelectedItemListener listener;
    private final Activity activity;
    /**
     * Read on every bind and every tap; a null cart or null contents give zero rows.
     */
    private final OrderCartResponse cart;

    public OrderCartAdapter(onSelectedItemListener listener, Activity activity,
                            OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener modifierListener, OrderCartResponse cart) {
        this.listener = listener;
        this.activity = activity;
        this.cart = cart;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(activity).inflate(R.layout.order_cart_line_emvenue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        OrderContents line = cart.getContents().get(position);
        holder.name.setText(line.getProductName());
        StringBuilder modifiers = new StringBuilder();
        // The unit price is the product price plus each modifier's price, and a null price counts
        // as 0. Example: a product at 4.50 with modifiers at 0.75 and 0.25 and quantity 2 gives
        // 5.5 per unit and 11.0 in total, which roundTwoDecimals then formats.
        double price = line.getProductPrice() != null ? Double.parseDouble(line.getProductPrice()) : 0;
        if (line.getModifiers() != null) {
            for (OrderModifiers modifier : line.getModifiers()) {
                // The separator goes only between names, giving "Cheese, Bacon" with no trailing
                // comma.
                if (modifiers.length() > 0) {
                    modifiers.append(", ");
                }
                modifiers.append(modifier.getModifierName());
                if (modifier.getModifierPrice() != null) {
                    price += Double.parseDouble(modifier.getModifierPrice());
                }
            }
        }
        holder.modifiers.setText(modifiers);
        // The modifier line is hidden when no modifier name was appended.
        holder.modifiers.setVisibility(modifiers.length() > 0 ? View.VISIBLE : View.GONE);
        holder.price.setText(activity.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(price * line.getQuantity()));
        holder.count.setText(String.valueOf(line.getQuantity()));
        holder.minus.setOnClickListener(v -> {
            // The position and quantity are read when tapped, not captured at bind, so a holder
            // that has moved still acts on its current line.
            int pos = holder.getAdapterPosition();
            int quantity = cart.getContents().get(pos).getQuantity();
            // Decreasing from 1 would reach 0, so the line is reported for removal instead.
            // getItemCount() > 1 tells the host whether the cart still has lines after that.
            if (quantity <= 1) {
                listener.itemSizeIndicator(getItemCount() > 1, pos);
            } else {
                listener.onQuantityChange(pos, quantity - 1);
            }
        });
        holder.plus.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // No upper limit is applied here; the host simply receives the current quantity plus
            // one.
            listener.onQuantityChange(pos, cart.getContents().get(pos).getQuantity() + 1);
        });
    }

    @Override
    public int getItemCount() {
        return cart == null || cart.getContents() == null ? 0 : cart.getContents().size();
    }

    /**
     * Holds the views of order_cart_line_emvenue; minus and plus are TextViews that act as
     * buttons.
     */
    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView modifiers;
        final TextView price;
        final TextView count;
        final TextView minus;
        final TextView plus;

        LineHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.order_line_name);
            modifiers = itemView.findViewById(R.id.order_line_modifiers);
            price = itemView.findViewById(R.id.order_line_price);
            count = itemView.findViewById(R.id.order_line_count);
            minus = itemView.findViewById(R.id.order_line_minus);
            plus = itemView.findViewById(R.id.order_line_plus);
        }
    }
}
