/*
 * Shows a flat ListView of cards, one row per CardResponse in the given list, using the row layout
 * and binding of CardListExpandableAdapter.cardRow. Unlike the expandable adapter, it sets no
 * click listener on rows.
 */
package com.alnovex.cardsmanager.adaptors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnovex.cardsmanager.holder.CardResponse;

import java.util.ArrayList;

/** Flat list of the user's cards. */
public class CardlistviewAdaptor extends BaseAdapter {

    private final Activity activity;
    /**
     * Kept by reference and read on every call, so changes by the caller show once the adapter is
     * notified.
     */
    private final ArrayList<CardResponse> cards;

    public CardlistviewAdaptor(Activity activity, ArrayList<CardResponse> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return CardListExpandableAdapter.cardRow(activity, convertView, parent, cards.get(position));
    }
}
