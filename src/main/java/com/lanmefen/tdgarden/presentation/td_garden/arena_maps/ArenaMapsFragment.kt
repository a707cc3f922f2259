/*
 * Loads the arena maps menu from the venue core and shows it as a list: a header row followed by
 * one row per menu item. setupView attaches the adapter, shows progress and requests the items. On
 * success, processData builds the rows and hides progress. On failure, progress is hidden only
 * while the fragment is still added. Tapping a row's deep link is routed through the adapter's
 * listener.
 */
package com.lanmefen.tdgarden.presentation.td_garden.arena_maps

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
import com.lanmefen.tdgarden.utils.extension.VenueMenuType
import com.lanmefen.tdgarden.utils.extension.getCheckedDeepLink
import com.lanmefen.tdgarden.utils.extension.type

class ArenaMapsFragment : TDGardenFragment() {

    /**
     * Holds the raw list from the last successful response, before filtering.
     */
    private var _data: List<EmVenueSubMenuList>? = null
    /**
     * Forwards each tapped row's deep link and sign-in flag to handleDeepLink.
     */
    private val _listAdapter: LandingAdapter = LandingAdapter().apply {
        simpleDeepLinkListener = { item, requireSignIn -> handleDeepLink(item, requireSignIn) }
    }

    override fun prepareLayout(): Int = R.layout.fragment_arena_maps

    override fun tag() = ArenaMapsFragment::class.java.name

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Needs the fragment's view to exist, so it runs from onViewCreated; the !! throws if the list
     * view cannot be found.
     */
    private fun setupView() {
        (view?.findViewById<RecyclerView>(R.id.list))!!.adapter = _listAdapter

        showProgress()
        CoreConfig.venueCore?.getArenaMapsMenuItems {
            if (it is SuccessResponse) {
                _data = it.response
                _listAdapter.data = processData(it.response)
            } else {
                if (isAdded)
                    hideProgress()
            }
        }
    }

    /**
     * Puts the header first, then keeps only ITEM entries in their input order. For example, five
     * entries with two ITEMs give three rows, and an empty input gives the header alone. Each
     * row's image prefers icon2X and falls back to icon.
     */
    private fun processData(arenaMapsData: List<EmVenueSubMenuList>): ArrayList<ListViewModel> {
        val list = ArrayList<ListViewModel>()
        list.add(ArenaMapsHeaderImplementation())

        list.addAll(arenaMapsData.asSequence()
            .filter { arenaMapsItem ->
                arenaMapsItem.type() == VenueMenuType.ITEM
            }.map { arenaMapsItem ->
                ArenaMapsItemImplementation(
                    arenaMapsItem.icon2X ?: arenaMapsItem.icon,
                    arenaMapsItem.value,
                    arenaMapsItem.getCheckedDeepLink(),
                    arenaMapsItem.isSignUpRequired
                )
            }.toList())

        // Progress is hidden here because the success path hides it nowhere else.
        hideProgress()

        return list
    }
}
