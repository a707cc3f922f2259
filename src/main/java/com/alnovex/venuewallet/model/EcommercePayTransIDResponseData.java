/*
 * Mirrors a nested response: the outer object holds PaymentAccountCreateWithTransIDResponse, which
 * holds a Response carrying a PaymentAccount and an EcommercePayCard. Reading the account id takes
 * getPaymentAccountCreateWithTransIDResponse().getResponse().getPaymentAccount().getPaymentAccountID().
 * Each step can return null if that level was never set, so callers must check every link.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommercePayTransIDResponseData implements Serializable {
    private PaymentAccountCreateWithTransIDResponse paymentAccountCreateWithTransIDResponse;

    public PaymentAccountCreateWithTransIDResponse getPaymentAccountCreateWithTransIDResponse() { return paymentAccountCreateWithTransIDResponse; }
    public void setPaymentAccountCreateWithTransIDResponse(PaymentAccountCreateWithTransIDResponse paymentAccountCreateWithTransIDResponse) { this.paymentAccountCreateWithTransIDResponse = paymentAccountCreateWithTransIDResponse; }

    public static class PaymentAccountCreateWithTransIDResponse implements Serializable {
        private Response response;

        public Response getResponse() { return response; }
        public void setResponse(Response response) { this.response = response; }
    }

    /**
     * Response holds the account id holder and the card expiry data side by side, and either may
     * be null on its own.
     */
    public static class Response implements Serializable {
        private PaymentAccount paymentAccount;
        private EcommercePayCard card;

        public PaymentAccount getPaymentAccount() { return paymentAccount; }
        public void setPaymentAccount(PaymentAccount paymentAccount) { this.paymentAccount = paymentAccount; }
        public EcommercePayCard getCard() { return card; }
        public void setCard(EcommercePayCard card) { this.card = card; }
    }

    /**
     * PaymentAccount only wraps the id string.
     */
    public static class PaymentAccount implements Serializable {
        private String paymentAccountID;

        public String getPaymentAccountID() { return paymentAccountID; }
        public void setPaymentAccountID(String paymentAccountID) { this.paymentAccountID = paymentAccountID; }
    }
}
