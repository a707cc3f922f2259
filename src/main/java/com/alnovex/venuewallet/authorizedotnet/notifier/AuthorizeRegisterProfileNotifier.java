/*
 * Registration callback: response text, or failure with or without detail.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier;

public interface AuthorizeRegisterProfileNotifier {
    void onSuccess(String responseStr);
    void onFailure(String result);
    void onFailure();
}
