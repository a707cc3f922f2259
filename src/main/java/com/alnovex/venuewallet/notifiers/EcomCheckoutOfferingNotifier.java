/*
 * Callback pair telling a listener whether a checkout offering succeeded or failed.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcomCheckoutOfferingNotifier {
    void onCheckoutOfferingSuccess();
    void onCheckoutOfferingFailure();
}
