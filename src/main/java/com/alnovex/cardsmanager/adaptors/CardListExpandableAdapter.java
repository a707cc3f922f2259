/*
 * Backs an ExpandableListView with card groups as headers and cards as children. The constructor
 * walks the group-name values of groupNamesById. It keeps each name once, and only if
 * cardsByGroupName has cards under it, while filling the caller's childCount list in step. After
 * that, every position-based method resolves groupNames at that position through cardsByGroupName.
 * Card rows come from the static cardRow, which CardlistviewAdaptor also uses, and a tap on a
 * child row reports that card's id to the listener.
 */
package com.alnovex.cardsmanager.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alnovex.cardsmanager.R;
import com.alnovex.cardsmanager.holder.CardResponse;

import java.util.ArrayList;
import java.util.HashMap;

/** The user's cards grouped by card group; a tap on a card reports its id. */
public class CardListExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the cardId of the tapped child row.
     */
    public interface OnSelectedItemListener {
        void onItemClick(String cardId);
    }

    private final Context context;
    private final OnSelectedItemListener listener;
    /**
     * Group order for the list: index i is group position i. Filled once in the constructor.
     */
    private final ArrayList<String> groupNames = new ArrayList<>();
    /**
     * Held by reference, not copied; later changes to the caller's map change child counts and
     * children without changing groupNames.
     */
    private final HashMap<String, ArrayList<CardResponse>> cardsByGroupName;

    /**
     * @param groupNamesById group id to group name, in the order of the groups
     * @param cardsByGroupName group name to its cards
     * @param childCount filled with each group's card count
     */
    public CardListExpandableAdapter(Context context, OnSelectedItemListener listener, HashMap<String, String> groupNamesById,
                                     HashMap<String, ArrayList<CardResponse>> cardsByGroupName, ArrayList<Integer> childCount) {
        this.context = context;
        this.listener = listener;
        this.cardsByGroupName = cardsByGroupName;
        // Example: values "Gold", "Gold", "Silver" with cards only under "Gold" leave groupNames
        // as ["Gold"] and add one entry to childCount.
        for (String name : groupNamesById.values()) {
            // The contains check drops a name that two group ids share, and the containsKey check
            // drops groups with no card list, so later lookups by group name always find a list.
            if (!groupNames.contains(name) && cardsByGroupName.containsKey(name)) {
                groupNames.add(name);
                // childCount is appended to, not cleared; each added entry is the size of the
                // matching group at construction time.
                childCount.add(cardsByGroupName.get(name).size());
            }
        }
    }

    /**
     * Package-private so the flat adapter can reuse it. It reuses convertView when one is given,
     * and it overwrites all three text fields on each bind so recycled rows show no stale text.
     */
    static View cardRow(Context context, View convertView, ViewGroup parent, CardResponse card) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cardlist_item_emvenue, parent, false);
        ((TextView) view.findViewById(R.id.card_name_txt)).setText(card.getCardName());
        ((TextView) view.findViewById(R.id.card_number_txt)).setText(card.getCardNumber());
        ((TextView) view.findViewById(R.id.card_balance_txt)).setText(card.getCardBalance());
        return view;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cardsByGroupName.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cardsByGroupName.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cardlist_group_emvenue, parent, false);
        ((TextView) view.findViewById(R.id.card_group_txt)).setText(groupNames.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Captured as final so the click lambda reports this row's card. Each bind sets a new
        // listener, so a recycled view reports the card it currently shows.
        final CardResponse card = (CardResponse) getChild(groupPosition, childPosition);
        View view = cardRow(context, convertView, parent, card);
        view.setOnClickListener(v -> listener.onItemClick(card.cardId));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and clicked.
        return true;
    }
}
