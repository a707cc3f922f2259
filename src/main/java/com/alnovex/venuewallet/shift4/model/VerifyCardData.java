/*
 * Serializable result of a card check: a list of attempts, each carrying a status, an error code
 * and a message, plus a card object that holds one ID string.
 */
package com.alnovex.venuewallet.shift4.model;

import java.io.Serializable;
import java.util.List;

public class VerifyCardData implements Serializable {
    /**
     * Both fields stay null until their setters run; the list is stored by reference, not copied.
     */
    private List<Attempt> attempts;
    private Card card;

    public List<Attempt> getAttempts() { return attempts; }
    public void setAttempts(List<Attempt> attempts) { this.attempts = attempts; }
    public Card getCard() { return card; }
    public void setCard(Card card) { this.card = card; }

    /**
     * One attempt; the two int fields read 0 and the message null until set.
     */
    public static class Attempt implements Serializable {
        private int status;
        private int statusErrorCode;
        private String statusMessage;

        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getStatusErrorCode() { return statusErrorCode; }
        public void setStatusErrorCode(int statusErrorCode) { this.statusErrorCode = statusErrorCode; }
        public String getStatusMessage() { return statusMessage; }
        public void setStatusMessage(String statusMessage) { this.statusMessage = statusMessage; }
    }

    /**
     * Holds only the card's ID string.
     */
    public static class Card implements Serializable {
        private String id;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
    }
}
