/*
 * RecyclerView adapter for the cart's checkout seat lines. The constructor takes every input from
 * one string-keyed map. For each ticket it appends one entry to each of the four lists found
 * there, so when those lists start empty, entry i of each one matches cart line i. Binding shows
 * the event, the date, the seat text with its price, and the quantity. The minus, plus, change and
 * remove controls report to the CartListNotifier, which handles any further cart change.
 */
package com.alnovex.emvenue.pwa.tickets.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutTickets;
import com.alnovex.emvenue.pwa.tickets.model.TicketSeats;
import com.alnovex.emvenue.pwa.tickets.notifier.CartListNotifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Seat lines of the ticket cart with quantity pickers and a remove icon. It fills the shared lists
 * "selectedPriceList", "selectedSeatsList", "selectedDiscountList" and "selectedDiscountDesc" with
 * one entry per line, as payment needs them.
 */
public class CartListRecycleAdapter extends RecyclerView.Adapter<CartListRecycleAdapter.LineHolder> {

    private final Activity activity;
    private final ArrayList<TicketCheckoutTickets> tickets;
    private final CartListNotifier notifier;

    @SuppressWarnings("unchecked")
    public CartListRecycleAdapter(Activity activity, HashMap<String, Object> values) {
        this.activity = activity;
        // The adapter keeps this list object itself; row count and contents follow it.
        this.tickets = (ArrayList<TicketCheckoutTickets>) values.get("ticketsArrayList");
        this.notifier = (CartListNotifier) values.get("cartListNotifier");
        // These lists are the map's own objects and are filled in place, so the caller sees every
        // entry added; a missing list is skipped by add.
        ArrayList<String> prices = (ArrayList<String>) values.get("selectedPriceList");
        ArrayList<String> seats = (ArrayList<String>) values.get("selectedSeatsList");
        ArrayList<String> discounts = (ArrayList<String>) values.get("selectedDiscountList");
        ArrayList<String> discountDescriptions = (ArrayList<String>) values.get("selectedDiscountDesc");
        for (TicketCheckoutTickets ticket : tickets) {
            TicketSeats seat = ticket.getSeat();
            // A line without a seat still adds empty strings, which keeps the lists aligned; e.g.
            // two tickets where the second has no seat give prices [p1, ""].
            add(prices, seat != null ? seat.getPrice() : "");
            add(seats, seat != null ? seatText(seat) : "");
            // Discount slots start empty, one per line.
            add(discounts, "");
            add(discountDescriptions, "");
        }
    }

    /**
     * Appends the value, turning null into an empty string, and does nothing when the list is
     * absent.
     */
    private static void add(ArrayList<String> list, String value) {
        if (list != null) {
            list.add(value != null ? value : "");
        }
    }

    /**
     * Formats a seat, e.g. section 101, row F, seats 3-4 gives "Sec 101, Row F, Seats 3-4".
     */
    private static String seatText(TicketSeats seat) {
        return "Sec " + seat.getSection() + ", Row " + seat.getRow() + ", Seats " + seat.getSeats();
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(activity).inflate(R.layout.cart_list_item_emvenue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        TicketCheckoutTickets ticket = tickets.get(position);
        final TicketSeats seat = ticket.getSeat();
        holder.event.setText(ticket.getEventName());
        holder.date.setText(ticket.getEventDate());
        holder.seat.setText(seat != null ? seatText(seat) + "  $" + seat.getPrice() : "");
        // A line without a seat shows 0; the displayed number is later parsed back as the current
        // quantity.
        holder.count.setText(String.valueOf(seat != null ? seat.getNumSeats() : 0));
        // Minus hands the count view to the notifier, which sets the new number itself.
        holder.minus.setOnClickListener(v -> notifier.onMinusTextViewListener(count(holder), seat, holder.count));
        holder.plus.setOnClickListener(v -> {
            // Plus reports the quantity before the change, then displays it one higher, e.g. 2 is
            // reported and 3 is shown.
            int quantity = count(holder);
            notifier.onAddTextViewListener(quantity, seat);
            holder.count.setText(String.valueOf(quantity + 1));
        });
        // Change and remove pass the displayed quantity and the line's seat, which may be null.
        holder.change.setOnClickListener(v -> notifier.onCartChangeTicketsTextView(count(holder), seat));
        holder.remove.setOnClickListener(v -> notifier.onRemoveIconListener(count(holder), seat));
    }

    /**
     * Reads the quantity from the count view's text, so that text must stay a plain integer or
     * parseInt throws.
     */
    private static int count(LineHolder holder) {
        return Integer.parseInt(holder.count.getText().toString());
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView event;
        final TextView date;
        final TextView seat;
        final TextView count;
        final TextView minus;
        final TextView plus;
        final TextView change;
        final View remove;

        LineHolder(View itemView) {
            super(itemView);
            event = itemView.findViewById(R.id.cart_event_name);
            date = itemView.findViewById(R.id.cart_event_date);
            seat = itemView.findViewById(R.id.cart_seat_txt);
            count = itemView.findViewById(R.id.cart_count_txt);
            minus = itemView.findViewById(R.id.cart_minus_txt);
            plus = itemView.findViewById(R.id.cart_plus_txt);
            change = itemView.findViewById(R.id.cart_change_txt);
            remove = itemView.findViewById(R.id.cart_remove_img);
        }
    }
}
