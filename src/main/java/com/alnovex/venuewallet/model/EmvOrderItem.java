/*
 * One order line: a quantity, an id and a name, a price as a double, unitPrice and originalAmount
 * as strings, and a flag marking the line as a modifier.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EmvOrderItem implements Serializable {
    private int qty;
    private String id;
    /**
     * Kept as a string while price is a double; nothing here keeps the two in step, so each must
     * be set separately.
     */
    private String unitPrice;
    private double price;
    private String name;
    private String originalAmount;
    private boolean modifier;

    public int getQty() { return qty; }
    public void setQty(int qty) { this.qty = qty; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUnitPrice() { return unitPrice; }
    public void setUnitPrice(String unitPrice) { this.unitPrice = unitPrice; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOriginalAmount() { return originalAmount; }
    public void setOriginalAmount(String originalAmount) { this.originalAmount = originalAmount; }
    public boolean isModifier() { return modifier; }
    public void setModifier(boolean modifier) { this.modifier = modifier; }
}
