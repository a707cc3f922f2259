package com.alnovex.emvenue.model;

import java.util.List;

/** A CMS menu: its menus, each with its entries. */
public class EmVenueMenuResponse {
    private List<EmVenueMenuList> menuList;

    public List<EmVenueMenuList> getMenuList() {
        return menuList;
    }
}
