package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.fragments.EcommerceTDConfirmationFragment;
import com.alnovex.venuewallet.model.EcommerceTDConfirmedEventListObject;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.ArrayList;

/** The transferred events on the discount-transfer confirmation: name and date. */
public class EcommerceTDConfirmationTicketList extends RecyclerView.Adapter<EcommerceTDConfirmationTicketList.RowHolder> {

    private final Context context;
    private final ArrayList<EcommerceTDConfirmedEventListObject> events;

    public EcommerceTDConfirmationTicketList(Context context, EcommerceTDConfirmationFragment fragment, ArrayList<EcommerceTDConfirmedEventListObject> events) {
        this.context = context;
        this.events = events;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        EcommerceTDConfirmedEventListObject item = events.get(position);
        holder.title.setText(item.getEventName());
        holder.detail.setText(EcommerceWalletUtility.changeDate(item.getStartDate(), "EEE, MMM dd, yyyy hh:mmaa"));
    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }
}
