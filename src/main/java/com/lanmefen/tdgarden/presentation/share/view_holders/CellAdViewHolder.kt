/*
 * Wraps a banner ad in a RecyclerView row: the ad view is built and starts loading when the holder
 * is constructed, then is placed into the row's container, with optional divider lines.
 */
package com.lanmefen.tdgarden.presentation.share.view_holders

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.lanmefen.tdgarden.R

class CellAdViewHolder(view: View, adUnitResId: Int, showSeparateLines: Boolean = true) : RecyclerView.ViewHolder(view) {

    /**
     * Built during construction, so every new holder issues its own banner request, and a recycled
     * holder keeps the ad it already loaded.
     */
    private val publisherAdView: PublisherAdView = PublisherAdView(view.context).apply {
        setAdSizes(AdSize.BANNER)
        adUnitId = view.context.getString(adUnitResId)
        loadAd(PublisherAdRequest.Builder().addTestDevice("62C51AEFB90C4780BB030E128E1CE7BC").build())
    }

    init {
        val container = view.findViewById<FrameLayout>(R.id.container)
        container.addView(publisherAdView)

        if (showSeparateLines) {
            view.findViewById<View>(R.id.top_line).visibility = View.VISIBLE
            view.findViewById<View>(R.id.bottom_line).visibility = View.VISIBLE
        }
    }
}
