/*
 * Card callback: a result string, or failure with or without message.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier;

public interface AuthorizeDotNetCardNotifier {
    void onSuccess(String result);
    void onFailure(String message);
    void onFailure();
}
