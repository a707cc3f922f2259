/*
 * Pairs an event name with its start date string; both are null until set, and no other state is
 * kept.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTDConfirmedEventListObject implements Serializable {
    private String eventName;
    private String startDate;

    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
}
