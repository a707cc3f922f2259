/*
 * Serializable request body for ticket payment, filled through setters and posted whole by
 * EmVenueTicketMaster.ticketPay; command1 is the only field with a getter.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.alnovex.emvenue.model.TMMemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** What ticket payment needs: order, amounts, chosen seats and the ticket account. */
public class TicketBody implements Serializable {

    private String orderId;
    private HashMap<String, String> orderInfo;
    private String discountDescription;
    /**
     * Four per-line string lists that travel with the order.
     */
    private ArrayList<String> selectedPrice;
    private ArrayList<String> selectedSeats;
    private ArrayList<String> selectedDiscounts;
    private ArrayList<String> selectedDiscountsDescription;
    private ArrayList<TicketSeats> seats;
    private String tournamentid;
    /**
     * Set by EmVenueTicketMaster.checkingTM from the stored member info; without stored info, the
     * body goes to the sign-in choice instead of being paid.
     */
    private TMMemberInfo tmMemberInfo;
    /**
     * Events and pricing of the request, the one field that can be read back.
     */
    private TicketCommand command1;
    private TicketHeader header;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(HashMap<String, String> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    /**
     * List setters keep the objects given, so later changes to those lists show in this body.
     */
    public void setSelectedPrice(ArrayList<String> selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public void setSelectedSeats(ArrayList<String> selectedSeats) {
        this.selectedSeats = selectedSeats;
    }

    public void setSelectedDiscounts(ArrayList<String> selectedDiscounts) {
        this.selectedDiscounts = selectedDiscounts;
    }

    public void setSelectedDiscountsDescription(ArrayList<String> selectedDiscountsDescription) {
        this.selectedDiscountsDescription = selectedDiscountsDescription;
    }

    public void setSeats(ArrayList<TicketSeats> seats) {
        this.seats = seats;
    }

    public void setTournamentid(String tournamentid) {
        this.tournamentid = tournamentid;
    }

    public void setTmMemberInfo(TMMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }

    public TicketCommand getCommand1() {
        return command1;
    }

    public void setCommand1(TicketCommand command1) {
        this.command1 = command1;
    }

    public void setHeader(TicketHeader header) {
        this.header = header;
    }
}
