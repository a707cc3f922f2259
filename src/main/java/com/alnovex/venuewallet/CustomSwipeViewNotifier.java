/*
 * Callback with one method for a swipe success and one for failure.
 */
package com.alnovex.venuewallet;

public interface CustomSwipeViewNotifier {
    void customSwipeViewNotifierSuccess();
    void customSwipeViewNotifierFailure();
}
