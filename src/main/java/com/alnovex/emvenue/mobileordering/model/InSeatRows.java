/*
 * Serializable row with its id, name and seats; getSeats returns the stored list itself, which may
 * be null.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A row of a section. */
public class InSeatRows implements Serializable {

    private String rowId;
    private String rowName;
    private ArrayList<InSeatRowSeats> seats;

    public String getRowId() {
        return rowId;
    }

    public String getRowName() {
        return rowName;
    }

    public ArrayList<InSeatRowSeats> getSeats() {
        return seats;
    }
}
