/*
 * Serializable holder of an order confirmation: the amounts charged and tipped, vendor references
 * and confirmation ids, the payment method and custom payment lists, the shopping cart, the tip
 * orders and the card used. Every nested type shown in this code implements Serializable, so
 * whether the object serializes depends on digitalWalletDetails and on the concrete list objects
 * stored. All getters and setters store and return references as given.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmationData implements Serializable {
    /**
     * tipOrders holds several TippedData entries and tippedOrder below holds one; each of the two
     * fields is set on its own.
     */
    private List<TippedData> tipOrders;
    private List<OtherFee> otherFees;
    /**
     * Declared as Object, so the value serializes only if its runtime class is Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    private Object digitalWalletDetails;
    private PaymentMethod paymentMethod;
    /**
     * Money values such as amountCharged, tip and totalTipAmount are strings and are never parsed
     * or summed here.
     */
    private String amountCharged;
    private String tip;
    private String externalVendorConfirmation;
    private String externalVendorOrderId;
    private String eCommerceOrderIdentifier;
    private TippedData tippedOrder;
    private String finalizeVendorProcessResponse;
    /**
     * customOfferingsInfo and customPaymentInfo reuse PaymentMethod and are declared as ArrayList,
     * unlike the List-typed fields above, so their setters need an ArrayList.
     */
    private ArrayList<PaymentMethod> customOfferingsInfo;
    private ArrayList<PaymentMethod> customPaymentInfo;
    /**
     * submitTimeStamp is kept as text; no date parsing happens here.
     */
    private String submitTimeStamp;
    private OrderConfirmationVendor vendor;
    private OrderConfirmationShoppingCart shoppingCart;
    private String totalTipAmount;
    private OrderConfirmationCardUsed creditCardUsed;

    public List<TippedData> getTipOrders() { return tipOrders; }
    public void setTipOrders(List<TippedData> tipOrders) { this.tipOrders = tipOrders; }
    public List<OtherFee> getOtherFees() { return otherFees; }
    public void setOtherFees(List<OtherFee> otherFees) { this.otherFees = otherFees; }
    public Object getDigitalWalletDetails() { return digitalWalletDetails; }
    public void setDigitalWalletDetails(Object digitalWalletDetails) { this.digitalWalletDetails = digitalWalletDetails; }
    public PaymentMethod getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(PaymentMethod paymentMethod) { this.paymentMethod = paymentMethod; }
    public String getAmountCharged() { return amountCharged; }
    public void setAmountCharged(String amountCharged) { this.amountCharged = amountCharged; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
    public String getExternalVendorConfirmation() { return externalVendorConfirmation; }
    public void setExternalVendorConfirmation(String externalVendorConfirmation) { this.externalVendorConfirmation = externalVendorConfirmation; }
    public String getExternalVendorOrderId() { return externalVendorOrderId; }
    public void setExternalVendorOrderId(String externalVendorOrderId) { this.externalVendorOrderId = externalVendorOrderId; }
    /**
     * The accessors keep the field's lowercase e after get and set, so code that finds properties
     * by accessor name must use that exact spelling.
     */
    public String geteCommerceOrderIdentifier() { return eCommerceOrderIdentifier; }
    public void seteCommerceOrderIdentifier(String eCommerceOrderIdentifier) { this.eCommerceOrderIdentifier = eCommerceOrderIdentifier; }
    public TippedData getTippedOrder() { return tippedOrder; }
    public void setTippedOrder(TippedData tippedOrder) { this.tippedOrder = tippedOrder; }
    public String getFinalizeVendorProcessResponse() { return finalizeVendorProcessResponse; }
    public void setFinalizeVendorProcessResponse(String finalizeVendorProcessResponse) { this.finalizeVendorProcessResponse = finalizeVendorProcessResponse; }
    public ArrayList<PaymentMethod> getCustomOfferingsInfo() { return customOfferingsInfo; }
    public void setCustomOfferingsInfo(ArrayList<PaymentMethod> customOfferingsInfo) { this.customOfferingsInfo = customOfferingsInfo; }
    public ArrayList<PaymentMethod> getCustomPaymentInfo() { return customPaymentInfo; }
    public void setCustomPaymentInfo(ArrayList<PaymentMethod> customPaymentInfo) { this.customPaymentInfo = customPaymentInfo; }
    public String getSubmitTimeStamp() { return submitTimeStamp; }
    public void setSubmitTimeStamp(String submitTimeStamp) { this.submitTimeStamp = submitTimeStamp; }
    public OrderConfirmationVendor getVendor() { return vendor; }
    public void setVendor(OrderConfirmationVendor vendor) { this.vendor = vendor; }
    public OrderConfirmationShoppingCart getShoppingCart() { return shoppingCart; }
    public void setShoppingCart(OrderConfirmationShoppingCart shoppingCart) { this.shoppingCart = shoppingCart; }
    public String getTotalTipAmount() { return totalTipAmount; }
    public void setTotalTipAmount(String totalTipAmount) { this.totalTipAmount = totalTipAmount; }
    public OrderConfirmationCardUsed getCreditCardUsed() { return creditCardUsed; }
    public void setCreditCardUsed(OrderConfirmationCardUsed creditCardUsed) { this.creditCardUsed = creditCardUsed; }

    /**
     * A static nested class, so it holds no reference to an OrderConfirmationData and serializes
     * on its own; name and amount are plain strings.
     */
    public static class OtherFee implements Serializable {
        private String name;
        private String amount;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
    }
}
