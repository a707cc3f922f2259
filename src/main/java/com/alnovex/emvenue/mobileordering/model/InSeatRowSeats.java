/*
 * Serializable seat with an id and a display name, exposed only through getters, at the level
 * below rows.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** A seat of a row. */
public class InSeatRowSeats implements Serializable {

    private String seatId;
    private String seatName;

    public String getSeatId() {
        return seatId;
    }

    public String getSeatName() {
        return seatName;
    }
}
