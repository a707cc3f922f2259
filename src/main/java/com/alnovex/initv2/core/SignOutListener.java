/*
 * Reports how a sign-out ended: success, or failure with a message.
 */
package com.alnovex.initv2.core;

public interface SignOutListener {
    void onSuccess();

    void onFailure(String errorMessage);
}
