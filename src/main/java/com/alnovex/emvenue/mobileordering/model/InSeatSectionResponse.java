package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Sections, rows and seats of the venue for in-seat delivery. */
public class InSeatSectionResponse implements Serializable {

    private ArrayList<InSeatMaps> maps;

    public ArrayList<InSeatMaps> getMaps() {
        return maps;
    }
}
