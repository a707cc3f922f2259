/*
 * Read-only pair of a menu category's id and display name, both strings exposed by getters.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** A menu category. */
public class OrderMenuCategories implements Serializable {

    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
