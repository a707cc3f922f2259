/*
 * Acts as the JavaScript bridge for the event-page WebView. Each @JavascriptInterface method logs
 * its call, then either forwards to EdpWebviewListener or defers to UnifiedJsInterface. Android
 * invokes these methods on a WebView background thread, so listener callbacks do not arrive on the
 * main thread.
 */
package com.dranotix.purchase.internal.utils

import android.util.Log
import android.webkit.JavascriptInterface

import com.dranotix.mobile.discovery.unified.UnifiedJsInterface
import com.dranotix.purchase.EdpWebviewListener

internal class CcpEdpJsInterface(listener: EdpWebviewListener) : UnifiedJsInterface(listener){

    /**
     * This is a separate nullable reference to the listener that was also handed to the
     * superclass; each call goes through ?., so nothing is forwarded while it is null.
     */
    private var listener: EdpWebviewListener? = listener

    @JavascriptInterface
    fun startAnimating() {
        Log.i(TAG, "startLoadingTimer() called")
        listener?.startAnimating()
    }

    @JavascriptInterface
    fun stopAnimating() {
        Log.i(TAG, "stopLoadingTimer() called")
        listener?.stopAnimating()
    }

    /**
     * viewList, viewMap, viewOfferCard and viewQueueIt only log, so page calls to them have no
     * other effect.
     */
    @JavascriptInterface
    fun viewList() {
        Log.i(TAG, "viewList() called")
    }

    @JavascriptInterface
    fun viewMap() {
        Log.i(TAG, "viewMap() called")
    }

    @JavascriptInterface
    fun viewOfferCard() {
        Log.i(TAG, "viewOfferCard() called")
    }

    @JavascriptInterface
    fun presentError(error: String?) {
        Log.i(TAG, "presentError() called")
        listener?.didPresentError(error)
    }

    @JavascriptInterface
    fun viewQueueIt(json: String) {
        Log.i(TAG, "viewQueueIt() called")
    }

    /**
     * The annotation is repeated on overrides so that script can still call them; each one logs
     * and then runs the superclass behaviour.
     */
    @JavascriptInterface
    override fun appviewShowSignIn() {
        Log.i(TAG, "appviewShowSignIn() called")
        super.appviewShowSignIn()
    }

    @JavascriptInterface
    override fun appviewUpdateLogin() {
        Log.i(TAG, "appviewUpdateLogin() called")
        super.appviewUpdateLogin()
    }

    @JavascriptInterface
    override fun appviewGetLoginStatus() {
        Log.i(TAG, "appviewGetLoginStatus() called")
        super.appviewGetLoginStatus()
    }

    @JavascriptInterface
    fun appviewEnableCalendar() {
        Log.i(TAG, "appviewEnableCalendar() called")
        listener?.enableAppViewCalendar()
    }

    @JavascriptInterface
    fun appviewSpaLoad(jsonString: String) {
        // The whole JSON string goes into the log line and is passed to the listener unparsed.
        Log.i(TAG, "appviewSpaCalendar() called$jsonString")
        listener?.appviewSpaLoadForCalendar(jsonString)
    }

    companion object {
        private const val TAG = "CCP EDP JS Interface"
    }
}
