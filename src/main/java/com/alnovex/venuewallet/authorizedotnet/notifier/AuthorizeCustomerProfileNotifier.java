/*
 * Callback for a profile lookup: onSuccess gets the parsed profiles, and a failure arrives with or
 * without a message.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier;

import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles;

public interface AuthorizeCustomerProfileNotifier {
    void onSuccess(AuthorizeCustomerProfiles authorizeCustomerProfiles);
    void onFailure(String message);
    void onFailure();
}
