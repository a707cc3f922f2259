/*
 * Delete-card callback pair with no arguments: one method for success, one for failure.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceFreedomPayDeleteCardNotifier {
    void onEcommerceFreedomPayDeleteCardSuccess();
    void onEcommerceFreedomPayDeleteCardFailure();
}
