/*
 * Purchase callbacks: success gets the response string; failure arrives through two overloads,
 * either bare or with an EcomReviewError.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcomReviewError;

public interface EcommerceSVProductPurchaseNotifier {
    void onEcommerceSVProductPurchaseSuccess(String response);
    void onEcommerceSVProductPurchaseFailure();
    void onEcommerceSVProductPurchaseFailure(EcomReviewError error);
}
