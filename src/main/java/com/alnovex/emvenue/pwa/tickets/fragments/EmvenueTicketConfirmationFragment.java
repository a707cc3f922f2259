/*
 * Fragment that fills the confirmation screen from its arguments: the order number goes into a
 * formatted string, and the total comes from the checkout JSON parsed with Gson.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutResponse;
import com.google.gson.Gson;

/** Confirmation of a paid ticket order. Arguments: "orderNum" and "checkoutResponse" (JSON). */
public class EmvenueTicketConfirmationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_confirmation_emvenue, container, false);
        Bundle args = getArguments();
        if (args != null) {
            ((TextView) view.findViewById(R.id.confirmation_order_txt))
                    .setText(getString(R.string.ticket_confirmation_order_emvenue, args.getString("orderNum")));
            // Gson returns null for a null string, so a missing checkout argument leaves the total
            // unset.
            TicketCheckoutResponse checkout = new Gson().fromJson(args.getString("checkoutResponse"), TicketCheckoutResponse.class);
            // Any level of the response may be absent, and any null skips the total.
            if (checkout != null && checkout.getCheckoutInfo() != null && checkout.getCheckoutInfo().getPurchaseDetails() != null) {
                ((TextView) view.findViewById(R.id.confirmation_total_txt)).setText(checkout.getCheckoutInfo().getPurchaseDetails().getTotal());
            }
        }
        // Done finishes the host activity, which closes the whole purchase flow instead of popping
        // one fragment.
        view.findViewById(R.id.confirmation_done_btn).setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
