/*
 * Models a benefit card as a serializable bean: an id and a name, two discount fields, a list of
 * integer operator codes, a nested offering card with a category and a description, and a list of
 * EcommerceSharesIn entries. Nothing here computes or checks values, so callers read and set each
 * part through its accessor pair.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.List;

public class BenefitCardData implements Serializable {
    private String id;
    private String name;
    /**
     * The flat discount is a primitive double, so a new instance reads 0.0, not null, until it is
     * set.
     */
    private double flatDiscountAmount;
    /**
     * Unlike the flat amount, the percent discount is kept as text, so any arithmetic needs the
     * caller to parse it first.
     */
    private String percentDiscountAmount;
    private List<Integer> ccOperator;
    private OfferingCard offeringCard;
    private List<EcommerceSharesIn> sharesOut;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getFlatDiscountAmount() { return flatDiscountAmount; }
    public void setFlatDiscountAmount(double flatDiscountAmount) { this.flatDiscountAmount = flatDiscountAmount; }
    public String getPercentDiscountAmount() { return percentDiscountAmount; }
    public void setPercentDiscountAmount(String percentDiscountAmount) { this.percentDiscountAmount = percentDiscountAmount; }
    public List<Integer> getCcOperator() { return ccOperator; }
    public void setCcOperator(List<Integer> ccOperator) { this.ccOperator = ccOperator; }
    public OfferingCard getOfferingCard() { return offeringCard; }
    public void setOfferingCard(OfferingCard offeringCard) { this.offeringCard = offeringCard; }
    public List<EcommerceSharesIn> getSharesOut() { return sharesOut; }
    public void setSharesOut(List<EcommerceSharesIn> sharesOut) { this.sharesOut = sharesOut; }

    /**
     * The nested types are static, so they can be created without an enclosing BenefitCardData
     * instance.
     */
    public static class OfferingCard implements Serializable {
        private Category category;
        private String description;

        public Category getCategory() { return category; }
        public void setCategory(Category category) { this.category = category; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
    }

    public static class Category implements Serializable {
        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
