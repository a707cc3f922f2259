/*
 * RecyclerView adapter that lists each priced event with one picker row per ticket type, then an
 * add-to-cart button row, then an optional upgrade button row. Picks live in the chosen map, keyed
 * by event, type code and price code, so they survive rebinding, and every change reports the
 * total of all picks. Adding to the cart copies each pick into the four shared lists and to the
 * notifier, clears the picks and asks for seat holds. The shared lists and the minimum price come
 * from the priceCount map.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.model.TicketEvents;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketPriceAdapterNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Priced events of a ticket sale: per event its ticket types with a quantity picker, then an
 * "add to cart" row. Adding fills the shared lists "eventNames", "priceCodes", "ticketTypes" and
 * "ticketQuantity" (one entry per chosen type) and asks the screen to hold those seats.
 */
public class TicketDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds: one event row per event, then the add row, then the upgrade row.
     */
    private static final int TYPE_EVENT = 0;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_UPGRADE = 2;

    private final Activity activity;
    private final ArrayList<TicketEvents> events;
    /**
     * When true, an extra upgrade row follows the add row.
     */
    private final boolean upgrade;
    private final TicketPriceAdapterNotifier notifier;
    /**
     * Shared lists read from priceCount and appended to in addToCart, one entry per pick in each
     * of the four.
     */
    private final ArrayList<String> priceCodes;
    private final ArrayList<String> eventNames;
    private final ArrayList<String> ticketTypes;
    private final ArrayList<String> ticketQuantity;
    /**
     * Inserted into the upgrade button's label.
     */
    private final String minPrice;
    /** Chosen quantity by "event|type code|price code", in the order chosen. */
    private final LinkedHashMap<String, Integer> chosen = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public TicketDetailsAdapter(Activity activity, ArrayList<TicketEvents> events, boolean upgrade,
                                HashMap<String, Object> priceCount, TicketPriceAdapterNotifier notifier) {
        this.activity = activity;
        this.events = events;
        this.upgrade = upgrade;
        this.notifier = notifier;
        priceCodes = (ArrayList<String>) priceCount.get("priceCodes");
        eventNames = (ArrayList<String>) priceCount.get("eventNames");
        ticketTypes = (ArrayList<String>) priceCount.get("ticketTypes");
        ticketQuantity = (ArrayList<String>) priceCount.get("ticketQuantity");
        minPrice = (String) priceCount.get("minPrice");
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below events.size() are events, the next one is add, and any later one is
        // upgrade; e.g. three events with upgrade give 0-2 events, 3 add, 4 upgrade.
        if (position < events.size()) {
            return TYPE_EVENT;
        }
        return position == events.size() ? TYPE_ADD : TYPE_UPGRADE;
    }

    @Override
    public int getItemCount() {
        // Events plus the add row, plus one more when upgrade is set; an empty events list still
        // shows the add row.
        return events.size() + 1 + (upgrade ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The add and upgrade rows share the button layout.
        int layout = viewType == TYPE_EVENT ? R.layout.ticket_details_event_item_emvenue : R.layout.ticket_details_button_item_emvenue;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_ADD) {
            Button add = view.findViewById(R.id.ticket_details_button);
            add.setText(R.string.ticket_add_to_cart_emvenue);
            add.setOnClickListener(v -> addToCart());
            return;
        }
        if (type == TYPE_UPGRADE) {
            Button upgradeButton = view.findViewById(R.id.ticket_details_button);
            upgradeButton.setText(activity.getString(R.string.ticket_upgrade_emvenue, minPrice));
            upgradeButton.setOnClickListener(v -> notifier.proceedUpgrade());
            return;
        }
        TicketEvents event = events.get(position);
        ((TextView) view.findViewById(R.id.ticket_event_name)).setText(event.getEventDescription());
        ((TextView) view.findViewById(R.id.ticket_event_date)).setText(event.getEventDate());
        LinearLayout typesLayout = view.findViewById(R.id.ticket_types_layout);
        // Recycled rows still hold their old type rows, so these are cleared before rebuilding.
        typesLayout.removeAllViews();
        // An event without prices shows no type rows.
        if (event.getTicketPrices() == null) {
            return;
        }
        for (TicketPrice price : event.getTicketPrices()) {
            if (price.getTicketType() == null) {
                continue;
            }
            for (TicketPrice.TicketType ticketType : price.getTicketType()) {
                // The label joins the price level, the type name (or the code when the name is
                // null) and the price, e.g. "Lower - ADULT  $45".
                View row = LayoutInflater.from(activity).inflate(R.layout.ticket_type_row_emvenue, typesLayout, false);
                // The key joins event name, type code and price code with "|", e.g. "E1|ADULT|P1";
                // addToCart splits it back into those parts.
                final String key = event.getEventName() + "|" + ticketType.getTicketTypeCode() + "|" + ticketType.getPriceCode();
                ((TextView) row.findViewById(R.id.ticket_type_name)).setText(
                        (price.getPriceLevel() != null ? price.getPriceLevel() + " - " : "")
                                + (ticketType.getTicketTypeName() != null ? ticketType.getTicketTypeName() : ticketType.getTicketTypeCode())
                                + "  $" + ticketType.getPrice());
                final TextView count = row.findViewById(R.id.ticket_type_count);
                // The count is read from chosen, so a pick survives scrolling and rebinding.
                count.setText(String.valueOf(quantity(key)));
                row.findViewById(R.id.ticket_type_minus).setOnClickListener(v -> change(key, -1, count));
                row.findViewById(R.id.ticket_type_plus).setOnClickListener(v -> change(key, 1, count));
                typesLayout.addView(row);
            }
        }
    }

    /**
     * Quantity picked for the key, or 0 when it was never picked or has been removed.
     */
    private int quantity(String key) {
        Integer q = chosen.get(key);
        return q == null ? 0 : q;
    }

    private void change(String key, int delta, TextView count) {
        // Clamped at zero, so minus on 0 stays 0; a zero removes the key, which keeps the pick out
        // of addToCart.
        int q = Math.max(0, quantity(key) + delta);
        if (q == 0) {
            chosen.remove(key);
        } else {
            chosen.put(key, q);
        }
        count.setText(String.valueOf(q));
        // Totals every event and type, e.g. 2 adults in one event and 1 child in another report 3.
        int total = 0;
        for (int value : chosen.values()) {
            total += value;
        }
        notifier.updateTicketCount(total);
    }

    private void addToCart() {
        // With nothing picked, an error toast is shown and nothing changes.
        if (chosen.isEmpty()) {
            android.widget.Toast.makeText(activity, R.string.ticket_cart_error, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        for (java.util.Map.Entry<String, Integer> entry : chosen.entrySet()) {
            // Limit -1 keeps empty trailing parts, so "E1|ADULT|" still yields three parts with an
            // empty price code.
            String[] parts = entry.getKey().split("\\|", -1);
            // All four lists grow in the same order, so index i of each describes the same pick.
            eventNames.add(parts[0]);
            ticketTypes.add(parts[1]);
            priceCodes.add(parts[2]);
            ticketQuantity.add(String.valueOf(entry.getValue()));
            notifier.updateEventNames(parts[0]);
            notifier.updateTicketTypes(parts[1]);
            notifier.updatePriceCodes(parts[2]);
            notifier.updateTicketQuantity(String.valueOf(entry.getValue()));
        }
        // Picks are cleared and the rows rebound, so every count shows 0 again before the hold
        // request.
        chosen.clear();
        notifyDataSetChanged();
        // Seat holds are requested with both arguments null once all picks are handed over.
        notifier.callTicketSeatHolds(null, null);
    }
}
