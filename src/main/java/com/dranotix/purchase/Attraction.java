package com.dranotix.purchase;

/** An attraction (performer, team) of an event, as reported to analytics. */
public class Attraction {

    private final String id;
    private final String legacyId;
    private final String name;

    public Attraction(String id, String legacyId, String name) {
        this.id = id;
        this.legacyId = legacyId;
        this.name = name;
    }
}
