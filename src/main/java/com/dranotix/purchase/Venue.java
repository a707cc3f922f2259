package com.dranotix.purchase;

/** The venue of an event, as reported to analytics. */
public class Venue {

    private final String id;
    private final String legacyId;
    private final String name;

    public Venue(String id, String legacyId, String name) {
        this.id = id;
        this.legacyId = legacyId;
        this.name = name;
    }
}
