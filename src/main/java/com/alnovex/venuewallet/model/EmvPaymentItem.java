/*
 * One line of a payment summary: a title, an amount, an int item type and a flag saying the line
 * counts as negative.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EmvPaymentItem implements Serializable {
    private String itemTitle;
    /**
     * The negative flag is kept apart from amount, so amount can hold a positive value even on a
     * subtracting line.
     */
    private double amount;
    private int itemType;
    private boolean negative;

    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public boolean isNegative() { return negative; }
    public void setNegative(boolean negative) { this.negative = negative; }
}
