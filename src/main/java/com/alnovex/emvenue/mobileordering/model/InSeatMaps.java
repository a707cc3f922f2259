package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One map (level) of the venue. */
public class InSeatMaps implements Serializable {

    private ArrayList<InSeatSection> sections;

    public ArrayList<InSeatSection> getSections() {
        return sections;
    }
}
