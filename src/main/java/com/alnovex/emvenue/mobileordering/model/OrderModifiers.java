/*
 * One modifier option with id, name, string price and quantity, plus a selected flag that is the
 * only field a caller can change.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** A modifier (option) of a product; in a cart line, with its quantity. */
public class OrderModifiers implements Serializable {

    /**
     * The id is an int here while OrderSelectedModifiers takes a String id, so it needs converting
     * when copied across.
     */
    private int modifierId;
    private String modifierName;
    private String modifierPrice;
    private int quantity;
    private boolean selected;

    public int getModifierId() {
        return modifierId;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifierPrice() {
        return modifierPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selection starts false and is set by callers.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
