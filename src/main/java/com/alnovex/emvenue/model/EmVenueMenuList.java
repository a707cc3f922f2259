package com.alnovex.emvenue.model;

import java.util.ArrayList;
import java.util.List;

/** One menu of a CMS menu response and its entries. */
public class EmVenueMenuList {
    private List<EmVenueSubMenuList> subMenuList;

    public List<EmVenueSubMenuList> getSubMenuList() {
        return subMenuList != null ? subMenuList : new ArrayList<>();
    }
}
