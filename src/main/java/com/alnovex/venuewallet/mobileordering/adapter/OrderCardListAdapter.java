package com.alnovex.venuewallet.mobileordering.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

import java.util.ArrayList;

/** The user's cards to pick from: brand and last four digits (stored-value cards: name and balance). */
public class OrderCardListAdapter extends RecyclerView.Adapter<OrderCardListAdapter.RowHolder> {

    private final Context context;
    private final ArrayList<VenueWalletCardsData> cards;

    public OrderCardListAdapter(Context context, ArrayList<VenueWalletCardsData> cards) {
        this.context = context;
        this.cards = cards;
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
        VenueWalletCardsData item = cards.get(position);
        holder.title.setText(item.getOperatorName() != null ? item.getOperatorName() : item.getCardName());
        holder.detail.setText(item.getLast4() != null ? "**** " + item.getLast4() : "$" + item.getBalance());
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }
}
