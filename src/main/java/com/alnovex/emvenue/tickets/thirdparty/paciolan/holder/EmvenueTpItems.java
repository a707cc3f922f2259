/*
 * Read-only record of a single seat, with its id, section, row, seat, barcode and three flags, all
 * exposed through getters only. Being Serializable, it is what EmvenueTpMyTickets writes into a
 * Parcel item by item.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

/** One ticket (seat) of a ticket group, with its barcode. */
public class EmvenueTpItems implements Serializable {

    private String ticketId;
    private String section;
    private String row;
    private String seat;
    private String barcode;
    /**
     * None of the flags has a setter, and the class sets none of them itself.
     */
    private boolean transferrable;
    private boolean selected;
    private boolean hasPendingPostSaleActivity;

    public String getTicketId() {
        return ticketId;
    }

    public String getSection() {
        return section;
    }

    public String getRow() {
        return row;
    }

    public String getSeat() {
        return seat;
    }

    public String getBarcode() {
        return barcode;
    }

    public boolean isTransferrable() {
        return transferrable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHasPendingPostSaleActivity() {
        return hasPendingPostSaleActivity;
    }
}
