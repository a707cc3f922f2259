/*
 * Adapter that binds each ticket group of the given list to a row with the group's name, display
 * date and ticket count, and reports the tapped row's position to the listener. The list is held
 * by reference, so changes made by the owner show after a notify call.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;

import java.util.ArrayList;

/** A patron's ticket groups of one month; a tap opens the group's barcodes. */
public class EmvenueTpMyTicketsListCartAdapter extends RecyclerView.Adapter<EmvenueTpMyTicketsListCartAdapter.TicketHolder> {

    /**
     * ondetailClick gets an index into the list passed to the constructor.
     */
    public interface OnSelectedItemListener {
        void ondetailClick(int pos);
    }

    private final Activity activity;
    private final OnSelectedItemListener listener;
    private final ArrayList<EmvenueTpMyTickets> tickets;

    public EmvenueTpMyTicketsListCartAdapter(Activity activity, OnSelectedItemListener listener, ArrayList<EmvenueTpMyTickets> tickets) {
        this.activity = activity;
        this.listener = listener;
        this.tickets = tickets;
    }

    @NonNull
    @Override
    public TicketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TicketHolder(LayoutInflater.from(activity).inflate(R.layout.emvenue_tp_mytickets_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TicketHolder holder, int position) {
        EmvenueTpMyTickets ticket = tickets.get(position);
        holder.name.setText(ticket.getItemName());
        holder.date.setText(EmvenueTpUtility.getDisplayDate(ticket.getItemDateTime()));
        // getQuantityString gets the count twice: once to choose the plural form and once as the
        // format argument. So 1 gives the singular text, and 3 gives the plural text filled with
        // 3.
        holder.count.setText(activity.getResources().getQuantityString(R.plurals.emvenue_tp_tickets_count, ticket.getItemsCount(), ticket.getItemsCount()));
        // Uses the position at tap time, so a row moved since binding still reports its current
        // index.
        holder.itemView.setOnClickListener(v -> listener.ondetailClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return tickets == null ? 0 : tickets.size();
    }

    static class TicketHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView count;

        TicketHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ticket_name_txt);
            date = itemView.findViewById(R.id.ticket_date_txt);
            count = itemView.findViewById(R.id.ticket_count_txt);
        }
    }
}
