/*
 * Spinner adapter for gift-card purchase amounts: each EcommerceSpinnerSvCards entry becomes a row
 * inflated from ecom_sv_product_price_row that shows its getSvCardsAmount text, reusing
 * convertView when given.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EcommerceSpinnerSvCards;

import java.util.ArrayList;

/** The amounts a gift card can be bought for, as spinner rows. */
public class EcommerceSVProductPriceAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<EcommerceSpinnerSvCards> amounts;

    public EcommerceSVProductPriceAdapter(Context context, ArrayList<EcommerceSpinnerSvCards> amounts) {
        this.context = context;
        this.amounts = amounts;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly and rely on
        // this count to keep positions in range.
        return amounts == null ? 0 : amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ecom_sv_product_price_row, parent, false);
        ((TextView) view.findViewById(R.id.order_sv_card_amount)).setText(amounts.get(position).getSvCardsAmount());
        return view;
    }
}
