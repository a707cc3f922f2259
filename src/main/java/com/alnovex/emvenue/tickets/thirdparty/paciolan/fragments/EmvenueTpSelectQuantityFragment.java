package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;

import java.util.ArrayList;

/**
 * Quantity choice for one event of the buy-tickets list. Arguments: "buyFrom", "transitionName"
 * (name of the shared element), "event_details" (the month's events) and "clicked_position".
 */
public class EmvenueTpSelectQuantityFragment extends Fragment {

    /** The list screen that opened this one (its shared-element transition is set up there). */
    public static Fragment quanFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_tp_select_quantity_fragment, container, false);
        TextView eventName = view.findViewById(R.id.event_name_txt);
        TextView eventDate = view.findViewById(R.id.event_date_txt);
        Bundle args = getArguments();
        if (args != null) {
            ViewCompat.setTransitionName(eventName, args.getString("transitionName"));
            ArrayList<EmvenueTpBuyTickets> events = args.getParcelableArrayList("event_details");
            int position = args.getInt("clicked_position");
            if (events != null && position < events.size()) {
                eventName.setText(events.get(position).getEventName());
                eventDate.setText(events.get(position).getEventDate());
            }
        }
        return view;
    }
}
