package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/** Result of an EmvenueTpAPIService call, on the main thread. */
public interface EmvenueTpSaveCartNotifier {
    void onTpSaveCartSuccess(String response);

    void onTpSaveCartFailure();
}
