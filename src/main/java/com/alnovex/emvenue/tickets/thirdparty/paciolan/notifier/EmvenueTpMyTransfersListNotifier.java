package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfersList;

/** Result of an EmvenueTpAPIService call, on the main thread. */
public interface EmvenueTpMyTransfersListNotifier {
    void onResponseSuccess(EmvenueTpMyTransfersList response);

    void onResponseFailure();
}
