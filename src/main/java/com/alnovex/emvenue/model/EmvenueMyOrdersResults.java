/*
 * One past order whose only behaviour is toString.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

/** One past mobile order. */
public class EmvenueMyOrdersResults implements Serializable {

    private String orderId;
    private String vendorName;
    private String orderDate;
    private String total;

    @Override
    public String toString() {
        // Joins fields with two spaces, prefixes the total with $ and the id with #; a null field
        // prints as the word null.
        return vendorName + "  " + orderDate + "  $" + total + "  #" + orderId;
    }
}
