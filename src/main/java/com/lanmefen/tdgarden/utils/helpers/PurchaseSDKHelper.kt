/*
 * Sets up the purchase SDK from string resources and opens its purchase screen for an event id,
 * which openPurchaseSDK extracts from a URL; a null context makes each function do nothing.
 */
package com.lanmefen.tdgarden.utils.helpers

import android.content.Context
import android.graphics.Color

import com.dranotix.purchase.TicketmasterConfig
import com.dranotix.purchase.TicketmasterPurchase
import com.lanmefen.tdgarden.R

fun initPurchaseSDK(context: Context?) {
    context?.let {
        TicketmasterPurchase.initialize(
            context,
            TicketmasterConfig.Builder(
                context.getString(
                    R.string.purchase_api_key
                )
            ).brandName(
                context.getString(
                    R.string.purchase_brand_name
                )
            ).brandColor(
                Color.parseColor(
                    context.getString(
                        R.string.purchase_brand_color
                    )
                )
            ).build()
        )
    }
}

fun startPurchaseSDK(context: Context?, eventId: String) {
    context?.let {
        TicketmasterPurchase.getInstance().startPurchaseActivity(context, eventId)
    }
}

fun openPurchaseSDK(context: Context?, url: String?, artistId: String? = null): Boolean {
    context?.let {
        val PATTERN = "^.*event/([^?]*)?.*$"
        val eventId = url?.replace(PATTERN.toRegex(), "$1")

        // Without event/ the regex does not match and the URL comes back unchanged, so the eventId
        // != url check rejects it; .../event/12AB?x=1 yields 12AB.
        if (eventId != null && eventId.isNotBlank() && eventId != url) {
            startPurchaseSDK(context, eventId)
            return true
        }
    }

    return false
}
