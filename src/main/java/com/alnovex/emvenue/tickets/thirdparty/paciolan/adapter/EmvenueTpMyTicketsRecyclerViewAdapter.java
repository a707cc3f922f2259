/*
 * Adapter that pages through the items of a single group. It keeps the whole group list plus the
 * index of the group to show, and every row reads that group afresh. Each row shows the group
 * name, the item's section, row and seat, and its barcode. The info icon reports the group name,
 * and binding the last row reports that the end was reached.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpItems;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;

import java.util.ArrayList;

/** The tickets (seats and barcodes) of one ticket group, one page each. */
public class EmvenueTpMyTicketsRecyclerViewAdapter extends RecyclerView.Adapter<EmvenueTpMyTicketsRecyclerViewAdapter.ItemHolder> {

    public interface OnBottomReachedListener {
        void onBottomReached(int position);

        void onInfoClick(String title);
    }

    private final ArrayList<EmvenueTpMyTickets> tickets;
    /**
     * Index of the shown group in tickets; fixed for the adapter's lifetime.
     */
    private final int groupPosition;
    private final Context context;
    private final OnBottomReachedListener listener;

    public EmvenueTpMyTicketsRecyclerViewAdapter(ArrayList<EmvenueTpMyTickets> tickets, int groupPosition, Context context, OnBottomReachedListener listener) {
        this.tickets = tickets;
        this.groupPosition = groupPosition;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.emvenue_tp_mytickets_scan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        EmvenueTpMyTickets group = tickets.get(groupPosition);
        EmvenueTpItems item = group.getItems().get(position);
        holder.name.setText(group.getItemName());
        // Section, row and seat fill the string resource's format arguments in that order.
        holder.seat.setText(context.getString(R.string.emvenue_tp_seat_format, item.getSection(), item.getRow(), item.getSeat()));
        holder.barcode.setText(item.getBarcode());
        holder.info.setOnClickListener(v -> listener.onInfoClick(group.getItemName()));
        // Fires each time the last row is bound, so it can fire again when that row is rebound.
        // For example, with 4 items it fires on binding position 3.
        if (position == getItemCount() - 1) {
            listener.onBottomReached(position);
        }
    }

    @Override
    public int getItemCount() {
        // A missing list, an out-of-range group index or a group with no items all give zero rows,
        // so onBindViewHolder is never asked for an item.
        if (tickets == null || groupPosition >= tickets.size() || tickets.get(groupPosition).getItems() == null) {
            return 0;
        }
        return tickets.get(groupPosition).getItems().size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView seat;
        final TextView barcode;
        final ImageView info;

        ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ticket_name_txt);
            seat = itemView.findViewById(R.id.ticket_seat_txt);
            barcode = itemView.findViewById(R.id.ticket_barcode_txt);
            info = itemView.findViewById(R.id.ticket_info_img);
        }
    }
}
