/*
 * Holds an event's ids, name, date, attractions and venues, all set once in the constructor. The
 * date and the two lists are kept as the references passed in, and the class offers no getters.
 */
package com.dranotix.purchase;

import java.util.Date;
import java.util.List;

/** An event, as reported to analytics. */
public class Event {

    private final String id;
    private final String legacyId;
    private final String name;
    private final Date date;
    private final List<Attraction> attractions;
    private final List<Venue> venues;

    public Event(String id, String legacyId, String name, Date date, List<Attraction> attractions, List<Venue> venues) {
        this.id = id;
        this.legacyId = legacyId;
        this.name = name;
        this.date = date;
        this.attractions = attractions;
        this.venues = venues;
    }
}
