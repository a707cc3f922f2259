package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** Title row of a modifier group. */
public class MobileOrderingSelectItemTitleTextObject implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
