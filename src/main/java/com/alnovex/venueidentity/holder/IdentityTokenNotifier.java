/*
 * Receives an access token, or a status code with an error message.
 */
package com.alnovex.venueidentity.holder;

public interface IdentityTokenNotifier {
    void onSuccess(String token);

    void onFailure(int errorCode, String errorMessage);
}
