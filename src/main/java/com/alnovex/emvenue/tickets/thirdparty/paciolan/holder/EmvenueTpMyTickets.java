/*
 * Groups one event's tickets: a name, a date-time, a month label that callers may overwrite, a
 * declared ticket count and the list of seat items. It is Parcelable, so a group can be passed
 * between screens. The item list is flattened as a count followed by each item written as a
 * Serializable, and it is rebuilt the same way.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A patron's tickets for one event. */
public class EmvenueTpMyTickets implements Parcelable {

    private String itemName;
    private String itemDateTime;
    private String itemMonthName;
    private int itemsCount;
    private List<EmvenueTpItems> items;

    protected EmvenueTpMyTickets(Parcel in) {
        itemName = in.readString();
        itemDateTime = in.readString();
        itemMonthName = in.readString();
        itemsCount = in.readInt();
        // A fresh list is always built here, so a group whose items were null before parceling
        // comes back with an empty list, not null.
        items = new ArrayList<>();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            items.add((EmvenueTpItems) in.readSerializable());
        }
    }

    public static final Creator<EmvenueTpMyTickets> CREATOR = new Creator<EmvenueTpMyTickets>() {
        @Override
        public EmvenueTpMyTickets createFromParcel(Parcel in) {
            return new EmvenueTpMyTickets(in);
        }

        @Override
        public EmvenueTpMyTickets[] newArray(int size) {
            return new EmvenueTpMyTickets[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(itemDateTime);
        dest.writeString(itemMonthName);
        dest.writeInt(itemsCount);
        // The count is written before the items so the reader knows how many readSerializable
        // calls to make; a null list is written as 0.
        dest.writeInt(items == null ? 0 : items.size());
        if (items != null) {
            for (EmvenueTpItems item : items) {
                dest.writeSerializable(item);
            }
        }
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDateTime() {
        return itemDateTime;
    }

    public String getItemMonthName() {
        return itemMonthName;
    }

    public void setItemMonthName(String itemMonthName) {
        this.itemMonthName = itemMonthName;
    }

    /** Number of tickets of the group; the item list's size when the server sent no count. */
    public int getItemsCount() {
        // Falls back to the list size only when the stored count is 0. A count of 0 with three
        // items answers 3, while a stored count of 2 answers 2 whatever the list holds.
        if (itemsCount == 0 && items != null) {
            return items.size();
        }
        return itemsCount;
    }

    public List<EmvenueTpItems> getItems() {
        return items;
    }
}
