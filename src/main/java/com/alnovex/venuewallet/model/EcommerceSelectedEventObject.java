/*
 * Describes one selectable event with its id, name, start and end dates and an image URL, all kept
 * as plain strings.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceSelectedEventObject implements Serializable {
    private String id;
    private String eventName;
    /**
     * Dates are stored as raw strings with no parsing or format check, so any comparison must
     * parse them first.
     */
    private String startDate;
    private String endDate;
    private String imageURL;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
}
