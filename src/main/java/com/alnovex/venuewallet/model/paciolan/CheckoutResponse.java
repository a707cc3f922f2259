/*
 * Checkout result holding an order id and a status; status is a plain string, so callers compare
 * text, not constants.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutResponse implements Serializable {
    private String orderId;
    private String status;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
