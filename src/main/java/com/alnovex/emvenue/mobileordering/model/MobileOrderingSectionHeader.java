/*
 * Groups a menu category's child items under its name with a section position, all set once by the
 * constructor and read back by getters.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.List;

/** A category of the menu with its products. */
public class MobileOrderingSectionHeader implements Serializable {

    private List<MobileOrderingChild> childItems;
    private String categoryName;
    private int sectionPos;

    /**
     * Stores the given list reference as is, without copying, so later changes to that list show
     * through getChildItems.
     */
    public MobileOrderingSectionHeader(List<MobileOrderingChild> childItems, String categoryName, int sectionPos) {
        this.childItems = childItems;
        this.categoryName = categoryName;
        this.sectionPos = sectionPos;
    }

    public List<MobileOrderingChild> getChildItems() {
        return childItems;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSectionPos() {
        return sectionPos;
    }
}
