/*
 * Reports a password reset: success, or the failing status with its description.
 */
package com.alnovex.venueidentity.holder;

public interface ResetPasswordNotifier {
    void onSuccess();

    void onFailure(int status, String errDesc);
}
