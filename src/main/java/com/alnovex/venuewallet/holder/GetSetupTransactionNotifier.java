/*
 * Setup-transaction callback: success with a JSON response string, or failure.
 */
package com.alnovex.venuewallet.holder;

public interface GetSetupTransactionNotifier {
    void onSetupTransactionSuccess(String jsonResponse);
    void onSetupTransactionFailure();
}
