package com.lanmefen.tdgarden.presentation.td_garden.event_detail

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.i2asolutions.archiva.typewebview.Margin
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.utils.data_binding.ImageViewAdapters
import com.lanmefen.tdgarden.utils.extension.goBack
import com.lanmefen.tdgarden.utils.widgets.TDCustomWebView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class TDEventDetailFragment : TDGardenFragment() {

    private var mEvent: VenueEvent? = null
    /**
     * Must be assigned in onCreate before onViewCreated reads it. That only happens when the
     * arguments hold "event" or a String "eventId".
     */
    private lateinit var mEventId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // "event" is checked first, so if both keys are present the full object wins and no
            // fetch is made. An event with a null eventId gives an empty id.
            if (it.get("event") is VenueEvent){
                mEvent = it.get("event") as VenueEvent
                mEventId = (it.get("event") as VenueEvent).eventId?.toString() ?: ""
            }else if(it.get("eventId") is String){
                mEventId= it.get("eventId") as String
            }
        }
    }

    override fun prepareLayout(): Int {
        return R.layout.fragment_td_garden_event_details
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The client and font style are set up before populateView loads any HTML into the
        // WebView.
        setupWebView()


        mEvent?.let {
            populateView()
        } ?: run {
            // A blank id skips the fetch, leaving the views unfilled.
            if(mEventId.isNotBlank()) {
                CoreConfig.venueFwkCore?.getTDEventDetails(mEventId) {
                    // Only a SuccessResponse fills the views; any other response leaves them
                    // empty.
                    if (it is SuccessResponse<*>) {
                        mEvent = it.response as VenueEvent
                        populateView()
                    }
                }
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.ticket_button).setOnClickListener {
            // The ticket link falls back in order: the first occurrence's ticketURL, then the
            // event's ticketUrl, then metaData1.
            var ticketURL = mEvent?.occurrences?.getOrNull(0)?.ticketURL
            if(ticketURL.isNullOrEmpty()){
                ticketURL = mEvent?.ticketUrl
            }
            if(ticketURL.isNullOrEmpty()){
                ticketURL = mEvent?.metaData1
            }
            handleDeepLink("tdgardenapp://purchasetickets?url=$ticketURL") }

        // When metaData1 is null, handleDeepLink receives null instead of a link.
        requireView().findViewById<AppCompatTextView>(R.id.parking_button).setOnClickListener { handleDeepLink(mEvent?.metaData1?.let { "tdgardenapp://purchasetickets?url=$it" }) }

        // The hotel button has no action
        requireView().findViewById<AppCompatTextView>(R.id.hotel_button).setOnClickListener { }

        requireView().findViewById<ImageView>(R.id.back_button).setOnClickListener {
            goBack()
        }
    }

    private fun setupWebView() {
        requireView().findViewById<TDCustomWebView>(R.id.description).let {
            it.setLayerType(View.LAYER_TYPE_NONE, null)

            // Configure the WebView settings
            it.settings?.javaScriptEnabled = true
            it.settings?.domStorageEnabled = true

            // Configure the WebViewClient
            it.webViewClient = object : WebViewClient() {
                // Both overloads return true, so the WebView never opens a link itself. Each link
                // is routed through the webview deep link instead, and the overloads cover the
                // older String form and the request form.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    handleDeepLink("tdgardenapp://webview?url=$url")
                    return true
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    handleDeepLink("tdgardenapp://webview?url=${request?.url}")
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Show the WebView shortly after the page has finished loading
                    launch(Dispatchers.Main) {
                        delay(100)
                        this@TDEventDetailFragment.view?.findViewById<TDCustomWebView>(R.id.description)?.visibility =
                            View.VISIBLE
                    }
                }
            }

            // Add font style
            it.addFontStyle(
                R.font.gotham_book, "body", 12f, 18f, 1.0f,
                "left", "#000000", Margin(0f)
            )
        }
    }

    private fun populateView() {
        mEvent?.let { event ->
            requireView().findViewById<ImageView>(R.id.hero_image).let { image ->
                ImageViewAdapters.setListIcon(image, event)
            }

            requireView().findViewById<AppCompatTextView>(R.id.date).text =
                event.eventStartDate?.let { dateString ->
                var tranformedDate: Date? = null
                try {
                    // The input is parsed as UTC. The single d accepts one- or two-digit days. A
                    // parse failure leaves the date null, which shows as empty text.
                    tranformedDate = SimpleDateFormat("yyyy-MM-d HH:mm:ss.S", Locale.getDefault())
                        .apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .parse(dateString)
                } catch (e: java.lang.Exception) { }

                tranformedDate?.let {
                    // Formats in the default time zone, with US month names and AM/PM.
                    SimpleDateFormat("MMMM d, yyyy @ hh:mm a", Locale.US).format(it)
                } ?: ""
            } ?: ""


            requireView().findViewById<AppCompatTextView>(R.id.title).text = event.eventTitle

            // HTML ignores raw newlines, so they become <br/>. A null description shows the
            // literal text "Empty".
            var descriptionString = event.eventDescriptionHTML?.replace("\n", "<br/>") ?: "Empty"

            descriptionString = "<div>" + descriptionString + "</div>"
            Timber.e(descriptionString)
            descriptionString.let { description ->
                requireView().findViewById<TDCustomWebView>(R.id.description)
                    .loadDataWithCustomStyles(
                        description, true
                    )
                // Also made visible here, without waiting for onPageFinished.
                view?.findViewById<TDCustomWebView>(R.id.description)?.visibility = View.VISIBLE
            }
        }
    }

    override fun tag(): String {

        // Returns the literal text "javaClass", not the class name.
        return "javaClass"
    }

}
