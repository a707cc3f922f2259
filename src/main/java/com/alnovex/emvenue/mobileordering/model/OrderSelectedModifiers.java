/*
 * Write-only modifier choice for a cart request: a string modifier id and an int quantity that
 * stays 0 unless setQuantity runs.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** A modifier chosen for a product line. */
public class OrderSelectedModifiers implements Serializable {

    private String modifierId;
    private int quantity;

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
