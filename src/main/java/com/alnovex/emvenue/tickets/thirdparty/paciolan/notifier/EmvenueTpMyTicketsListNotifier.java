package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;

/** Result of an EmvenueTpAPIService call, on the main thread. */
public interface EmvenueTpMyTicketsListNotifier {
    void getMyTicketsListSuccess(EmvenueTpmyTicketsList emvenueTpmyTicketsList);

    void getMyTicketsListFailure(String error);
}
