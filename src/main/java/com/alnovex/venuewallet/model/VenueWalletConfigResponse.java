/*
 * Mirrors a config reply: a ConfigDict holding a list of CreditCard entries, each pairing an
 * operator with a card name. The list is reached as getConfigDict().getCreditCards(), and either
 * link may be null when unset.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.List;

public class VenueWalletConfigResponse implements Serializable {
    private ConfigDict configDict;

    public ConfigDict getConfigDict() { return configDict; }
    public void setConfigDict(ConfigDict configDict) { this.configDict = configDict; }

    public static class ConfigDict implements Serializable {
        private List<CreditCard> creditCards;

        public List<CreditCard> getCreditCards() { return creditCards; }
        public void setCreditCards(List<CreditCard> creditCards) { this.creditCards = creditCards; }
    }

    /**
     * Static nested and separate from the wallet card classes; it carries only these two strings.
     */
    public static class CreditCard implements Serializable {
        private String operator;
        private String cardName;

        public String getOperator() { return operator; }
        public void setOperator(String operator) { this.operator = operator; }
        public String getCardName() { return cardName; }
        public void setCardName(String cardName) { this.cardName = cardName; }
    }
}
