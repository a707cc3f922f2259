/*
 * Shows the web page named in the fragment arguments inside a WebView, with its own back, forward,
 * refresh and share buttons. onCreate reads the "url" and "title" arguments. onViewCreated then
 * sets up the WebView, installs the clients and listeners, and loads the URL last. CustomWebClient
 * gets two callbacks: one hides the progress indicator and the other shows it. Both call
 * updateBarIcons, so the back and forward buttons are enabled only while the WebView history
 * allows those moves. The chrome client copies each page title into the toolbar through
 * changeTitle.
 */
package com.lanmefen.tdgarden.presentation.share

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.base.TDGardenBaseTitleToolbarFragment
import com.lanmefen.tdgarden.utils.CustomWebClient
import com.lanmefen.tdgarden.utils.extension.goBack

class WebViewFragment : TDGardenBaseTitleToolbarFragment() {
    /**
     * An empty value means no page is loaded, because onViewCreated skips loadUrl for it.
     */
    private var mUrl: String = ""
    private var mTitle: String = ""

    override fun createFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_webview, container, false)

    override fun tag(): String = "javaClass"

    override fun getToolbarTitle(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or non-String argument falls back to an empty string instead of throwing.
            mUrl = it["url"] as? String ?: ""
            mTitle = it["title"] as? String ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DOM storage and JavaScript are enabled before any page loads, so they apply to the first
        // page as well.
        view.findViewById<WebView>(R.id.webview)?.settings?.domStorageEnabled = true
        view.findViewById<WebView>(R.id.webview)?.settings?.javaScriptEnabled = true
        view.findViewById<WebView>(R.id.webview)?.settings?.setSupportZoom(true)
        view.findViewById<WebView>(R.id.webview)?.settings?.builtInZoomControls = true
        // Progress is shown before loading starts and stays visible until the first callback from
        // CustomWebClient hides it.
        showProgress()
        view.findViewById<WebView>(R.id.webview)?.webChromeClient = customChromeClient
        // Both callbacks refresh the bar icons, so their enabled state follows the history after
        // each page event.
        view.findViewById<WebView>(R.id.webview)?.webViewClient =
            CustomWebClient({ _, _ ->
                hideProgress()
                updateBarIcons()
            }, { _, _, _ ->
                showProgress()
                updateBarIcons()
            })
        // The back key walks the page history first and leaves the fragment once there is none
        view.findViewById<WebView>(R.id.webview)
            ?.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (view.findViewById<WebView>(R.id.webview)?.canGoBack() == true) {
                        view.findViewById<WebView>(R.id.webview).goBack()
                    } else if (view.findViewById<WebView>(R.id.webview)?.canGoBack() == false) {
                        // With no page history left, the fragment's own goBack extension takes
                        // over and leaves the screen.
                        goBack()
                    }
                    // Returning true consumes the back key-down so it is not handled again
                    // elsewhere; other keys and actions return false and pass through.
                    true
                } else {
                    false
                }
            }
        if (mUrl.isNotEmpty()) {
            view.findViewById<WebView>(R.id.webview).loadUrl(mUrl)
        }
        // The toolbar back button only moves within the page history; it never leaves the fragment
        // the way the back key does.
        view.findViewById<ImageView>(R.id.page_back_button).setOnClickListener {
            view.findViewById<WebView>(R.id.webview)?.goBack()
        }
        view.findViewById<ImageView>(R.id.forward_button).setOnClickListener {
            view.findViewById<WebView>(R.id.webview)?.goForward()
        }
        view.findViewById<ImageView>(R.id.refresh_button).setOnClickListener {
            view.findViewById<WebView>(R.id.webview)?.reload()
        }
        view.findViewById<ImageView>(R.id.share_button).setOnClickListener {
            shareUrl(view.findViewById<WebView>(R.id.webview)?.url)
        }
    }

    /**
     * The URL is null when no page has loaded, in which case the shared text extra is null.
     */
    private fun shareUrl(url: String?) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        // After the fragment is detached, context is null and nothing is shared.
        context?.let {
            ContextCompat.startActivity(it, Intent.createChooser(sendIntent, ""), null)
        }
    }

    private val customChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A null title becomes an empty toolbar title.
            changeTitle(title ?: "")
        }
    }

    /**
     * Does nothing once the view is gone; if the WebView is not found, both buttons end up
     * disabled through the false fallback.
     */
    private fun updateBarIcons() {
        view?.findViewById<ImageView>(R.id.page_back_button)?.also {
            it.isEnabled = view?.findViewById<WebView>(R.id.webview)?.canGoBack() ?: false
        }
        view?.findViewById<ImageView>(R.id.forward_button)?.also {
            it.isEnabled = view?.findViewById<WebView>(R.id.webview)?.canGoForward() ?: false
        }
    }
}
