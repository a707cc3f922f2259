/*
 * Process-wide singleton that carries data between the third-party ticket screens. One screen
 * stores an object with a setter, and a later screen reads it back with the matching getter.
 * Objects are kept by reference and nothing here clears them, so a value stays until a setter
 * replaces it or the process ends.
 */
package com.alnovex.emvenue.tickets;

import android.content.Context;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartTicket;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSaveCart;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;

/**
 * Session cache of the third-party ticket screens: the events list last loaded (and whether it was
 * tickets or parking), the patron's tickets, the transfer cart and the saved purchase cart.
 */
public class EmvenueExternalTicketMaster {

    /**
     * Created on the first getInstance call and never reset.
     */
    private static EmvenueExternalTicketMaster instance;

    private String previousView;
    private EmvenueTpRegularEventsList buyTicketsList;
    private EmvenueTpmyTicketsList ticketsList;
    /**
     * Transfer cart; EmvenueTpAddToCartActivity creates it when it is null and then replaces its
     * group list.
     */
    private EmvenueTpCartTicket cartInfo;
    private EmvenueTpSaveCart emvenueTpSaveCart;

    private EmvenueExternalTicketMaster() {
    }

    /**
     * Synchronized so that two first calls can't build two instances; the context is not used. The
     * getters and setters are not synchronized.
     */
    public static synchronized EmvenueExternalTicketMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmvenueExternalTicketMaster();
        }
        return instance;
    }

    public String getPreviousView() {
        return previousView;
    }

    public void setPreviousView(String previousView) {
        this.previousView = previousView;
    }

    public EmvenueTpRegularEventsList getBuyTicketsList() {
        return buyTicketsList;
    }

    public void setBuyTicketsList(EmvenueTpRegularEventsList buyTicketsList) {
        this.buyTicketsList = buyTicketsList;
    }

    public EmvenueTpmyTicketsList getTicketsList() {
        return ticketsList;
    }

    public void setTicketsList(EmvenueTpmyTicketsList ticketsList) {
        this.ticketsList = ticketsList;
    }

    public EmvenueTpCartTicket getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(EmvenueTpCartTicket cartInfo) {
        this.cartInfo = cartInfo;
    }

    public EmvenueTpSaveCart getEmvenueTpSaveCart() {
        return emvenueTpSaveCart;
    }

    public void setEmvenueTpSaveCart(EmvenueTpSaveCart emvenueTpSaveCart) {
        this.emvenueTpSaveCart = emvenueTpSaveCart;
    }
}
