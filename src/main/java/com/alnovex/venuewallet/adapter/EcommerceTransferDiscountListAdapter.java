/*
 * RecyclerView adapter that shows each transferable event as a bare CheckBox row labelled with its
 * title and formatted start date. Checked state lives in checkedIds, keyed by event id, and not in
 * the views, so it survives row recycling. Each user toggle updates that set, then reports the
 * event id and the new state to the EcommerceTDSelectedNotifier. A disabled event shows a box the
 * user cannot toggle.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.model.EcommerceEvents;
import com.alnovex.venuewallet.notifiers.EcommerceTDSelectedNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** The events a discount can be transferred for, each with a check box; disabled events can't be picked. */
public class EcommerceTransferDiscountListAdapter extends RecyclerView.Adapter<EcommerceTransferDiscountListAdapter.RowHolder> {

    private final Context context;
    private final EcommerceTDSelectedNotifier notifier;
    private final ArrayList<EcommerceEvents> events;
    /**
     * Ids of the events currently checked; each rebound row takes its box state from here. Being a
     * set, it holds an id once however often it is checked.
     */
    private final Set<Object> checkedIds = new HashSet<>();

    public EcommerceTransferDiscountListAdapter(Context context, EcommerceTDSelectedNotifier notifier, ArrayList<EcommerceEvents> events) {
        this.context = context;
        this.notifier = notifier;
        this.events = events;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        RowHolder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(checkBox);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final EcommerceEvents event = events.get(position);
        // The old listener must be cleared before setChecked. Otherwise restoring the state of a
        // recycled row would fire the listener of the event the row last showed, changing
        // checkedIds for that event and sending a false toggle to the notifier.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedIds.contains(event.getEventId()));
        holder.checkBox.setText(event.getEventTitle() + "\n"
                + EcommerceWalletUtility.changeDate(event.getEventStartDate(), "EEE, MMM dd, yyyy hh:mmaa"));
        holder.checkBox.setEnabled(!event.isDisabled());
        // The new listener captures this row's event, so a toggle is credited to the event now
        // bound and not to an earlier one.
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                checkedIds.add(event.getEventId());
            } else {
                checkedIds.remove(event.getEventId());
            }
            notifier.selectedTd(event.getEventId(), checked);
        });
    }

    @Override
    public int getItemCount() {
        // A null events list means zero rows.
        return events == null ? 0 : events.size();
    }
}
