/*
 * Adapter that binds each event of the given list to a row showing its name, display date and
 * venue. The list is kept by reference, so the owner must call the notify methods after changing
 * it. A tap on the detail text calls the listener with the row's position and that text view,
 * which serves as the shared element of the transition.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;

import java.util.ArrayList;

/** Events (or parking lots) of one month; the detail link opens the quantity screen. */
public class EmvenueTpBuyTicketsEventsListAdapter extends RecyclerView.Adapter<EmvenueTpBuyTicketsEventsListAdapter.EventHolder> {

    /**
     * Implemented by the list screen; sharedView is the tapped detail text, whose transition name
     * is set in onBindViewHolder.
     */
    public interface OnSelectedItemListener {
        void onDetailClick(int position, View sharedView);
    }

    private final Activity activity;
    private final OnSelectedItemListener listener;
    private final ArrayList<EmvenueTpBuyTickets> events;

    public EmvenueTpBuyTicketsEventsListAdapter(Activity activity, OnSelectedItemListener listener, ArrayList<EmvenueTpBuyTickets> events) {
        this.activity = activity;
        this.listener = listener;
        this.events = events;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(activity).inflate(R.layout.emvenue_tp_events_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {
        EmvenueTpBuyTickets event = events.get(position);
        holder.name.setText(event.getEventName());
        holder.date.setText(EmvenueTpUtility.getDisplayDate(event.getEventDate()));
        holder.venue.setText(event.getEventVenue());
        // The shared element of the transition to the quantity screen carries this name.
        ViewCompat.setTransitionName(holder.detail, "transition" + position);
        // getAdapterPosition is read at tap time rather than captured from position, so a row
        // moved after binding still reports where it is now.
        holder.detail.setOnClickListener(v -> listener.onDetailClick(holder.getAdapterPosition(), holder.detail));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return events == null ? 0 : events.size();
    }

    /**
     * Looks up the row views once per holder, so binding does no findViewById.
     */
    static class EventHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView venue;
        final TextView detail;

        EventHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.event_name_txt);
            date = itemView.findViewById(R.id.event_date_txt);
            venue = itemView.findViewById(R.id.event_venue_txt);
            detail = itemView.findViewById(R.id.event_detail_txt);
        }
    }
}
