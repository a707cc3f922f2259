/*
 * Told when a sign-in ends; the access page sends LOYALTY_USER_NOT_SIGNEDIN through signInFailure.
 */
package com.alnovex.initv2.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface UserSignInNotifier {
    void signInSuccess();

    void signInFailure(EmkitErrorCode errorCode);
}
