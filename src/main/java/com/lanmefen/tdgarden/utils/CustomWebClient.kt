/*
 * Forwards page start and finish events to the two lambdas, and handles navigation itself instead
 * of letting the WebView load the request. Links in the intent scheme are parsed and launched as
 * Android activities. Any other link is passed through tryToMapUrl and loaded into the same view.
 * Both navigation overrides return true, except for an intent link when the view is null.
 */
package com.lanmefen.tdgarden.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException

class CustomWebClient(
    private val pageFinished: (view: WebView?, url: String?) -> Unit,
    private val pageStarted: (view: WebView?, url: String?, favicon: Bitmap?) -> Unit
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        //a blank title makes the page reload instead of reporting it as finished
        if (view?.title == "") {
            view?.reload()
        } else {
            pageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // This override matches on the parsed scheme, while the string-based override below
        // matches any URL that begins with intent.
        return when(request?.url?.scheme) {
            "intent" -> handleIntent(view, request!!.url.toString())

            else -> {
                //pdf links are opened in the Google Docs viewer
                request?.url?.let { view?.loadUrl(tryToMapUrl(it.toString())) }
                true
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when {
            url?.startsWith("intent") == true -> handleIntent(view, url)

            else -> {
                if (url != null) {
                    view?.loadUrl(tryToMapUrl(url))
                }
                true
            }
        }
    }

    /**
     * Returns false only when there is no view. Otherwise a parse error or a missing target
     * activity is caught and ignored, and true is still returned.
     */
    private fun handleIntent(webView: WebView?, uri: String) = if (webView == null) {
        false
    } else {
        try {
            val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
            webView.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        } catch (e: URISyntaxException) {
        }
        true
    }
}
