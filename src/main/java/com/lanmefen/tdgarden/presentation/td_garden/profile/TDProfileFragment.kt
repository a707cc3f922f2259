/*
 * Shows the profile menu as a list. Each resume requests the current app's menu entries from the
 * venue core, turns them into one header row plus one row per entry, and gives those rows to the
 * landing adapter. Progress shows before the request and hides once rows are set, or on failure
 * while the fragment is attached.
 */
package com.lanmefen.tdgarden.presentation.td_garden.profile

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.BuildConfig
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.landing.LandingAdapter
import com.lanmefen.tdgarden.presentation.share.view_models.ListViewModel
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.extension.getCheckedDeepLink
import com.lanmefen.tdgarden.utils.extension.type
import com.lanmefen.tdgarden.utils.extension.VenueMenuType

class TDProfileFragment : TDGardenFragment() {
    private val mAdapter = LandingAdapter(true)
    /**
     * Holds the last successful menu response. It is written before the isAdded check, so it is
     * set even if the fragment has been detached.
     */
    private var mData: List<EmVenueSubMenuList>? = null

    override fun tag() = "javaClass"

    override fun prepareLayout() = R.layout.fragment_td_garden_profile

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on rows go to the inherited handleDeepLink, together with the entry's sign-up flag.
        mAdapter.simpleDeepLinkListener = { deepLink, signUpRequired ->
            handleDeepLink(deepLink, signUpRequired)
        }
        view.findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()

        if (!isAdded) {
            return
        }
        showProgress()

        // The menu id depends on the running app: TD_GARDEN uses its own id, and any other app
        // type uses the HOC id. The id is sent as a string.
        CoreConfig.venueCore?.getProfileMenuItems(
            (if (mainActivity
                    ?.currentApp == AppType.TD_GARDEN
            ) BuildConfig.TD_GARDEN_PROFILE_MENU_ID else BuildConfig.HOC_PROFILE_MENU_ID).toString()
        ) { response ->
            if (response is SuccessResponse) {
                response.let {
                    mData = it.response

                    // The response can arrive after the fragment is detached, so rows are built
                    // only while it is still added.
                    if (!isAdded) {
                        return@let
                    }

                    processData(it.response)
                }

            } else if (isAdded) {
                hideProgress()
            }
        }
    }

    /**
     * Builds the rows in response order after one leading header. For example, a section "Account"
     * followed by one link entry gives three rows: header, sub-header, item.
     */
    private fun processData(data: List<EmVenueSubMenuList>) {
        val list = mutableListOf<ListViewModel>()

        list.add(TDProfileHeaderImplementation())
        list.addAll(data.map {
            if (it.type() == VenueMenuType.SECTION) {
                TDProfileSubHeaderImplementation(it.value)
            } else {
                TDProfileItemImplementation(
                    title = it.value,
                    item = it.getCheckedDeepLink(),
                    requiredSignIn = it.isSignUpRequired,
                    imageUrl = null
                )
            }
        })

        hideProgress()

        mAdapter.data = list
    }
}
