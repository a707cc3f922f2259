/*
 * Shows the About menu as a list: it asks the venue core for About menu entries, turns them into
 * header, sub-header and item cell models, and hands them to a LandingAdapter. The progress
 * indicator is shown before the request and is hidden either inside processData on success or, on
 * failure, only while the fragment is attached. Taps on items come back through the adapter's
 * deep-link listener and go to handleDeepLink.
 */
package com.lanmefen.tdgarden.presentation.td_garden.about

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

class TDAboutFragment: TDGardenFragment() {

    override fun tag(): String = TDAboutFragment::class.java.name

    override fun prepareLayout(): Int = R.layout.fragment_td_garden_about

    private val mAdapterTD = LandingAdapter()
    private var mData: List<EmVenueSubMenuList>? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches pass the sign-in flag through unchanged, so handleDeepLink gets the same
        // value the adapter reported.
        mAdapterTD.simpleDeepLinkListener = {link, isSignedInRequired ->
            if(!isSignedInRequired){
                handleDeepLink(link, false)
            }else
            handleDeepLink(link, true)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mAdapterTD

        showProgress()

        CoreConfig.venueCore?.getTDAboutMenuItems {
            if(it is SuccessResponse){
                mData = it.response
                mAdapterTD.data = processData(it.response)
            }else if(isAdded){
                hideProgress()
            }
        }
    }

    private fun processData(data: List<EmVenueSubMenuList>): List<ListViewModel>{
        val out = mutableListOf<ListViewModel>()
        // The header always comes first, so the result has one more entry than the input; for
        // example, a section "Info" and an entry "Tours" give header, sub-header "Info", item
        // "Tours".
        out.add(TDAboutHeaderImplementation())

        out.addAll(
            data.map {
                if(it.type() == VenueMenuType.SECTION)
                    TDAboutSubHeaderImplementation(it.value)
                else{
                    TDAboutItemImplementation(
                        it.icon2X ?: it.icon,
                        it.value,
                        it.getCheckedDeepLink(),
                        it.isSignUpRequired
                    )
                }
            }
        )
        // Hides progress as a side effect of building the list.
        hideProgress()
        return out
    }
}
