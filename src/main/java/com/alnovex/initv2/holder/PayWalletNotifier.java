/*
 * Reports both wallet payment steps, pre-authorisation and charge, each as success or failure.
 */
package com.alnovex.initv2.holder;

public interface PayWalletNotifier {
    void onPreAuthSuccess(String eventID, String eventTitle, String tenantName);

    void onPreAuthFailure();

    void onPayChargeSuccess();

    void onPayChargeFailure();
}
