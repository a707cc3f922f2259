/*
 * A vendor menu as two separate read-only lists, products and categories, each getter returning
 * the stored list or null when none was set.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A vendor's menu: its products and categories. */
public class OrderMenuListItems implements Serializable {

    private ArrayList<OrderMenuProducts> products;
    private ArrayList<OrderMenuCategories> categories;

    public ArrayList<OrderMenuProducts> getProducts() {
        return products;
    }

    public ArrayList<OrderMenuCategories> getCategories() {
        return categories;
    }
}
