/*
 * Lists modifier groups vertically. Each row shows the group name, a rule text built from its
 * minimum and maximum choice counts, and a nested horizontal list from
 * OrderSelectItemsHorizontalAdapter. The group's position is passed to that nested adapter, so a
 * modifier tap reaches the shared listener with both the modifier's position and the group's
 * position.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.OrderModifierGrouping;

import java.util.ArrayList;

/** A product's modifier groups, each with its rule and a row of its modifiers. */
public class OrderSelectItemVerticalAdapter extends RecyclerView.Adapter<OrderSelectItemVerticalAdapter.GroupHolder> {

    private final Activity activity;
    private final ArrayList<OrderModifierGrouping> groupings;
    /**
     * Handed on to every nested adapter rather than called here.
     */
    private final OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener listener;

    public OrderSelectItemVerticalAdapter(Activity activity, ArrayList<OrderModifierGrouping> groupings,
                                          OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener listener) {
        this.activity = activity;
        this.groupings = groupings;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.order_modifier_group_emvenue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        OrderModifierGrouping grouping = groupings.get(position);
        holder.name.setText(grouping.getModifierGroupingName());
        // A limit of 0 or less is left out. Example: at least 1 and at most 3 gives "<min label>
        // 1, <max label> 3"; if both limits are 0 the rule is empty.
        StringBuilder rule = new StringBuilder();
        if (grouping.getChooseAtLeastModifiers() > 0) {
            rule.append(activity.getString(R.string.order_purchase_min)).append(' ').append(grouping.getChooseAtLeastModifiers());
        }
        if (grouping.getChooseAtMostModifiers() > 0) {
            if (rule.length() > 0) {
                rule.append(", ");
            }
            rule.append(activity.getString(R.string.order_purchase_max)).append(' ').append(grouping.getChooseAtMostModifiers());
        }
        holder.rule.setText(rule);
        // A new layout manager and nested adapter are set on every bind, so a recycled row never
        // keeps the previous group's modifiers.
        holder.modifiers.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        holder.modifiers.setAdapter(new OrderSelectItemsHorizontalAdapter(activity, grouping, position, listener));
    }

    @Override
    public int getItemCount() {
        return groupings == null ? 0 : groupings.size();
    }

    /**
     * Views of order_modifier_group_emvenue; modifiers is the nested horizontal list.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView rule;
        final RecyclerView modifiers;

        GroupHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.order_group_name);
            rule = itemView.findViewById(R.id.order_group_rule);
            modifiers = itemView.findViewById(R.id.order_group_modifiers);
        }
    }
}
