/*
 * Offering-shares callback pair: success gets a list of share responses; failure gets an error
 * string plus an integer failure code.
 */
package com.alnovex.venuewallet.notifiers;

import java.util.ArrayList;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse;

public interface EcommerceOfferingSharesNotifier {
    void onOfferingSharesSuccess(ArrayList<EcommerceOfferingSharesResponse> response);
    void onOfferingSharesFailure(String error, int failureCode);
}
