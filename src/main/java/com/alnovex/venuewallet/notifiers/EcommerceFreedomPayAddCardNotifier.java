/*
 * Add-card callback pair: success receives the parsed EcommerceFreedomPayAddCardResponse, while
 * failure receives only a message string.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse;

public interface EcommerceFreedomPayAddCardNotifier {
    void onEcommFreedomPayAddCardSuccess(EcommerceFreedomPayAddCardResponse addCardResponse);
    void onEcommFreedomPayAddCardFailure(String message);
}
