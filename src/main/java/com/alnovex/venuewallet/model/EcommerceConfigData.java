/*
 * Models a configuration document in which the outer object holds one ConfigDict. The ConfigDict
 * groups app-specific API entries, appearance colours, credit card display items, default card
 * texts, an event offset, feature settings and tip percentages. Every nested type is a static
 * Serializable bean with accessor pairs and no logic, so reading a setting means walking
 * getConfigDict() and then the matching getter. Each getter may return null when that part was
 * never set. Java serialization of the whole tree also needs every list instance placed in it to
 * be serializable.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EcommerceConfigData implements Serializable {
    private ConfigDict configDict;

    public ConfigDict getConfigDict() { return configDict; }
    public void setConfigDict(ConfigDict configDict) { this.configDict = configDict; }

    public static class ConfigDict implements Serializable {
        /**
         * This field is declared as ArrayList rather than List, so a setter caller must pass an
         * ArrayList; the appearance list accepts any List.
         */
        private ArrayList<AppSpecificAPI> appSpecificAPI;
        private List<Appearance> appearance;
        private CreditCards creditCards;
        private DefaultCard defaultCard;
        private Event event;
        private Settings settings;
        /**
         * Tip percentages are kept as strings, one per array slot, and the getter returns the
         * stored array itself, not a copy.
         */
        private String[] tipsPercentage;

        public ArrayList<AppSpecificAPI> getAppSpecificAPI() { return appSpecificAPI; }
        public void setAppSpecificAPI(ArrayList<AppSpecificAPI> appSpecificAPI) { this.appSpecificAPI = appSpecificAPI; }
        public List<Appearance> getAppearance() { return appearance; }
        public void setAppearance(List<Appearance> appearance) { this.appearance = appearance; }
        public CreditCards getCreditCards() { return creditCards; }
        public void setCreditCards(CreditCards creditCards) { this.creditCards = creditCards; }
        public DefaultCard getDefaultCard() { return defaultCard; }
        public void setDefaultCard(DefaultCard defaultCard) { this.defaultCard = defaultCard; }
        public Event getEvent() { return event; }
        public void setEvent(Event event) { this.event = event; }
        public Settings getSettings() { return settings; }
        public void setSettings(Settings settings) { this.settings = settings; }
        public String[] getTipsPercentage() { return tipsPercentage; }
        public void setTipsPercentage(String[] tipsPercentage) { this.tipsPercentage = tipsPercentage; }
    }

    public static class Appearance implements Serializable {
        /**
         * Both colours are plain strings with no format check here, so turning them into colour
         * values is left to the reader.
         */
        private String qrTimerFillColor;
        private String qrTimerProgressColor;

        public String getQrTimerFillColor() { return qrTimerFillColor; }
        public void setQrTimerFillColor(String qrTimerFillColor) { this.qrTimerFillColor = qrTimerFillColor; }
        public String getQrTimerProgressColor() { return qrTimerProgressColor; }
        public void setQrTimerProgressColor(String qrTimerProgressColor) { this.qrTimerProgressColor = qrTimerProgressColor; }
    }

    /**
     * CreditCards wraps the item list in its own object, so reaching an item goes through
     * getCreditCards().getItems().
     */
    public static class CreditCards implements Serializable {
        private List<CreditCardItem> items;

        public List<CreditCardItem> getItems() { return items; }
        public void setItems(List<CreditCardItem> items) { this.items = items; }
    }

    /**
     * The operator, name and image of an entry are all unchecked strings, and any of them may be
     * null.
     */
    public static class CreditCardItem implements Serializable {
        private String operator;
        private String cardName;
        private String cardImage;

        public String getOperator() { return operator; }
        public void setOperator(String operator) { this.operator = operator; }
        public String getCardName() { return cardName; }
        public void setCardName(String cardName) { this.cardName = cardName; }
        public String getCardImage() { return cardImage; }
        public void setCardImage(String cardImage) { this.cardImage = cardImage; }
    }

    /**
     * The two texts, payText and addCardText, are held as set, with no fallback value.
     */
    public static class DefaultCard implements Serializable {
        private String payText;
        private String addCardText;

        public String getPayText() { return payText; }
        public void setPayText(String payText) { this.payText = payText; }
        public String getAddCardText() { return addCardText; }
        public void setAddCardText(String addCardText) { this.addCardText = addCardText; }
    }

    public static class Event implements Serializable {
        /**
         * eventStartOffsetTime is a primitive int, so an unset value reads as 0; no unit is
         * recorded in this class.
         */
        private int eventStartOffsetTime;

        public int getEventStartOffsetTime() { return eventStartOffsetTime; }
        public void setEventStartOffsetTime(int eventStartOffsetTime) { this.eventStartOffsetTime = eventStartOffsetTime; }
    }

    /**
     * Settings holds six boolean switches plus a timer length and an icon string. In a new
     * instance every boolean is false and qrCodeTimerTime is 0, so an unset flag reads as off.
     */
    public static class Settings implements Serializable {
        private boolean qrCodeTimer;
        private boolean qrCodeMask;
        private boolean tips;
        private boolean posSupport;
        private boolean posSupportAlt;
        private boolean editCard;
        private int qrCodeTimerTime;
        private String addCardScanIcon;

        public boolean isQrCodeTimer() { return qrCodeTimer; }
        public void setQrCodeTimer(boolean qrCodeTimer) { this.qrCodeTimer = qrCodeTimer; }
        public boolean isQrCodeMask() { return qrCodeMask; }
        public void setQrCodeMask(boolean qrCodeMask) { this.qrCodeMask = qrCodeMask; }
        public boolean isTips() { return tips; }
        public void setTips(boolean tips) { this.tips = tips; }
        public boolean isPosSupport() { return posSupport; }
        public void setPosSupport(boolean posSupport) { this.posSupport = posSupport; }
        public boolean isPosSupportAlt() { return posSupportAlt; }
        public void setPosSupportAlt(boolean posSupportAlt) { this.posSupportAlt = posSupportAlt; }
        public boolean isEditCard() { return editCard; }
        public void setEditCard(boolean editCard) { this.editCard = editCard; }
        public int getQrCodeTimerTime() { return qrCodeTimerTime; }
        public void setQrCodeTimerTime(int qrCodeTimerTime) { this.qrCodeTimerTime = qrCodeTimerTime; }
        public String getAddCardScanIcon() { return addCardScanIcon; }
        public void setAddCardScanIcon(String addCardScanIcon) { this.addCardScanIcon = addCardScanIcon; }
    }
}
