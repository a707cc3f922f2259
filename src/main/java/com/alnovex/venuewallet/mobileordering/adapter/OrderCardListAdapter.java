/*
 * Fills the two lines that TwoLineListAdapter shows for each card.
 */
package com.alnovex.venuewallet.mobileordering.adapter;

import android.content.Context;

import com.alnovex.venuewallet.adapter.TwoLineListAdapter;
import com.alnovex.venuewallet.model.VenueWalletCardsData;

import java.util.ArrayList;

/** The user's cards to pick from: brand and last four digits (stored-value cards: name and balance). */
public class OrderCardListAdapter extends TwoLineListAdapter<VenueWalletCardsData> {

    public OrderCardListAdapter(Context context, ArrayList<VenueWalletCardsData> cards) {
        super(context, cards);
    }

    @Override
    protected CharSequence title(VenueWalletCardsData item) {
        // Uses the card name when there is no operator name.
        return item.getOperatorName() != null ? item.getOperatorName() : item.getCardName();
    }

    @Override
    protected CharSequence detail(VenueWalletCardsData item) {
        // With last four digits 4242 the line reads **** 4242; with none, it shows the balance
        // after a dollar sign, as $12.50.
        return item.getLast4() != null ? "**** " + item.getLast4() : "$" + item.getBalance();
    }
}
