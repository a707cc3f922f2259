/*
 * Models an order summary: top-level amounts, ids and a timestamp as strings, plus lists of tip
 * orders, offering usages, svCards and items, a single tipped order, a credit card and a point of
 * sale. All nested types are static Serializable beans with no logic, so totals are never
 * recomputed here. A caller that sums items or checks that the parts add up to finalAmount must
 * parse the strings itself. Any list or nested object may be null when it was not set, and list
 * getters return the stored list, not a copy.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.List;

public class EcommerceSVProductResponse implements Serializable {
    /**
     * Every money field is a String, so amounts keep their textual form; compare them with a
     * decimal parse such as BigDecimal rather than string equality, since 5.0 and 5.00 differ as
     * text.
     */
    private String totalAmount;
    private String tipAmount;
    private String posOrderId;
    private String order;
    /**
     * identifier, externalId, order and posOrderId are separate strings, and nothing here links
     * them or derives one from another.
     */
    private String identifier;
    private String externalId;
    private String finalAmount;
    private String chargeableFinalAmount;
    private String totalDiscountAmount;
    private String creditCardAmount;
    private String svCardsAmount;
    private String submitTimestAmp;
    /**
     * tipOrders is a list while tippedOrder is a single object, and both use the TipOrder type,
     * which carries its own creditCard.
     */
    private List<TipOrder> tipOrders;
    private TipOrder tippedOrder;
    private List<OfferingUsage> offeringUsages;
    private List<SvCard> svCards;
    /**
     * The top-level creditCard and each TipOrder's creditCard share the CreditCard type, so one
     * change to that type affects both places.
     */
    private CreditCard creditCard;
    private List<Item> items;
    private PointOfSale pointOfSale;

    public String getTotalAmount() { return totalAmount; }
    public void setTotalAmount(String totalAmount) { this.totalAmount = totalAmount; }
    public String getTipAmount() { return tipAmount; }
    public void setTipAmount(String tipAmount) { this.tipAmount = tipAmount; }
    public String getPosOrderId() { return posOrderId; }
    public void setPosOrderId(String posOrderId) { this.posOrderId = posOrderId; }
    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getExternalId() { return externalId; }
    public void setExternalId(String externalId) { this.externalId = externalId; }
    public String getFinalAmount() { return finalAmount; }
    public void setFinalAmount(String finalAmount) { this.finalAmount = finalAmount; }
    public String getChargeableFinalAmount() { return chargeableFinalAmount; }
    public void setChargeableFinalAmount(String chargeableFinalAmount) { this.chargeableFinalAmount = chargeableFinalAmount; }
    public String getTotalDiscountAmount() { return totalDiscountAmount; }
    public void setTotalDiscountAmount(String totalDiscountAmount) { this.totalDiscountAmount = totalDiscountAmount; }
    public String getCreditCardAmount() { return creditCardAmount; }
    public void setCreditCardAmount(String creditCardAmount) { this.creditCardAmount = creditCardAmount; }
    public String getSvCardsAmount() { return svCardsAmount; }
    public void setSvCardsAmount(String svCardsAmount) { this.svCardsAmount = svCardsAmount; }
    public String getSubmitTimestAmp() { return submitTimestAmp; }
    public void setSubmitTimestAmp(String submitTimestAmp) { this.submitTimestAmp = submitTimestAmp; }
    public List<TipOrder> getTipOrders() { return tipOrders; }
    public void setTipOrders(List<TipOrder> tipOrders) { this.tipOrders = tipOrders; }
    public TipOrder getTippedOrder() { return tippedOrder; }
    public void setTippedOrder(TipOrder tippedOrder) { this.tippedOrder = tippedOrder; }
    public List<OfferingUsage> getOfferingUsages() { return offeringUsages; }
    public void setOfferingUsages(List<OfferingUsage> offeringUsages) { this.offeringUsages = offeringUsages; }
    public List<SvCard> getSvCards() { return svCards; }
    public void setSvCards(List<SvCard> svCards) { this.svCards = svCards; }
    public CreditCard getCreditCard() { return creditCard; }
    public void setCreditCard(CreditCard creditCard) { this.creditCard = creditCard; }
    public List<Item> getItems() { return items; }
    public void setItems(List<Item> items) { this.items = items; }
    public PointOfSale getPointOfSale() { return pointOfSale; }
    public void setPointOfSale(PointOfSale pointOfSale) { this.pointOfSale = pointOfSale; }

    /**
     * TipOrder keeps its own amount, status and timestamp as strings; status is free text, not an
     * enum, so any value that is set is kept.
     */
    public static class TipOrder implements Serializable {
        private String identifier;
        private String finalAmount;
        private String status;
        /**
         * This field is named submitTimestamp, while the outer class uses submitTimestAmp;
         * renaming either changes the key that any name-based mapper uses.
         */
        private String submitTimestamp;
        private CreditCard creditCard;

        public String getIdentifier() { return identifier; }
        public void setIdentifier(String identifier) { this.identifier = identifier; }
        public String getFinalAmount() { return finalAmount; }
        public void setFinalAmount(String finalAmount) { this.finalAmount = finalAmount; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getSubmitTimestamp() { return submitTimestamp; }
        public void setSubmitTimestamp(String submitTimestamp) { this.submitTimestamp = submitTimestamp; }
        public CreditCard getCreditCard() { return creditCard; }
        public void setCreditCard(CreditCard creditCard) { this.creditCard = creditCard; }
    }

    /**
     * CreditCard holds the id, last4, operator and operatorName strings, and last4 as text keeps
     * leading zeros.
     */
    public static class CreditCard implements Serializable {
        private String id;
        private String last4;
        private String operator;
        private String operatorName;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getLast4() { return last4; }
        public void setLast4(String last4) { this.last4 = last4; }
        public String getOperator() { return operator; }
        public void setOperator(String operator) { this.operator = operator; }
        public String getOperatorName() { return operatorName; }
        public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    }

    /**
     * An OfferingUsage links a usage id and its discountAmount string to one Offering, which may
     * be null if not set.
     */
    public static class OfferingUsage implements Serializable {
        private String id;
        private String discountAmount;
        private Offering offering;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getDiscountAmount() { return discountAmount; }
        public void setDiscountAmount(String discountAmount) { this.discountAmount = discountAmount; }
        public Offering getOffering() { return offering; }
        public void setOffering(Offering offering) { this.offering = offering; }
    }

    public static class Offering implements Serializable {
        /**
         * discountType is a primitive int, so an unset value reads 0, and no named constants for
         * its values are defined here.
         */
        private int discountType;
        private String name;

        public int getDiscountType() { return discountType; }
        public void setDiscountType(int discountType) { this.discountType = discountType; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Each SvCard gives an id, a name, an amount string and an Image; reaching the picture goes
     * through getImage().getLargex3().
     */
    public static class SvCard implements Serializable {
        private String id;
        private String name;
        private String amount;
        private Image image;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public Image getImage() { return image; }
        public void setImage(Image image) { this.image = image; }
    }

    /**
     * Image carries only the largex3 string.
     */
    public static class Image implements Serializable {
        private String largex3;

        public String getLargex3() { return largex3; }
        public void setLargex3(String largex3) { this.largex3 = largex3; }
    }

    /**
     * Item keeps unitPrice, originalProductPrice and quantity as strings, so a line total needs
     * both unitPrice and quantity parsed; for example, "2.50" and "3" give 7.50.
     */
    public static class Item implements Serializable {
        private String id;
        private String name;
        private String unitPrice;
        private String originalProductPrice;
        private String quantity;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUnitPrice() { return unitPrice; }
        public void setUnitPrice(String unitPrice) { this.unitPrice = unitPrice; }
        public String getOriginalProductPrice() { return originalProductPrice; }
        public void setOriginalProductPrice(String originalProductPrice) { this.originalProductPrice = originalProductPrice; }
        public String getQuantity() { return quantity; }
        public void setQuantity(String quantity) { this.quantity = quantity; }
    }

    /**
     * PointOfSale carries only a name.
     */
    public static class PointOfSale implements Serializable {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
