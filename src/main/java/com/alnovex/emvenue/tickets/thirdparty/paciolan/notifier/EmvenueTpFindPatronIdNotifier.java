package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/** Result of an EmvenueTpAPIService call, on the main thread. */
public interface EmvenueTpFindPatronIdNotifier {
    void onFindPatronSuccess(String patronId);

    void onFindPatronFailure(String error);
}
