package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.List;

/** Prices of one price level (seating area) of an event, one per ticket type. */
public class TicketPrice implements Serializable {

    private String priceLevel;
    private String eventName;
    private List<TicketType> ticketType;

    public String getPriceLevel() {
        return priceLevel;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public List<TicketType> getTicketType() {
        return ticketType;
    }

    /** One ticket type (adult, child...) at this price level. */
    public static class TicketType implements Serializable {
        private String ticketTypeCode;
        private String ticketTypeName;
        private String price;
        private String priceCode;

        public String getTicketTypeCode() {
            return ticketTypeCode;
        }

        public String getTicketTypeName() {
            return ticketTypeName;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceCode() {
            return priceCode;
        }
    }
}
