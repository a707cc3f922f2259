/*
 * Binds each modifier of one group to a CheckBox. On a toggle it stores the new state in the
 * modifier's selected flag, then reports the change with the modifier's position and the group's
 * position. Selection state lives in the OrderModifiers objects, so redrawn or recycled boxes show
 * what was picked.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderModifierGrouping;
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;

/** The modifiers of one modifier group, side by side, each checked when selected. */
public class OrderSelectItemsHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface HorizontalItemClickListener {
        /**
         * itemPosition is the modifier's position in this row; adapterPosition is the group's
         * position in the vertical list.
         */
        void onModifierClick(Boolean isChecked, int itemPosition, int adapterPosition);
    }

    private final Activity activity;
    private final OrderModifierGrouping grouping;
    private final int groupPosition;
    private final HorizontalItemClickListener listener;

    OrderSelectItemsHorizontalAdapter(Activity activity, OrderModifierGrouping grouping, int groupPosition, HorizontalItemClickListener listener) {
        this.activity = activity;
        this.grouping = grouping;
        this.groupPosition = groupPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a CheckBox, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.order_modifier_item_emvenue, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderModifiers modifier = grouping.getModifiers().get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // The old listener is removed first so that setChecked below, on a recycled box, does not
        // fire the previous modifier's listener.
        box.setOnCheckedChangeListener(null);
        String price = modifier.getModifierPrice();
        // The price is appended only when it parses to more than 0, e.g. "Cheese +$0.50"; the raw
        // string is shown without reformatting.
        box.setText(modifier.getModifierName() + (price != null && Double.parseDouble(price) > 0 ? " +$" + price : ""));
        box.setChecked(modifier.isSelected());
        box.setOnCheckedChangeListener((button, checked) -> {
            // the box shows the modifier's own flag when redrawn; the detail screen keeps the chosen ones by group
            modifier.setSelected(checked);
            // The position is read at tap time, so it matches the box's current place in the row.
            listener.onModifierClick(checked, holder.getAdapterPosition(), groupPosition);
        });
    }

    @Override
    public int getItemCount() {
        // A group with a null modifier list shows no boxes.
        return grouping.getModifiers() == null ? 0 : grouping.getModifiers().size();
    }
}
