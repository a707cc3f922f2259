/*
 * Presents the payment summary items held in the static VenueWalletManager.paymentRequest as one
 * expandable group headed by the order-details string, whose children are title-and-amount rows.
 * The item list is read once, in the constructor, so an adapter built before the request is set,
 * or kept after it is replaced, keeps showing the old list. Both view methods reuse convertView
 * when one is given and rebind its text on every call.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.ArrayList;
import java.util.List;

/** The order being paid (VenueWalletManager.paymentRequest) as one expandable group of summary lines. */
public class EcommerceOrderDetailsExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Captured at construction and never null: it falls back to an empty list when there is no
     * request or summary.
     */
    private final List<EmvPaymentItem> items;

    public EcommerceOrderDetailsExpandableAdapter(Context context) {
        this.context = context;
        if (VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getEmvPaymentSummary() != null) {
            items = VenueWalletManager.paymentRequest.getEmvPaymentSummary().getPaymentItems();
        } else {
            // The empty fallback keeps getChildrenCount and getChild working, with zero children.
            items = new ArrayList<>();
        }
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group, even with no items; it then expands to nothing.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The whole item list stands as the group object.
        return items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ecom_wallet_orderdetail_group, parent, false);
        ((TextView) view.findViewById(R.id.ecom_wallet_orderdetail_title)).setText(R.string.ecom_order_details);
        // The arrow follows the expansion state: up while open, down while closed.
        view.findViewById(R.id.ecom_wallet_orderdetail_arrow)
                .setBackgroundResource(isExpanded ? R.drawable.ecom_uparrow : R.drawable.ecom_downarrow);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // Text is set again on every call, so a recycled convertView shows the item now at
        // childPosition and not the one it last held.
        EmvPaymentItem item = items.get(childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getItemTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText((item.isNegative() ? "-$" : "$")
                + EcommerceWalletUtility.roundTwoDecimals(item.getAmount()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows only display the summary and cannot be selected.
        return false;
    }
}
