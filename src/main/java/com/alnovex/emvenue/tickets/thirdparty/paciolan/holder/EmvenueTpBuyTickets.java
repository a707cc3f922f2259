/*
 * Holds one purchasable event's id, name, date, venue and image as strings, and lets it travel
 * between screens as a Parcelable. writeToParcel writes the five strings, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import android.os.Parcel;
import android.os.Parcelable;

/** One event (game or parking lot) that can be bought through the third-party ticketing system. */
public class EmvenueTpBuyTickets implements Parcelable {

    private String eventId;
    private String eventName;
    private String eventDate;
    private String eventVenue;
    private String eventImage;

    public EmvenueTpBuyTickets() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering or adding a
     * field on only one side shifts every later value into the wrong field.
     */
    protected EmvenueTpBuyTickets(Parcel in) {
        eventId = in.readString();
        eventName = in.readString();
        eventDate = in.readString();
        eventVenue = in.readString();
        eventImage = in.readString();
    }

    public static final Creator<EmvenueTpBuyTickets> CREATOR = new Creator<EmvenueTpBuyTickets>() {
        @Override
        public EmvenueTpBuyTickets createFromParcel(Parcel in) {
            return new EmvenueTpBuyTickets(in);
        }

        @Override
        public EmvenueTpBuyTickets[] newArray(int size) {
            return new EmvenueTpBuyTickets[size];
        }
    };

    @Override
    public int describeContents() {
        // Answers 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventName);
        dest.writeString(eventDate);
        dest.writeString(eventVenue);
        dest.writeString(eventImage);
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventVenue() {
        return eventVenue;
    }
}
