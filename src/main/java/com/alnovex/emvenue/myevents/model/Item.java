package com.alnovex.emvenue.myevents.model;

/** A row of the events list: a section header or an entry. */
public interface Item {
    boolean isSection();
}
