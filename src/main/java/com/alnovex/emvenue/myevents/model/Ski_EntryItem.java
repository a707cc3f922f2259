/*
 * Immutable list row for one event that carries a title, a subtitle and the Events object, set
 * once in the constructor; isSection returns false, which separates it from SectionItem header
 * rows.
 */
package com.alnovex.emvenue.myevents.model;

/** Event row of the events list. */
public class Ski_EntryItem implements Item {

    private final String subtitle;
    private final String title;
    private final Events event;

    public Ski_EntryItem(String subtitle, String title, Events event) {
        this.subtitle = subtitle;
        this.title = title;
        this.event = event;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
