/*
 * Lists the contents of a confirmed order's shopping cart through TwoLineListAdapter, one row per
 * item, with "quantity x product name" as the title and a dollar-prefixed price as the detail.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;

import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;

/** The items of a confirmed order: quantity, name and price. */
public class EcommerceConfirmationAdapter extends TwoLineListAdapter<OrderConfirmationContents> {

    public EcommerceConfirmationAdapter(Context context, OrderConfirmationData orderConfirmationData) {
        // A null confirmation or a missing cart passes a null list, which the base class counts as
        // zero rows instead of failing.
        super(context, orderConfirmationData != null && orderConfirmationData.getShoppingCart() != null
                ? orderConfirmationData.getShoppingCart().getContents() : null);
    }

    @Override
    protected CharSequence title(OrderConfirmationContents item) {
        // For example, quantity 2 and product name "Soda" give the title "2 x Soda".
        return item.getQuantity() + " x " + item.getProductName();
    }

    @Override
    protected CharSequence detail(OrderConfirmationContents item) {
        return "$" + item.getProductPrice();
    }
}
