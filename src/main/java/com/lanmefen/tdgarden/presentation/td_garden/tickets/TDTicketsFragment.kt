/*
 * Loads ticket menu entries from the venue core each time the screen resumes and shows them in a
 * RecyclerView under a fixed header. The main activity's current app type picks the request:
 * TD_GARDEN uses the TD tickets call, and any other value uses the HOC one. On success the
 * response is stored in mData and turned into view models by processData. On failure only the
 * progress indicator is hidden. Taps on rows go from the adapter back to handleDeepLink.
 */
package com.lanmefen.tdgarden.presentation.td_garden.tickets

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.landing.LandingAdapter
import com.lanmefen.tdgarden.presentation.share.view_models.ListViewModel
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.extension.getCheckedDeepLink

class TDTicketsFragment : TDGardenFragment() {
    /**
     * Holds the last successful response; it is written in the callback even if the fragment has
     * since been detached.
     */
    private var mData: List<EmVenueSubMenuList>? = null

    override fun tag(): String {
        return TDTicketsFragment::class.java.name
    }

    private val mAdapter: LandingAdapter = LandingAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the adapter is attached so every row tap, with its external-link flag,
        // reaches handleDeepLink.
        mAdapter.simpleDeepLinkListener = { deeplink: String?, externalLink: Boolean -> this.handleDeepLink(deeplink, externalLink) }

        view.findViewById<RecyclerView>(R.id.content_list).adapter = mAdapter


    }

    override fun onResume() {
        super.onResume()
        // Callbacks below check isAdded again because they can arrive after the fragment is
        // detached.
        if (!isAdded) return
        showProgress()
        // If mainActivity is null, this comparison is false and the HOC request runs.
        if (mainActivity?.currentApp == AppType.TD_GARDEN)
        CoreConfig.venueCore?.getTDTicketsMenuItems {
            if (it is SuccessResponse) {
                mData = it.response

                if (isAdded) {
                    processData(it.response)
                }
            } else {
                if (isAdded) {
                    hideProgress()
                }
            }
        } else CoreConfig.venueCore?.getHOCTicketsMenuItems {
                if (it is SuccessResponse) {
                    mData = it.response

                    if (isAdded) {
                        processData(it.response)
                    }
                } else {
                    if (isAdded) {
                        hideProgress()
                    }
                }
            }

    }

    private fun processData(data: List<EmVenueSubMenuList>) {
        val list: MutableList<ListViewModel> = mutableListOf()
        // The header always comes first, so entry i of data lands at adapter position i + 1.
        list.add(TDTicketsHeaderImplementation())

        list.addAll(data.map {
            TDTicketsItemImplementation(
                    it.icon2X ?: it.icon,
                    it.value,
                    it.getCheckedDeepLink(),
                    it.isSignUpRequired)
        })

        hideProgress()

        mAdapter.data = list
    }

    override fun prepareLayout(): Int {
        return R.layout.fragment_tickets
    }
}
