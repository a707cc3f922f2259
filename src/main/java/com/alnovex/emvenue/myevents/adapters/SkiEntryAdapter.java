/*
 * Backs a list view with a mixed list of section and entry items: isEnabled makes section rows
 * unclickable, and getView fills the same layout for both kinds, putting a section's title in the
 * date field and hiding the name, or an entry's subtitle and title in the two fields.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.myevents.model.Item;
import com.alnovex.emvenue.myevents.model.SectionItem;
import com.alnovex.emvenue.myevents.model.Ski_EntryItem;

import java.util.ArrayList;

/** Events list with date headers: section rows are not clickable. */
public class SkiEntryAdapter extends ArrayAdapter<Item> {

    private final ArrayList<Item> items;
    private final LayoutInflater inflater;

    public SkiEntryAdapter(Context context, ArrayList<Item> items) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout, so
        // the base class never uses it.
        super(context, 0, items);
        // The same list reference is kept, so this field and the adapter's own data are one list.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isSection();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        // Each call inflates a fresh row, so the name view always starts visible and only the
        // section branch needs to change it.
        View view = inflater.inflate(R.layout.emkit_events_list_items, parent, false);
        TextView date = view.findViewById(R.id.date_textView);
        TextView name = view.findViewById(R.id.title_textView);
        if (item.isSection()) {
            // Casts rely on isSection matching the concrete type: a section must be a SectionItem
            // and any other item a Ski_EntryItem, or a ClassCastException follows.
            date.setText(((SectionItem) item).getTitle());
            name.setVisibility(View.GONE);
        } else {
            date.setText(((Ski_EntryItem) item).getSubtitle());
            name.setText(((Ski_EntryItem) item).getTitle());
        }
        return view;
    }
}
