/*
 * Adapter that binds each transfer of the given list to a row with the event name, display date
 * and status, and passes the tapped row's position to the listener. The list is kept by reference,
 * so the owner changes it and then calls the notify methods.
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
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;

import java.util.ArrayList;

/** A patron's ticket transfers; a tap opens the transfer. */
public class EmvenueTpTfTicketsEventsAdapter extends RecyclerView.Adapter<EmvenueTpTfTicketsEventsAdapter.TransferHolder> {

    /**
     * Gets an index into the list passed to the constructor.
     */
    public interface OnSelectedItemListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    private final OnSelectedItemListener listener;
    private final ArrayList<EmvenueTpMyTransfers> transfers;

    public EmvenueTpTfTicketsEventsAdapter(Activity activity, OnSelectedItemListener listener, ArrayList<EmvenueTpMyTransfers> transfers) {
        this.activity = activity;
        this.listener = listener;
        this.transfers = transfers;
    }

    @NonNull
    @Override
    public TransferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransferHolder(LayoutInflater.from(activity).inflate(R.layout.emvenue_tp_transfer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransferHolder holder, int position) {
        EmvenueTpMyTransfers transfer = transfers.get(position);
        holder.name.setText(transfer.getEventName());
        holder.date.setText(EmvenueTpUtility.getDisplayDate(transfer.getEventDate()));
        // Status is shown as given, with no mapping to other text.
        holder.status.setText(transfer.getStatus());
        // Position is read at tap time, so a row moved after binding still reports its current
        // index.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return transfers == null ? 0 : transfers.size();
    }

    /**
     * Finds the three text views once per holder, so binding does no lookups.
     */
    static class TransferHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView status;

        TransferHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.transfer_name_txt);
            date = itemView.findViewById(R.id.transfer_date_txt);
            status = itemView.findViewById(R.id.transfer_status_txt);
        }
    }
}
