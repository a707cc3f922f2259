/*
 * Inflates the history screen and asks EmvenueMobileOrderMaster for the user's orders, then fills
 * a plain text list with them and shows the empty label when there are none.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;

/** The user's past mobile orders. */
public class MyOrdersHistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_history_emvenue, container, false);
        ListView list = view.findViewById(R.id.order_history_list);
        TextView empty = view.findViewById(R.id.order_history_empty);
        EmvenueMobileOrderMaster.getInstance(requireContext()).getMyOrders(orders -> {
            // The reply can arrive after the fragment has left its activity; returning early keeps
            // requireActivity() from throwing.
            if (getActivity() == null) {
                return;
            }
            // ArrayAdapter shows each order's toString() in a one-line row.
            list.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, orders));
            empty.setVisibility(orders.length == 0 ? View.VISIBLE : View.GONE);
        });
        return view;
    }
}
