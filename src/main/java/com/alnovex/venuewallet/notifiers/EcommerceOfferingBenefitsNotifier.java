/*
 * Offering-benefits callback pair: success gets one EcommerceTransferBenefitsResponse; failure
 * gets an error string instead.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceTransferBenefitsResponse;

public interface EcommerceOfferingBenefitsNotifier {
    void onOfferingBenefitsSuccess(EcommerceTransferBenefitsResponse response);
    void onOfferingBenefitsFailure(String error);
}
