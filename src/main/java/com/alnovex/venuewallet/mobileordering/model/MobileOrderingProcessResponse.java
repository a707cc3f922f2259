/*
 * Serializable holder for a processed order: amounts, tip, the split between card and stored-value
 * cards, offering usages and items, with one getter and setter per field. Every amount is a
 * string, so nothing here parses, adds or rounds; a caller that needs numbers must parse them
 * itself.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.alnovex.venuewallet.model.EcommerceSVProductResponse;
import java.io.Serializable;
import java.util.List;

public class MobileOrderingProcessResponse implements Serializable {
    private String externalId;
    /**
     * finalAmount and chargeableFinalAmount are separate fields, each set on its own; nothing here
     * keeps them consistent.
     */
    private String finalAmount;
    private String chargeableFinalAmount;
    private String totalDiscountAmount;
    private String tipAmount;
    private String creditCardAmount;
    private String svCardsAmount;
    /**
     * The nested element types come from EcommerceSVProductResponse. Serializing this object
     * succeeds only if those types, and the list objects stored here, are Serializable too.
     */
    private List<EcommerceSVProductResponse.OfferingUsage> offeringUsages;
    private List<EcommerceSVProductResponse.SvCard> svCards;
    private EcommerceSVProductResponse.CreditCard creditCard;
    private List<EcommerceSVProductResponse.Item> items;

    /**
     * Getters return the stored reference and setters keep the one given, with no copy, so
     * changing a returned list changes this object; unset fields are null.
     */
    public String getExternalId() { return externalId; }
    public void setExternalId(String externalId) { this.externalId = externalId; }
    public String getFinalAmount() { return finalAmount; }
    public void setFinalAmount(String finalAmount) { this.finalAmount = finalAmount; }
    public String getChargeableFinalAmount() { return chargeableFinalAmount; }
    public void setChargeableFinalAmount(String chargeableFinalAmount) { this.chargeableFinalAmount = chargeableFinalAmount; }
    public String getTotalDiscountAmount() { return totalDiscountAmount; }
    public void setTotalDiscountAmount(String totalDiscountAmount) { this.totalDiscountAmount = totalDiscountAmount; }
    public String getTipAmount() { return tipAmount; }
    public void setTipAmount(String tipAmount) { this.tipAmount = tipAmount; }
    public String getCreditCardAmount() { return creditCardAmount; }
    public void setCreditCardAmount(String creditCardAmount) { this.creditCardAmount = creditCardAmount; }
    public String getSvCardsAmount() { return svCardsAmount; }
    public void setSvCardsAmount(String svCardsAmount) { this.svCardsAmount = svCardsAmount; }
    public List<EcommerceSVProductResponse.OfferingUsage> getOfferingUsages() { return offeringUsages; }
    public void setOfferingUsages(List<EcommerceSVProductResponse.OfferingUsage> offeringUsages) { this.offeringUsages = offeringUsages; }
    public List<EcommerceSVProductResponse.SvCard> getSvCards() { return svCards; }
    public void setSvCards(List<EcommerceSVProductResponse.SvCard> svCards) { this.svCards = svCards; }
    public EcommerceSVProductResponse.CreditCard getCreditCard() { return creditCard; }
    public void setCreditCard(EcommerceSVProductResponse.CreditCard creditCard) { this.creditCard = creditCard; }
    public List<EcommerceSVProductResponse.Item> getItems() { return items; }
    public void setItems(List<EcommerceSVProductResponse.Item> items) { this.items = items; }
}
