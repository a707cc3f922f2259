/*
 * Pay-code countdown callbacks: one shortly before the timer ends, one when it ends.
 */
package com.alnovex.venuewallet.notifiers;

public interface EmWalletPaymentCodeNotifier {
    void onTimerFinished();
    void onTimerAboutToBeFinished();
}
