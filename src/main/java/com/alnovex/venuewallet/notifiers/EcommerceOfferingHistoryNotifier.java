/*
 * Offering-history callback pair: success gets a list of EcommerceTransferBenefitsResponse
 * entries, while failure gets an error string.
 */
package com.alnovex.venuewallet.notifiers;

import java.util.ArrayList;
import com.alnovex.venuewallet.model.EcommerceTransferBenefitsResponse;

public interface EcommerceOfferingHistoryNotifier {
    void onOfferingHistorySuccess(ArrayList<EcommerceTransferBenefitsResponse> historyData);
    void onOfferingHistoryFailure(String error);
}
