/*
 * Loads the parking submenu from the venue core and shows it as a list. It first wires the
 * adapter's deep-link taps to handleDeepLink and shows a progress indicator. A successful response
 * is stored and mapped by processData into view models, which then replace the adapter data. Any
 * other response only hides the progress.
 */
package com.lanmefen.tdgarden.presentation.td_garden.parking

import android.os.Bundle
import android.view.View
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.BuildConfig
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.landing.LandingAdapter
import com.lanmefen.tdgarden.presentation.share.view_models.ListViewModel
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.extension.VenueMenuType
import com.lanmefen.tdgarden.utils.extension.getCheckedDeepLink
import com.lanmefen.tdgarden.utils.extension.type
import kotlinx.android.synthetic.main.fragment_td_garden_parking.*

class TDParkingFragment : TDGardenFragment() {

    private val mAdapter = LandingAdapter()
    // Last successful raw menu list; it is written only in the success branch.
    private var mData: List<EmVenueSubMenuList>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter.simpleDeepLinkListener = { s, b ->
            handleDeepLink(s, b)
        }
        recycler.adapter = mAdapter
        showProgress()
        // The request runs only when venueCore is non-null. The menu ID is the TD_GARDEN one only
        // when currentApp is TD_GARDEN; otherwise, including when mainActivity is null, the HOC ID
        // is used.
        CoreConfig.venueCore?.getParkingMenuItems(
            if (mainActivity?.currentApp == AppType.TD_GARDEN) BuildConfig.TD_GARDEN_PARKING_MENU_ID.toString() else BuildConfig.HOC_PARKING_MENU_ID.toString()
        ) { res ->
            when (res) {
                is SuccessResponse -> {
                    mData = res.response
                    processData(res.response)
                }
                else -> {
                    // The callback can arrive after the fragment is detached, so progress is
                    // hidden only while it is still added.
                    if (isAdded) hideProgress()
                }
            }
        }
    }

    private fun processData(list: List<EmVenueSubMenuList>) {
        val data = mutableListOf<ListViewModel>()
        // The header always comes first, so three menu entries give four rows.
        data.add(TDParkingHeaderImplementation())
        data.addAll(list.map {
            // SECTION entries become sub-headers titled with their value; all other entries become
            // items using icon2X, or icon when that is null.
            if (it.type() == VenueMenuType.SECTION) {
                TDParkingSubHeaderImplementation(it.value)
            } else {
                TDParkingItemImplementation(it.icon2X ?: it.icon, it.value, it.getCheckedDeepLink(), it.isSignUpRequired)
            }
        })
        hideProgress()
        mAdapter.data = data
    }

    override fun tag() = "javaClass"

    override fun prepareLayout() = R.layout.fragment_td_garden_parking
}
