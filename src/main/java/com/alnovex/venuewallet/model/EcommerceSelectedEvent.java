/*
 * Wraps a list of selected events, each an EcommerceSelectedEventObject; the list starts null, and
 * the setter keeps the caller's list rather than a copy.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcommerceSelectedEvent implements Serializable {
    private ArrayList<EcommerceSelectedEventObject> selectedEventItem;

    public ArrayList<EcommerceSelectedEventObject> getSelectedEventItem() { return selectedEventItem; }
    public void setSelectedEventItem(ArrayList<EcommerceSelectedEventObject> selectedEventItem) { this.selectedEventItem = selectedEventItem; }
}
