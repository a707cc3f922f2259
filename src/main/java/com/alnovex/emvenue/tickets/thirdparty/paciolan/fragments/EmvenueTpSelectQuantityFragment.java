/*
 * Shows the chosen event and a quantity counter; on checkout it asks the cart service to hold that
 * many seats for the event. On success it turns the cart JSON into the checkout screen's
 * arguments, including the seconds left before the hold expires, and replaces this screen with
 * checkout on the back stack. On failure it shows a toast. The quantity field is shared by the
 * counter buttons and the hold call, so the number on screen is the one sent.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSaveCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Quantity choice for one event of the buy-tickets list. Arguments: "buyFrom", "transitionName"
 * (name of the shared element), "event_details" (the month's events) and "clicked_position".
 * Checkout holds the seats in a cart and opens the checkout screen for it.
 */
public class EmvenueTpSelectQuantityFragment extends Fragment {

    /** The list screen that opened this one (its shared-element transition is set up there). */
    public static Fragment quanFragment;

    /**
     * Never below 1: the minus button clamps at 1, and the plus button has no upper limit.
     */
    private int quantity = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emvenue_tp_select_quantity_fragment, container, false);
        TextView eventName = view.findViewById(R.id.event_name_txt);
        TextView eventDate = view.findViewById(R.id.event_date_txt);
        TextView quantityTxt = view.findViewById(R.id.quantity_txt);
        Bundle args = getArguments();
        if (args != null) {
            // Uses the same name as the tapped row's detail text, so the shared-element transition
            // lands on the event name.
            ViewCompat.setTransitionName(eventName, args.getString("transitionName"));
            ArrayList<EmvenueTpBuyTickets> events = args.getParcelableArrayList("event_details");
            int position = args.getInt("clicked_position");
            // Checkout is wired only when the position points into the list, so without valid
            // arguments the next button does nothing.
            if (events != null && position < events.size()) {
                eventName.setText(events.get(position).getEventName());
                eventDate.setText(events.get(position).getEventDate());
                view.findViewById(R.id.select_quantity_next).setOnClickListener(v -> holdSeats(events, events.get(position).getEventId()));
            }
        }
        quantityTxt.setText(String.valueOf(quantity));
        // Assigns and shows in one step. For example, 1 stays 1 and 3 becomes 2.
        view.findViewById(R.id.quantity_minus).setOnClickListener(v -> quantityTxt.setText(String.valueOf(quantity = Math.max(1, quantity - 1))));
        view.findViewById(R.id.quantity_plus).setOnClickListener(v -> quantityTxt.setText(String.valueOf(++quantity)));
        return view;
    }

    private void holdSeats(ArrayList<EmvenueTpBuyTickets> events, String eventId) {
        new EmvenueTpAPIService(getActivity()).holdCart(eventId, quantity, new EmvenueTpSaveCartNotifier() {
            @Override
            public void onTpSaveCartSuccess(String response) {
                // The answer can come after the fragment has left its activity; it is then
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                EmvenueTpCartList cart = new Gson().fromJson(response, EmvenueTpCartList.class);
                // The response is parsed a second time as a raw JSON object to read lastModified
                // as text.
                String lastModified = new Gson().fromJson(response, JsonObject.class).get("lastModified").getAsString();
                Bundle bundle = new Bundle();
                bundle.putString("buyFrom", getArguments().getString("buyFrom"));
                // Seconds left on the hold. For example, an expiry of 10:15:00Z read at 10:10:00Z
                // gives 300.
                bundle.putInt("elapsedTime", secondsUntil(cart.getExpiration()));
                bundle.putString("lastModifiedDate", lastModified);
                bundle.putParcelableArrayList("event_details", events);
                bundle.putSerializable("cart_response", cart);
                bundle.putInt("cart_id", cart.getCartId());
                Fragment checkout = new EmvenueTpCheckoutFragment();
                checkout.setArguments(bundle);
                // Added to the back stack so that back returns here. commitAllowingStateLoss lets
                // the commit go through even if the activity state was already saved when the
                // answer arrives.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.buytickets_framecontainer_main, checkout)
                        .addToBackStack("checkout")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onTpSaveCartFailure() {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.emvenue_tp_hold_failed, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /** Seconds from now until a "yyyy-MM-dd'T'HH:mm:ss'Z'" (UTC) time; 0 when it can't be read. */
    private static int secondsUntil(String expiration) {
        // The trailing Z is matched as a literal, so the time zone is set to UTC by hand.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Whole seconds, truncated: 299,600 ms gives 299, and a time already past gives 0.
            return (int) Math.max(0, (format.parse(expiration).getTime() - System.currentTimeMillis()) / 1000);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
