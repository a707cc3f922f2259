package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;
import java.util.List;

/** The third-party cart: held offers (seats) until the expiration time. */
public class EmvenueTpCartList implements Serializable {

    private int cartId;
    private String expiration;
    private String orderIdentifier;
    private List<Offer> offers;
    /** Card types the ticketing system takes for this cart, with its code for each. */
    private List<com.alnovex.venuewallet.model.AppCustomData.PaymentMethodType> paymentMethods;

    public List<com.alnovex.venuewallet.model.AppCustomData.PaymentMethodType> getPaymentMethods() {
        return paymentMethods;
    }

    public int getCartId() {
        return cartId;
    }

    public String getExpiration() {
        return expiration;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    /** One held offer of the cart. */
    public static class Offer implements Serializable {
        private int sequence;
        private String description;
        private String price;

        public int getSequence() {
            return sequence;
        }
    }
}
