/*
 * Expandable list of balance transfers. The header at group i labels the transfer whose id is
 * ids[i], looked up in the transfers map, so headers and ids must be parallel lists of equal
 * length and every id must be a key in the map. Each group has a single child, built anew on every
 * call, that shows the recipient's email and the amount, with a cancel button. Pressing the button
 * passes that transfer's id to the EcommerceCancelTransferNotifier.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.model.EcommerceTransferBenefitsResponse;
import com.alnovex.venuewallet.notifiers.EcommerceCancelTransferNotifier;

import java.util.HashMap;
import java.util.List;

/** The user's balance transfers: one group per transfer (its date), opening to recipient, amount and a cancel button. */
public class EcommerceTransferHistoryAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final EcommerceCancelTransferNotifier notifier;
    /**
     * Group labels; their size sets the group count.
     */
    private final List<String> headers;
    /**
     * Parallel to headers: ids[i] keys the transfer shown under headers[i].
     */
    private final List<String> ids;
    private final HashMap<String, EcommerceTransferBenefitsResponse> transfers;

    public EcommerceTransferHistoryAdapter(Context context, EcommerceCancelTransferNotifier notifier, List<String> headers,
                                           List<String> ids, HashMap<String, EcommerceTransferBenefitsResponse> transfers) {
        this.context = context;
        this.notifier = notifier;
        this.headers = headers;
        this.ids = ids;
        this.transfers = transfers;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each transfer has exactly one child, its detail row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This yields null when the id has no entry in the map.
        return transfers.get(ids.get(groupPosition));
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
                : LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(headers.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The id must map to a transfer, because getTargetSv is called on the result without a
        // null check.
        final EcommerceTransferBenefitsResponse transfer = transfers.get(ids.get(groupPosition));
        // The row is built from scratch and convertView is not used, so each call makes a new
        // layout whose button is bound to this transfer.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView details = new TextView(context);
        // A missing target or app user leaves an empty email line instead of failing.
        String email = transfer.getTargetSv() != null && transfer.getTargetSv().getAppUser() != null
                ? transfer.getTargetSv().getAppUser().getEmail() : "";
        // "%.2f" gives two decimals, so an amount of 12.5 shows as "$12.50" on the second line.
        // The default locale decides the decimal separator.
        details.setText(email + "\n$" + String.format("%.2f", transfer.getTransactionAmount()));
        row.addView(details);
        Button cancel = new Button(context);
        cancel.setText(R.string.venue_wallet_cancel_txt);
        // Only the id is passed on; the notifier does the cancelling and any refresh of the list.
        cancel.setOnClickListener(v -> notifier.onEcomCancelTransferClick(transfer.getId()));
        row.addView(cancel);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
