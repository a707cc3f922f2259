// Stand-in for the discovery library's web-page bridge (not served by any registry): the sign-in
// calls that a ticketing web page makes, handed to the listener.
package com.dranotix.mobile.discovery.unified;

import android.webkit.JavascriptInterface;

public class UnifiedJsInterface {

    /** What the page asks the app for. */
    public interface Listener {
        void appviewShowSignIn();

        void appviewUpdateLogin();

        void appviewGetLoginStatus();
    }

    private final Listener listener;

    public UnifiedJsInterface(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void appviewShowSignIn() {
        listener.appviewShowSignIn();
    }

    @JavascriptInterface
    public void appviewUpdateLogin() {
        listener.appviewUpdateLogin();
    }

    @JavascriptInterface
    public void appviewGetLoginStatus() {
        listener.appviewGetLoginStatus();
    }
}
