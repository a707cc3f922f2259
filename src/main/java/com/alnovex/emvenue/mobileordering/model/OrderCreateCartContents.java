/*
 * Write-only line of a cart-creation request, filled through setters with a product id, quantity
 * and chosen modifiers; there are no getters.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A product line to add to a cart. */
public class OrderCreateCartContents implements Serializable {

    private String productId;
    private int quantity;
    private ArrayList<OrderSelectedModifiers> modifiers;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The list reference is kept as given, not copied.
     */
    public void setModifiers(ArrayList<OrderSelectedModifiers> modifiers) {
        this.modifiers = modifiers;
    }
}
