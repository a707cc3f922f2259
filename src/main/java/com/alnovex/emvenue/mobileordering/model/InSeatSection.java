/*
 * Serializable section with its id, name and rows; getRows returns the stored list itself, which
 * may be null.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A seating section. */
public class InSeatSection implements Serializable {

    private String sectionId;
    private String sectionName;
    private ArrayList<InSeatRows> rows;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public ArrayList<InSeatRows> getRows() {
        return rows;
    }
}
