/*
 * Pairs a vendor category name with a checkbox state that a filter list can toggle; both are plain
 * read-write properties.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** A vendor category of the vendor filter. */
public class OrderCategoryType implements Serializable {

    private String categoryName;
    /**
     * Starts false until setCheckBoxEnable is called, as Java defaults boolean fields.
     */
    private boolean checkBoxEnable;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCheckBoxEnable(boolean checkBoxEnable) {
        this.checkBoxEnable = checkBoxEnable;
    }

    public boolean getCheckBoxEnable() {
        return checkBoxEnable;
    }
}
