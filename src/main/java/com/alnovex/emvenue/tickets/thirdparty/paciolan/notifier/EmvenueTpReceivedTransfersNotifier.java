package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;

/** Result of an EmvenueTpAPIService call, on the main thread. */
public interface EmvenueTpReceivedTransfersNotifier {
    void onResponseSuccess(EmvenueTpMyTransfers response);

    void onResponseFailure(String error);
}
