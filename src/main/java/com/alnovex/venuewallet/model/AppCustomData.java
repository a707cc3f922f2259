/*
 * Serializable set of checkout details: the buyer's name and contacts, a note, product, vendor and
 * location ids, provider, section detail, the vendor's ordering settings, a checkout payload and
 * the allowed payment methods. The payload nests as CheckoutPayload, which holds an order
 * identifier and a PacPayload, which holds the list of eMVPaciolanPayment objects. Every field has
 * a plain getter and setter that store and return references without copying.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.List;

public class AppCustomData implements Serializable {
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String note;
    private String svProductID;
    /**
     * buyForOthers is a primitive, so it reads false until set; every other field here is an
     * object that reads null until set.
     */
    private boolean buyForOthers;
    private String phoneNumber;
    /**
     * discount is kept as a string and never parsed here.
     */
    private String discount;
    private String locationId;
    private String externalVendorId;
    private String posID;
    private String provider;
    private String selectedSectionDetail;
    /**
     * The OrderingVendor in this field carries the vendor's tip settings and post-order text as
     * strings.
     */
    private com.alnovex.venuewallet.mobileordering.model.OrderingVendor orderingVendor;
    /**
     * Reaching the payments takes getCheckoutPayload().getPacPayload().getPayments(), and any of
     * the three steps may return null if it was never set.
     */
    private CheckoutPayload checkoutPayload;
    private List<PaymentMethodType> availablePaymentMethods;

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmailAddress() { return emailAddress; }
    public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getSvProductID() { return svProductID; }
    public void setSvProductID(String svProductID) { this.svProductID = svProductID; }
    public boolean isBuyForOthers() { return buyForOthers; }
    public void setBuyForOthers(boolean buyForOthers) { this.buyForOthers = buyForOthers; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getLocationId() { return locationId; }
    public void setLocationId(String locationId) { this.locationId = locationId; }
    public String getExternalVendorId() { return externalVendorId; }
    public void setExternalVendorId(String externalVendorId) { this.externalVendorId = externalVendorId; }
    public String getPosID() { return posID; }
    public void setPosID(String posID) { this.posID = posID; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getSelectedSectionDetail() { return selectedSectionDetail; }
    public void setSelectedSectionDetail(String selectedSectionDetail) { this.selectedSectionDetail = selectedSectionDetail; }
    public com.alnovex.venuewallet.mobileordering.model.OrderingVendor getOrderingVendor() { return orderingVendor; }
    public void setOrderingVendor(com.alnovex.venuewallet.mobileordering.model.OrderingVendor orderingVendor) { this.orderingVendor = orderingVendor; }
    public CheckoutPayload getCheckoutPayload() { return checkoutPayload; }
    public void setCheckoutPayload(CheckoutPayload checkoutPayload) { this.checkoutPayload = checkoutPayload; }
    public List<PaymentMethodType> getAvailablePaymentMethods() { return availablePaymentMethods; }
    public void setAvailablePaymentMethods(List<PaymentMethodType> availablePaymentMethods) { this.availablePaymentMethods = availablePaymentMethods; }

    /**
     * The nested classes are static, so they hold no reference to an AppCustomData object and can
     * be built and serialized on their own.
     */
    public static class CheckoutPayload implements Serializable {
        private String orderIdentifier;
        private PacPayload pacPayload;

        public String getOrderIdentifier() { return orderIdentifier; }
        public void setOrderIdentifier(String orderIdentifier) { this.orderIdentifier = orderIdentifier; }
        public PacPayload getPacPayload() { return pacPayload; }
        public void setPacPayload(PacPayload pacPayload) { this.pacPayload = pacPayload; }
    }

    public static class PacPayload implements Serializable {
        /**
         * Serializing the whole object also serializes this list, which works only if the list
         * object and eMVPaciolanPayment are Serializable.
         */
        private List<com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment> payments;

        public List<com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment> getPayments() { return payments; }
        public void setPayments(List<com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment> payments) { this.payments = payments; }
    }

    /**
     * Pairs a type string with a code string; availablePaymentMethods keeps these in list order,
     * and nothing here checks for duplicates.
     */
    public static class PaymentMethodType implements Serializable {
        private String type;
        private String code;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }
}
