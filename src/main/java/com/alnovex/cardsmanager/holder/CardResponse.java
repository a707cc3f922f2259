/*
 * Holds one card as Gson parses it from the backend's JSON, with read-only getters. cardId is
 * public and is read directly by the expandable adapter's click handler.
 */
package com.alnovex.cardsmanager.holder;

/** One card of the user (membership, stored value, season pass...). */
public class CardResponse {

    public String cardId;
    private String cardName;
    private String cardNumber;
    private String cardBalance;
    private String cardGroupId;
    private String cardGroupName;

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public String getCardGroupId() {
        return cardGroupId;
    }

    public String getCardGroupName() {
        return cardGroupName;
    }
}
