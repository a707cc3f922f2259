package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A mobile-ordering cart: its lines and the fees and taxes added to it. */
public class OrderCartResponse implements Serializable {

    private String cartId;
    private ArrayList<OrderContents> contents;
    private List<OtherTaxFee> otherTaxFees;

    public String getCartId() {
        return cartId;
    }

    public ArrayList<OrderContents> getContents() {
        return contents;
    }

    public List<OtherTaxFee> getOtherTaxFees() {
        return otherTaxFees;
    }

    /** A fee or tax line of the cart. */
    public static class OtherTaxFee implements Serializable {
        private String title;
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }
    }
}
