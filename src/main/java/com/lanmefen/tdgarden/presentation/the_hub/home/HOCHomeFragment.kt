/*
 * Shows a home screen whose list comes from two venue-core requests, one for hero tile data and
 * one for menu items. The menu items are grouped into sections on a background dispatcher, given a
 * leading hero tile slot and passed through addMobileAdToList. The finished list is then set on
 * the adapter on the main thread, which is also where the progress indicator is hidden. Taps on
 * adapter items and on the pay button both go through handleDeepLink.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.share.models.IListItem
import com.lanmefen.tdgarden.presentation.share.models.MenuSection
import com.lanmefen.tdgarden.presentation.td_garden.home.IFeatureHeroTile
import com.lanmefen.tdgarden.presentation.the_hub.home.adapter.HOCHomeAdapter
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.helpers.addMobileAdToList
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseLabel
import com.lanmefen.tdgarden.utils.widgets.HalfCircleTextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HOCHomeFragment : TDGardenFragment() {

    /**
     * Made once per fragment so that the hero callback and the menu callback both write into the
     * same adapter.
     */
    private val mAdapter = HOCHomeAdapter()

    override fun tag() = HOCHomeFragment::class.java.name

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        showProgress()

        // Passes the adapter's two callback values straight on to handleDeepLink.
        mAdapter.mListener = { s, b -> handleDeepLink(s, b) }

        val contentList = getView()?.findViewById<RecyclerView>(R.id.content_list)
        contentList?.adapter = mAdapter

        // Hero data is set whenever it arrives, apart from the menu list. Non-success responses
        // are ignored here; in the menu request they only hide the progress.
        CoreConfig.getVenueCore()?.getHOCHomeHeroMenuItems {
            if (it is SuccessResponse) {
                mAdapter.mFeatureHeroData = it.response
            }
        }

        // The progress shown above is hidden only inside this callback, on both success and
        // failure; the hero request never touches it.
        CoreConfig.getVenueCore()?.getHOCHomeMenuItems {
            if (it is SuccessResponse) {
                // Sections are built on Dispatchers.Default, and the result is awaited on
                // Dispatchers.Main so the adapter and progress view are changed on the UI thread.
                this.launch(Dispatchers.Default) {
                    val mList = async {
                        prepareCategoriesList(it.response)
                    }

                    withContext(Dispatchers.Main) {
                        hideProgress()
                        mAdapter.mListItems = mList.await()
                    }
                }
            } else {
                hideProgress()
            }
        }

        (getView()?.findViewById<View>(R.id.pay_button) as HalfCircleTextView).setOnClickListener {
            // The analytics event is logged before the deep link is handled.
            logFirebaseEvent(
                FirebaseCategory.WALLET,
                FirebaseAction.PAY_BUTTON,
                FirebaseLabel.PAY_BUTTON_HOME
            )
            handleDeepLink("emvenueBrukm2aac3://vzpay?view=sdk&launch=PAY", true)
        }
    }

    /**
     * Returns null for a null input, and that null reaches the adapter. Keys "x__food" and
     * "y__food" both fall under "food". A key with no "__" keeps its full text, and a null key
     * gives a section titled "". Each section's index is where its group first appears, and the
     * hero tile is then put at position 0.
     */
    private fun prepareCategoriesList(menuItems: List<EmVenueSubMenuList>?): List<IListItem>? {
        if (menuItems == null) {
            return null
        }

        // Sections are grouped by the part of the key after the last "__"
        return menuItems
            .groupBy { it.key?.replace(Regex("^.*__(.*)$"), "$1") }
            .let { groups ->
                groups.entries.map { entry ->
                    MenuSection(
                        entry.key.orEmpty(),
                        groups.keys.indexOf(entry.key),
                        entry.value
                    )
                }
            }
            .toMutableList<IListItem>()
            .apply { this.add(0, object : IFeatureHeroTile {}) }
            .toMutableList()
            .addMobileAdToList(4, false)
    }

    /**
     * Supplies the layout that holds content_list and pay_button, which onViewCreated looks up.
     */
    override fun prepareLayout() = R.layout.fragment_hoc_home
}
