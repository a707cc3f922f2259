/*
 * Holds the totals and line items of an order to be paid. Both constructors set subTotalAmount to
 * the given total, so a total of 12.5 gives a subtotal of 12.5 until setSubTotalAmount changes it.
 * The five-argument constructor also records the order type, vendor and cart ID.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EmvOrderDetails implements Serializable {
    private Float totalAmount;
    private Float subTotalAmount;
    /**
     * Primitive float, 0 unless set; changing it or the subtotal never updates totalAmount, which
     * has no setter.
     */
    private float discountAmount;
    private ArrayList<EmvOrderItem> orderItems;
    private int orderType;
    private int orderVendor;
    private String cartID;

    public EmvOrderDetails(Float totalAmount, ArrayList<EmvOrderItem> orderItems) {
        this.totalAmount = totalAmount;
        this.subTotalAmount = totalAmount;
        this.orderItems = orderItems;
    }

    public EmvOrderDetails(Float totalAmount, ArrayList<EmvOrderItem> orderItems, int orderType, int orderVendor, String cartID) {
        // Delegates first so the subtotal copy is made in one place.
        this(totalAmount, orderItems);
        this.orderType = orderType;
        this.orderVendor = orderVendor;
        this.cartID = cartID;
    }

    public Float getTotalAmount() { return totalAmount; }
    public Float getSubTotalAmount() { return subTotalAmount; }
    public void setSubTotalAmount(float subTotalAmount) { this.subTotalAmount = subTotalAmount; }
    public float getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(float discountAmount) { this.discountAmount = discountAmount; }
    public ArrayList<EmvOrderItem> getOrderItems() { return orderItems; }
    public int getOrderType() { return orderType; }
    public int getOrderVendor() { return orderVendor; }
    public String getCartID() { return cartID; }
}
