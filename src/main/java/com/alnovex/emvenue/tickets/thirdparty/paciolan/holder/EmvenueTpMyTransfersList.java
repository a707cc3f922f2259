/*
 * Wrapper for the transfers list of a response; the list stays null until something sets it.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

/** A patron's transfers. */
public class EmvenueTpMyTransfersList {

    private ArrayList<EmvenueTpMyTransfers> myTransfers;

    public ArrayList<EmvenueTpMyTransfers> getMyTransfers() {
        return myTransfers;
    }
}
