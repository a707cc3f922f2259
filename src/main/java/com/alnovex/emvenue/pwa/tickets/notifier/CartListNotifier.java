package com.alnovex.emvenue.pwa.tickets.notifier;

import android.view.View;
import com.alnovex.emvenue.pwa.tickets.model.TicketSeats;

/** What the ticket cart list reports: quantity changes and removals of a seat line. */
public interface CartListNotifier {
    void onMinusTextViewListener(int quantity, TicketSeats value, View view);

    void onCartChangeTicketsTextView(int quantity, TicketSeats value);

    void onRemoveIconListener(int quantity, TicketSeats value);

    void onAddTextViewListener(int quantity, TicketSeats value);
}
