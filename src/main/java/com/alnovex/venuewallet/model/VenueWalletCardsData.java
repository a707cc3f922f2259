/*
 * Describes one wallet card with holder and expiry details, names and descriptions, balances,
 * dates, a player id, three int codes and two flags. It also has two static nested classes. Image
 * holds a single largex3 string, and EcommerceWalletCardsData holds extra details with its own
 * expiry date, balance and image. Nearly every value is a plain string with no parsing, and no
 * setter checks its input or updates another field, so related values must be set one by one.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class VenueWalletCardsData implements Serializable {
    private String id;
    /**
     * Kept as a string so digits such as "0042" keep their leading zeros.
     */
    private String last4;
    /**
     * expMonth and expYear are separate strings, not derived from cardExpiryDate, expiryDate or
     * the nested expDate.
     */
    private String expMonth;
    private String expYear;
    private String zip;
    private String firstName;
    private String lastName;
    private String address;
    private String operator;
    private String operatorName;
    /**
     * One of three image fields, alongside the image object below and the nested cardImage; none
     * is filled from another.
     */
    private String cardImage;
    private String cardName;
    /**
     * Set on its own; writing it leaves expMonth, expYear and expiryDate unchanged, so two expiry
     * values can disagree.
     */
    private String cardExpiryDate;
    /**
     * cardBalance, balance and the nested balance are three separate strings, so a balance change
     * must be written to each one a caller reads.
     */
    private String cardBalance;
    private String balance;
    private String expiryDate;
    private String startDate;
    private String longDescription;
    private String shortDescription;
    private String playerId;
    /**
     * An int code, 0 unless set; this class defines no values for it.
     */
    private int cardSegrigationType;
    private int categoryType;
    /**
     * Also an int that reads 0 when never set, like categoryType and cardSegrigationType.
     */
    private int resourceID;
    /**
     * Primitive boolean, so a card counts as not a credit card until setCreditCard(true) is
     * called.
     */
    private boolean creditCard;
    private boolean splitFlag;
    /**
     * This Image type is distinct from SVProductData.Image even though both hold only largex3, so
     * one cannot be assigned to the other.
     */
    private Image image;
    /**
     * Null until set, so a caller must check it before reading nested fields such as its balance.
     */
    private EcommerceWalletCardsData ecommerceWalletCardsData;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLast4() { return last4; }
    public void setLast4(String last4) { this.last4 = last4; }
    public String getExpMonth() { return expMonth; }
    public void setExpMonth(String expMonth) { this.expMonth = expMonth; }
    public String getExpYear() { return expYear; }
    public void setExpYear(String expYear) { this.expYear = expYear; }
    public String getZip() { return zip; }
    public void setZip(String zip) { this.zip = zip; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    public String getCardImage() { return cardImage; }
    public void setCardImage(String cardImage) { this.cardImage = cardImage; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getCardExpiryDate() { return cardExpiryDate; }
    public void setCardExpiryDate(String cardExpiryDate) { this.cardExpiryDate = cardExpiryDate; }
    public String getCardBalance() { return cardBalance; }
    public void setCardBalance(String cardBalance) { this.cardBalance = cardBalance; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getLongDescription() { return longDescription; }
    public void setLongDescription(String longDescription) { this.longDescription = longDescription; }
    public String getShortDescription() { return shortDescription; }
    public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }
    public String getPlayerId() { return playerId; }
    public void setPlayerId(String playerId) { this.playerId = playerId; }
    public int getCardSegrigationType() { return cardSegrigationType; }
    public void setCardSegrigationType(int cardSegrigationType) { this.cardSegrigationType = cardSegrigationType; }
    public int getCategoryType() { return categoryType; }
    public void setCategoryType(int categoryType) { this.categoryType = categoryType; }
    public int getResourceID() { return resourceID; }
    public void setResourceID(int resourceID) { this.resourceID = resourceID; }
    public boolean isCreditCard() { return creditCard; }
    public void setCreditCard(boolean creditCard) { this.creditCard = creditCard; }
    public boolean isSplitFlag() { return splitFlag; }
    public void setSplitFlag(boolean splitFlag) { this.splitFlag = splitFlag; }
    public Image getImage() { return image; }
    public void setImage(Image image) { this.image = image; }
    public EcommerceWalletCardsData getEcommerceWalletCardsData() { return ecommerceWalletCardsData; }
    public void setEcommerceWalletCardsData(EcommerceWalletCardsData ecommerceWalletCardsData) { this.ecommerceWalletCardsData = ecommerceWalletCardsData; }

    public static class Image implements Serializable {
        private String largex3;

        public String getLargex3() { return largex3; }
        public void setLargex3(String largex3) { this.largex3 = largex3; }
    }

    /**
     * Extra details kept apart from the outer card's similar fields; no value is copied between
     * the two levels.
     */
    public static class EcommerceWalletCardsData implements Serializable {
        private String cardDescription;
        private boolean tMAdded;
        /**
         * A boolean despite its name: it holds only true or false, is false unless set, and never
         * holds a date.
         */
        private boolean currentDate;
        private String expDate;
        private String balance;
        private String cardImage;

        public String getCardDescription() { return cardDescription; }
        public void setCardDescription(String cardDescription) { this.cardDescription = cardDescription; }
        public boolean isTMAdded() { return tMAdded; }
        public void setTMAdded(boolean tMAdded) { this.tMAdded = tMAdded; }
        public boolean isCurrentDate() { return currentDate; }
        public void setCurrentDate(boolean currentDate) { this.currentDate = currentDate; }
        public String getExpDate() { return expDate; }
        public void setExpDate(String expDate) { this.expDate = expDate; }
        public String getBalance() { return balance; }
        public void setBalance(String balance) { this.balance = balance; }
        public String getCardImage() { return cardImage; }
        public void setCardImage(String cardImage) { this.cardImage = cardImage; }
    }
}
