package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;

import java.util.List;

/** The items of a confirmed order: quantity, name and price. */
public class EcommerceConfirmationAdapter extends RecyclerView.Adapter<EcommerceConfirmationAdapter.RowHolder> {

    private final Context context;
    private final List<OrderConfirmationContents> contents;

    public EcommerceConfirmationAdapter(Context context, OrderConfirmationData orderConfirmationData) {
        this.context = context;
        this.contents = orderConfirmationData != null && orderConfirmationData.getShoppingCart() != null
                ? orderConfirmationData.getShoppingCart().getContents() : null;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        OrderConfirmationContents item = contents.get(position);
        holder.title.setText(item.getQuantity() + " x " + item.getProductName());
        holder.detail.setText("$" + item.getProductPrice());
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }
}
