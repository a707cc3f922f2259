/*
 * Read-only view of one cart line: identifiers, name, prices kept as strings, quantity and the
 * modifiers applied to it, each exposed through a getter with no setters.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A line of the cart. */
public class OrderContents implements Serializable {

    private String lineItemId;
    private String productId;
    private String productName;
    /**
     * Both prices stay strings, so any arithmetic needs parsing first; originalProductPrice holds
     * a second price beside productPrice.
     */
    private String productPrice;
    private String originalProductPrice;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int quantity;
    private ArrayList<OrderModifiers> modifiers;

    public String getLineItemId() {
        return lineItemId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getOriginalProductPrice() {
        return originalProductPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public ArrayList<OrderModifiers> getModifiers() {
        return modifiers;
    }
}
