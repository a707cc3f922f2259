/*
 * Describes one event: an id, a title, start and end dates, one image reference, a ticket count
 * and a disabled flag.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceEvents implements Serializable {
    private String eventId;
    private String eventTitle;
    /**
     * Start and end dates stay as strings and no format is fixed here, so comparing or sorting
     * events by date needs parsing by the caller.
     */
    private String eventStartDate;
    private String eventEndDate;
    private String eventImage1;
    /**
     * ticketsCount and disabled are primitives, so a fresh instance shows 0 tickets and is not
     * disabled until set.
     */
    private int ticketsCount;
    private boolean disabled;

    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getEventTitle() { return eventTitle; }
    public void setEventTitle(String eventTitle) { this.eventTitle = eventTitle; }
    public String getEventStartDate() { return eventStartDate; }
    public void setEventStartDate(String eventStartDate) { this.eventStartDate = eventStartDate; }
    public String getEventEndDate() { return eventEndDate; }
    public void setEventEndDate(String eventEndDate) { this.eventEndDate = eventEndDate; }
    public String getEventImage1() { return eventImage1; }
    public void setEventImage1(String eventImage1) { this.eventImage1 = eventImage1; }
    public int getTicketsCount() { return ticketsCount; }
    public void setTicketsCount(int ticketsCount) { this.ticketsCount = ticketsCount; }
    public boolean isDisabled() { return disabled; }
    public void setDisabled(boolean disabled) { this.disabled = disabled; }
}
