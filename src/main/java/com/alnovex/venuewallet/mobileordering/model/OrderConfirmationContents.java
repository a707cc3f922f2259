/*
 * Serializable line of an order confirmation: product id, name, price, original price, quantity
 * and an other-fees flag, with plain accessors. OrderConfirmationShoppingCart holds these in both
 * its contents and feesContents lists.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderConfirmationContents implements Serializable {
    private String productId;
    private String productName;
    /**
     * Price, original price and quantity are strings; nothing here parses or compares them.
     */
    private String productPrice;
    private String originalProductPrice;
    private String quantity;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean otherFeesFlag;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
    public String getOriginalProductPrice() { return originalProductPrice; }
    public void setOriginalProductPrice(String originalProductPrice) { this.originalProductPrice = originalProductPrice; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public boolean isOtherFeesFlag() { return otherFeesFlag; }
    public void setOtherFeesFlag(boolean otherFeesFlag) { this.otherFeesFlag = otherFeesFlag; }
}
