/*
 * Adapter that shows each entry of the given month array in upper case and passes the position of
 * a tapped row to the listener.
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

/** The month strip above the event and ticket lists; a tap picks that month. */
public class EmvenueTpMonthAdapter extends RecyclerView.Adapter<EmvenueTpMonthAdapter.MonthHolder> {

    /**
     * Receives the adapter position of the tapped month, which matches the index into the array
     * passed to the constructor.
     */
    public interface onItemClick {
        void onClick(int position);
    }

    private final Activity activity;
    private final String[] months;
    private final onItemClick listener;

    public EmvenueTpMonthAdapter(Activity activity, String[] months, onItemClick listener) {
        this.activity = activity;
        this.months = months;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthHolder(LayoutInflater.from(activity).inflate(R.layout.emvenue_tp_month_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        // toUpperCase uses the device locale, so the shown text can differ by locale.
        holder.month.setText(months[position].toUpperCase());
        holder.itemView.setOnClickListener(v -> {
            // A null listener is allowed; taps then do nothing.
            if (listener != null) {
                // Position is read at tap time, so it stays right after rows move.
                listener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives no rows.
        return months == null ? 0 : months.length;
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView month;

        MonthHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month_txt);
        }
    }
}
