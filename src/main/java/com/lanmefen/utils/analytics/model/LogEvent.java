/*
 * Holds the six string fields of one analytics event behind plain getters and setters.
 * VzAnalyticsManager writes it as JSON with Gson, which reads the fields directly, so these
 * private field names become the JSON keys.
 */
package com.lanmefen.utils.analytics.model;

/** One analytics event: who did what on which screen. */
public class LogEvent {

    /**
     * All fields start as null, and Gson leaves null fields out of its output by default.
     */
    private String emp2UserId;
    private String eventCategory;
    private String eventType;
    private String eventValue;
    private String screenReference;
    private String sessionId;

    public String getEmp2UserId() {
        return emp2UserId;
    }

    public void setEmp2UserId(String emp2UserId) {
        this.emp2UserId = emp2UserId;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getScreenReference() {
        return screenReference;
    }

    public void setScreenReference(String screenReference) {
        this.screenReference = screenReference;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
