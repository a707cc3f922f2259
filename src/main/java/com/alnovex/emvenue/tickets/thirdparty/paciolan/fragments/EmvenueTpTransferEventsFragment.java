/*
 * Builds the detail view of one transfer. It inflates the transfer item layout and, when the
 * arguments carry the serialized transfer list and an index into it, fills in the event name, the
 * event date and a "status - recipient" line from that entry.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;

import java.util.ArrayList;

/** Details of one transfer. Arguments: "ticketsListResponse" (all transfers) and "position". */
public class EmvenueTpTransferEventsFragment extends Fragment {

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_tp_transfer_item, container, false);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<EmvenueTpMyTransfers> transfers = (ArrayList<EmvenueTpMyTransfers>) args.getSerializable("ticketsListResponse");
            // Bundle.getInt answers 0 when "position" is absent, so a missing index shows the
            // first transfer.
            int position = args.getInt("position");
            // With no list, or with an index at or past its end, the layout is returned with its
            // fields left as inflated.
            if (transfers != null && position < transfers.size()) {
                EmvenueTpMyTransfers transfer = transfers.get(position);
                ((TextView) view.findViewById(R.id.transfer_name_txt)).setText(transfer.getEventName());
                ((TextView) view.findViewById(R.id.transfer_date_txt)).setText(transfer.getEventDate());
                ((TextView) view.findViewById(R.id.transfer_status_txt)).setText(transfer.getStatus() + " - " + transfer.getRecipient());
            }
        }
        return view;
    }
}
