/*
 * Write-only request body for creating a cart: setters fill the vendor id, an ecommerce type code,
 * the product lines and an item-level discount id, and the class exposes no getters.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Request that creates a cart at a vendor. */
public class OrderCreateCartRequest implements Serializable {

    private String externalVendorId;
    /**
     * ecommerceType and itemLevelDiscountId are ints, so each is 0 unless its setter runs.
     */
    private int ecommerceType;
    private ArrayList<OrderCreateCartContents> contents;
    private int itemLevelDiscountId;

    public void setExternalVendorId(String externalVendorId) {
        this.externalVendorId = externalVendorId;
    }

    public void setEcommerceType(int ecommerceType) {
        this.ecommerceType = ecommerceType;
    }

    public void setContents(ArrayList<OrderCreateCartContents> contents) {
        this.contents = contents;
    }

    public void setItemLevelDiscountId(int itemLevelDiscountId) {
        this.itemLevelDiscountId = itemLevelDiscountId;
    }
}
