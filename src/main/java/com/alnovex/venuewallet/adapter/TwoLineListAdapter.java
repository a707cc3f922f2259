/*
 * Base RecyclerView adapter for the wallet's two-line lists. Each row is inflated from Android's
 * simple_list_item_2, and its text1 and text2 are filled from the subclass's title and detail for
 * the item at that position. Subclasses supply only those two methods and the list, and a null
 * list counts as empty.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The wallet's plain lists: one two-line row (title, detail) per item. */
public abstract class TwoLineListAdapter<T> extends RecyclerView.Adapter<TwoLineListAdapter.RowHolder> {

    private final Context context;
    /**
     * Kept by reference and not copied, so later changes to the list appear only after the adapter
     * is notified; the item count reads its size each time.
     */
    private final List<T> items;

    protected TwoLineListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract CharSequence title(T item);

    protected abstract CharSequence detail(T item);

    public static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once per holder, so binding does not search the view tree
         * again.
         */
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
        T item = items.get(position);
        holder.title.setText(title(item));
        holder.detail.setText(detail(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
