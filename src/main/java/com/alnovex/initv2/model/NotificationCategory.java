package com.alnovex.initv2.model;

/** A push category and whether the user wants it, as sent to the backend. */
public class NotificationCategory {
    private final String key;
    private final boolean enabled;

    public NotificationCategory(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}
