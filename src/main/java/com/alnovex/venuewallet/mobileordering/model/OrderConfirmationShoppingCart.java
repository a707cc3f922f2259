/*
 * Serializable pair of ArrayLists, contents and feesContents, both of OrderConfirmationContents,
 * with getters that return the stored lists. OrderConfirmationData holds one as shoppingCart, and
 * each list is null until set.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderConfirmationShoppingCart implements Serializable {
    private ArrayList<OrderConfirmationContents> contents;
    private ArrayList<OrderConfirmationContents> feesContents;

    public ArrayList<OrderConfirmationContents> getContents() { return contents; }
    public void setContents(ArrayList<OrderConfirmationContents> contents) { this.contents = contents; }
    public ArrayList<OrderConfirmationContents> getFeesContents() { return feesContents; }
    public void setFeesContents(ArrayList<OrderConfirmationContents> feesContents) { this.feesContents = feesContents; }
}
