/*
 * Write-only analytics record of one SDK button event: setters fill the app user id, event
 * category, type and value, and the location, with no getters to read them back.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

/** Analytics event of an SDK button. */
public class EmvenueLogEvent implements Serializable {

    private String appUserId;
    private String eventCategory;
    private String eventType;
    private String eventValue;
    /**
     * Latitude and longitude are strings here, so callers convert numeric coordinates before
     * setting them.
     */
    private String latitude;
    private String longitude;

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
