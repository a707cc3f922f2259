/*
 * Flattens the sections into one row list when the adapter is built, so each position maps to a
 * {group, child} pair. Binding uses those indices to read the section and product again. Every row
 * uses the layout from OrderVendorListAdapter.row. The filter is applied only in the constructor,
 * so a new filter text needs a new adapter. The listener is told when the last row is bound, or
 * right after attaching if nothing matched.
 */
package com.alnovex.emvenue.mobileordering.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingChild;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingSectionHeader;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A vendor's menu: a header per category and its products, keeping only products whose name holds
 * the filter text. Reports a product tap with its category and position, and when the list is
 * shown.
 */
public class MobileOrderingCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host callback. groupPos and childPos index the sections and that section's child list as
     * passed to the constructor; they are not adapter positions.
     */
    public interface OnSelectedItemListener {
        void onItemClick(int groupPos, int childPos, String clickedProductId);

        /**
         * Posted after the final row is bound, or once on attach when no row matched; no image is
         * loaded by this adapter itself.
         */
        void onImagesLoaded();
    }

    /**
     * A row with a negative child index is a header and any other row is a product;
     * onCreateViewHolder builds the same row layout for both.
     */
    private static final int HEADER = 0;
    private static final int PRODUCT = 1;

    private final Activity activity;
    private final OnSelectedItemListener listener;
    /** One entry per row: {group, child}, child -1 for a category header. */
    private final List<int[]> rows = new ArrayList<>();
    /**
     * Kept by reference and read again at bind time, so later edits to section contents show in
     * bound rows but do not change which rows exist.
     */
    private final List<MobileOrderingSectionHeader> sections;

    public MobileOrderingCategoriesAdapter(Activity activity, List<MobileOrderingSectionHeader> sections, OnSelectedItemListener listener, String filterKey) {
        this.activity = activity;
        this.sections = sections;
        this.listener = listener;
        // A null filter acts like an empty one and keeps every product. The filter is trimmed and
        // lowercased with the default locale, as each name is, so " Cola" matches "Diet cola".
        String filter = filterKey == null ? "" : filterKey.trim().toLowerCase(Locale.getDefault());
        for (int g = 0; g < sections.size(); g++) {
            List<MobileOrderingChild> children = sections.get(g).getChildItems();
            List<int[]> matches = new ArrayList<>();
            // A section whose child list is null adds no matches and therefore no header.
            for (int c = 0; children != null && c < children.size(); c++) {
                String name = children.get(c).getItemName();
                // When the filter is not empty, a product with a null name never matches.
                if (filter.isEmpty() || (name != null && name.toLowerCase(Locale.getDefault()).contains(filter))) {
                    matches.add(new int[]{g, c});
                }
            }
            // A header is added only if at least one product matched, and it goes right before its
            // products. If both products of section 0 match and none of section 1 do, the rows are
            // {0,-1}, {0,0}, {0,1}.
            if (!matches.isEmpty()) {
                rows.add(new int[]{g, -1});
                rows.addAll(matches);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? HEADER : PRODUCT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OrderVendorListAdapter.row(activity, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns a RowHolder.
        OrderVendorListAdapter.RowHolder holder = (OrderVendorListAdapter.RowHolder) viewHolder;
        int[] row = rows.get(position);
        MobileOrderingSectionHeader section = sections.get(row[0]);
        // Header rows clear the subtitle, value and click listener that a recycled product row may
        // still hold.
        if (row[1] < 0) {
            holder.title.setText(section.getCategoryName());
            holder.subtitle.setText("");
            holder.value.setText("");
            holder.itemView.setOnClickListener(null);
        } else {
            MobileOrderingChild child = section.getChildItems().get(row[1]);
            holder.title.setText(child.getItemName());
            holder.subtitle.setText(child.getItemInfo());
            // The price string is parsed, rounded by OrderUtils and prefixed with the currency
            // string; a null price leaves the value blank.
            holder.value.setText(child.getItemPrice() != null
                    ? activity.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(Double.parseDouble(child.getItemPrice())) : "");
            // Reports the source indices, not the adapter position, so the host can look up the
            // product in sections directly.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(row[0], row[1], child.getItemId()));
        }
        // Posted, so it runs after this bind. Binding the last position again, for example when
        // scrolling back to it, fires the callback again.
        if (position == rows.size() - 1) {
            holder.itemView.post(listener::onImagesLoaded);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no rows nothing is ever bound, so this is the only place the callback fires for an
        // empty list.
        if (rows.isEmpty()) {
            recyclerView.post(listener::onImagesLoaded);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
