package com.alnovex.emvenue.model;

/** An entry of a CMS menu. */
public class EmVenueSubMenuList extends VenueMenuItem {
}
