/*
 * Hosts the app shell: a radio switch between the TD_GARDEN and THE_HUB apps, a side drawer whose
 * grid shows the menu list for the current app, and a search overlay. onCreate saves the child
 * navigation state and builds the search adapter. onViewCreated wires the views, applies the
 * current app on first creation, and fetches both menu lists. Switching apps updates the global
 * current app, the drawer icon and list, and opens that app's home fragment from the saved state.
 * Typing posts a search 300 ms later and ignores replies for text that has since changed; search
 * and menu clicks both go through handleDeepLink.
 */
package com.lanmefen.tdgarden.presentation.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.TDGardenApplication
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity
import com.lanmefen.tdgarden.presentation.share.HOME_TYPE
import com.lanmefen.tdgarden.presentation.share.IdleAnimation
import com.lanmefen.tdgarden.presentation.share.NavigationCommand
import com.lanmefen.tdgarden.presentation.share.drawer_menu.MoreMenuRecyclerViewAdapter
import com.lanmefen.tdgarden.presentation.share.listeners.IHostFragment
import com.lanmefen.tdgarden.presentation.share.listeners.MenuItemClickListener
import com.lanmefen.tdgarden.presentation.share.search.SearchAdapter
import com.lanmefen.tdgarden.utils.enums.AppType
import com.lanmefen.tdgarden.utils.extension.getChildNavController
import com.lanmefen.tdgarden.utils.extension.getHostNavController
import com.lanmefen.tdgarden.utils.extension.performNavigationCommand
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.extension.getCheckedDeepLink
import com.lanmefen.tdgarden.utils.helpers.DataCache
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.widgets.image_radio_group.ImageRadioGroup
import com.lanmefen.tdgarden.utils.widgets.image_radio_group.ImageRadioGroupListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself with TDGardenMainActivity in onCreate; handles drawer item clicks through
 * MenuItemClickListener.
 */
class TDHostFragment : TDGardenFragment(), IHostFragment, MenuItemClickListener
{
    // Set only by the more button and cleared only by closeMoreMenu, which uses it to report
    // whether it closed anything.
    private var isMoreMenuOpened = false
    private var mMoreAdapter: MoreMenuRecyclerViewAdapter? = null
    // Stays null until setMCurrentOpenApp first gets a non-null app.
    private var mCurrentOpenApp: AppType? = null
    // Both lists are cached per app, so switching apps swaps the adapter data without fetching
    // again.
    private var mTdGardenMoreMenuList: List<EmVenueSubMenuList>? = null
    private var mTheHubMoreMenuList: List<EmVenueSubMenuList>? = null
    // Captured once in onCreate and passed to every home-fragment navigation, so each app switch
    // starts its home from the same saved state.
    private var startChildControllerState: Bundle? = null
    // True only until the first onViewCreated finishes; with retainInstance, later view
    // recreations keep false and skip reapplying the app.
    private var needFragmentInit: Boolean = true

    // A null value or the app already open does nothing, so repeated radio callbacks cause no new
    // navigation. Any app other than TD_GARDEN takes the hub branch. For example, going from
    // TD_GARDEN to THE_HUB sets the hub icon and hub list, then opens home with
    // THE_HUB_ON_CAUSEWAY.
    private fun setMCurrentOpenApp(value: AppType?)
    {
        value?.let { app ->
            if (mCurrentOpenApp != app)
            {
                mCurrentOpenApp = app
                TDGardenApplication.currentApp = app
                if (app == AppType.TD_GARDEN)
                {
                    mainActivity?.currentApp = app
                    // On the first call from onViewCreated, mMoreAdapter does not exist yet, so
                    // the list update is skipped. The new adapter is filled later by the menu-list
                    // setters when their fetches return.
                    view?.findViewById<AppCompatImageView>(R.id.more_top_icon)?.setImageResource(R.drawable.ic_td_garden)
                    mMoreAdapter?.data = mTdGardenMoreMenuList
                    activity?.performNavigationCommand(NavigationCommand.OpenHomeFragment(HOME_TYPE.TD_GARDEN, startChildControllerState))
                }
                else
                {
                    mainActivity?.currentApp = app
                    view?.findViewById<AppCompatImageView>(R.id.more_top_icon)?.setImageResource(R.drawable.ic_the_hub)
                    mMoreAdapter?.data = mTheHubMoreMenuList
                    activity?.performNavigationCommand(NavigationCommand.OpenHomeFragment(HOME_TYPE.THE_HUB_ON_CAUSEWAY, startChildControllerState))
                }
            }
        }
    }

    // Stores the list for a later switch, and pushes it to the adapter only while TD_GARDEN is
    // showing.
    private fun setMTdGardenMoreMenuList(value: List<EmVenueSubMenuList>?)
    {
        mTdGardenMoreMenuList = value
        if (mCurrentOpenApp == AppType.TD_GARDEN)
        {
            mMoreAdapter?.data = mTdGardenMoreMenuList
        }
    }

    // Same as the TD_GARDEN setter, but for the hub list, shown only while THE_HUB is current.
    private fun setMTheHubMoreMenuList(value: List<EmVenueSubMenuList>?)
    {
        mTheHubMoreMenuList = value
        if (mCurrentOpenApp == AppType.THE_HUB)
        {
            mMoreAdapter?.data = mTheHubMoreMenuList
        }
    }

    var searchAdapter: SearchAdapter? = null
    // Always holds the latest text; the runnable reads it when it fires, not when it is posted.
    var searchQuery = ""
    // Lazy, so there is one Runnable instance, and removeCallbacks in onQueryTextChange can cancel
    // the pending post.
    private val searchRunnable: Runnable by lazy {
        Runnable {
            // Captured at request time for the stale check. If "caf" is requested and the user
            // types "cafe" before the reply, "caf" != "cafe" and the reply is dropped.
            val requestQuery = searchQuery
            CoreConfig.getVenueCore()?.getSearchResult(requestQuery) {
                // A response for text that has since changed is ignored.
                if (requestQuery != searchQuery) return@getSearchResult
                when (it)
                {
                    is SuccessResponse ->
                    {
                        searchAdapter?.searchText = searchQuery
                        if (searchQuery.isNotEmpty())
                        {
                            // Only results with a deep link are shown; points of interest link by their external id
                            searchAdapter?.data = (it.response.filter { item -> !item.deepLink.isNullOrBlank() }.map {
                                if (it.entityType == "poi" && it.externalId.isNullOrEmpty().not())
                                {
                                    it.deepLink = "sampleapp://poi/${it.externalId}"
                                }
                                return@map it
                            }.toMutableList())
                        }
                    }
                    is ErrorResponse ->
                    {
                    }
                }
            }
        }
    }

    override fun prepareLayout(): Int = R.layout.fragment_td_garden_host

    override fun tag(): String = "javaClass"

    // Saves the child navigation state before building the search adapter, so every later app
    // switch reuses this one snapshot.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        startChildControllerState = activity?.getChildNavController()?.saveState()
        // Keeps the fields, including needFragmentInit and the cached lists, when the activity is
        // recreated.
        retainInstance = true
        activity?.let {
            if (it is TDGardenMainActivity)
            {
                it.setIHostImplementation(this)
            }
            // A result click runs in a coroutine: it closes the overlay and keyboard first, then
            // follows the link with its sign-in flag.
            searchAdapter = SearchAdapter(
                    ResourcesCompat.getFont(it, R.font.gotham_bold),
                    ContextCompat.getColor(it, R.color.td_green)
            ) { link, requiresSignIn ->
                launch {
                    hideSearch()
                    hideKeyboard()
                    handleDeepLink(link, requiresSignIn)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Any initial deep link from the activity is followed before the app switch is applied
        // below.
        mainActivity?.getInitialDeepLink()?.let {
            handleDeepLink(it.toString())
        }
        // Styles the SearchView's inner text field and close icon through the platform's own view
        // ids.
        var searchTextView = requireView().findViewById<SearchView>(R.id.search_view).findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        requireView().findViewById<SearchView>(R.id.search_view).findViewById<ImageView>(R.id.search_close_btn).setImageResource(R.drawable.icon_close_search)
        searchTextView.setHintTextColor(Color.BLACK)
        searchTextView.setTextColor(Color.BLACK)
        searchTextView.typeface = ResourcesCompat.getFont(view.context, R.font.gotham_book)
        val host = activity as? TDGardenMainActivity
        // Stores the activity's host navigation state on the activity itself.
        host?.startHostControllerState = host?.getHostNavController()?.saveState()
        activity?.let { activity ->
            requireView().findViewById<ImageRadioGroup>(R.id.app_switch).imageRadioGroupListener = (object : ImageRadioGroupListener
            {
                override fun onItemChanged(checkedId: Int)
                {
                    // Any checked id other than the TD_GARDEN tab maps to THE_HUB.
                    if (checkedId == R.id.tab_td_garden)
                    {
                        setMCurrentOpenApp(AppType.TD_GARDEN)
                    }
                    else
                    {
                        setMCurrentOpenApp(AppType.THE_HUB)
                    }
                }
            })
            // Only the first view creation applies the globally stored app; after that, the
            // current app is kept as is.
            if (needFragmentInit)
            {
                setMCurrentOpenApp(TDGardenApplication.currentApp)
            }
            // The drawer is 80% of the screen width, for example 1080 px wide gives 864 px.
            requireView().findViewById<LinearLayout>(R.id.more_layout).layoutParams.width = (DataCache.screenWidth * 0.8).toInt()
            requireView().findViewById<RecyclerView>(R.id.more_recycler).layoutManager = GridLayoutManager(activity, 3)
            mMoreAdapter = MoreMenuRecyclerViewAdapter(this)
            requireView().findViewById<RecyclerView>(R.id.more_recycler).adapter = mMoreAdapter

            requireView().findViewById<AppCompatImageView>(R.id.more_button).setOnClickListener {
                // Checks the activity captured by the let above; the drawer opens only inside
                // TDGardenMainActivity.
                if (activity is TDGardenMainActivity)
                {
                    requireView().findViewById<DrawerLayout>(R.id.drawer_more).openDrawer(GravityCompat.START)
                    isMoreMenuOpened = true
                }
            }
            // Brings the icon and the radio switch in line when the current app is THE_HUB.
            if (mCurrentOpenApp == AppType.THE_HUB)
            {
                requireView().findViewById<AppCompatImageView>(R.id.more_top_icon)?.setImageResource(R.drawable.ic_the_hub)
                requireView().findViewById<ImageRadioGroup>(R.id.app_switch)?.onMenuItemSelected(R.id.tab_the_hub, needFragmentInit)
            }
            requireView().findViewById<AppCompatImageView>(R.id.search_button)?.setOnClickListener {
                // Opening only when the overlay is hidden avoids restarting the fade and clearing
                // the query.
                if (requireView().findViewById<View>(R.id.search_layout).visibility != View.VISIBLE)
                {
                    showSearch()
                }
            }
            requireView().findViewById<AppCompatImageView>(R.id.search_back)?.setOnClickListener {
                hideSearch()
            }
            requireView().findViewById<RecyclerView>(R.id.search_list)?.adapter = searchAdapter
            val searchView = requireView().findViewById<SearchView>(R.id.search_view)
            searchView.isSubmitButtonEnabled = false
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener
            {
                // Returning false leaves submit to SearchView's default handling; results come
                // only from text changes.
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean
                {
                    searchQuery = newText ?: ""
                    // Cancels any pending search, so only a 300 ms pause sends a request. Typing
                    // "c", "ca", "caf" quickly posts three times but runs only for "caf".
                    searchView.handler?.removeCallbacks(searchRunnable)
                    if (newText.isNullOrEmpty())
                    {
                        // Cleared text empties the results at once, with no request.
                        searchAdapter?.data = null
                        searchAdapter?.searchText = ""
                    }
                    else
                    {
                        // Logs on every non-empty change, not once per request sent.
                        searchView.logFirebaseEvent(FirebaseCategory.SEARCH, FirebaseAction.SELECT_SEARCH, searchQuery)
                        searchView.handler?.postDelayed(searchRunnable, 300)
                    }
                    return true
                }

            })
        }
        // Both lists are fetched on every view creation. The setters show a list only when its app
        // is current, otherwise they just cache it.
        CoreConfig.getVenueCore()?.getTDMoreMenuItems {
            when (it)
            {
                is SuccessResponse ->
                {
                    setMTdGardenMoreMenuList(it.response)
                }
                is ErrorResponse ->
                {
                    println("Error")
                }
            }
        }

        CoreConfig.getVenueCore()?.getHOCMoreMenuItems {
            when (it)
            {
                is SuccessResponse ->
                {
                    setMTheHubMoreMenuList(it.response)
                }
                is ErrorResponse ->
                {
                    println("Error")
                }
            }
        }
        // Set last, so the app switch and hub sync above run only on the first view.
        needFragmentInit = false
    }

    // Closing is posted to the RecyclerView so it runs after the current click is handled. The
    // deep link starts right away, and a null item only closes the drawer.
    override fun onMoreItemClicked(item: EmVenueSubMenuList?)
    {
        view?.findViewById<RecyclerView>(R.id.more_recycler)?.post {
            closeMoreMenu()
        }
        if (item != null)
        {
            logFirebaseEvent(FirebaseCategory.MENU, FirebaseAction.TILE, item.value ?: "")
            handleDeepLink(item.getCheckedDeepLink(), item.isSignUpRequired)
        }
    }

    // Returns true only when the overlay was visible and the fade-out started; returns false with
    // no view or an already hidden overlay. The overlay becomes GONE only when the 200 ms fade
    // ends, so a call during the fade starts it again.
    override fun hideSearch(): Boolean
    {
        var searchRootLayout = view?.findViewById<LinearLayout>(R.id.search_layout) ?: return (false)
        view?.findViewById<SearchView>(R.id.search_view)?.apply {
            isFocusable = false
        }
        if (searchRootLayout.visibility == View.VISIBLE)
        {
            searchRootLayout.animate()?.setDuration(200)
                    ?.alpha(0F)
                    ?.setListener(object : AnimatorListenerAdapter()
                    {
                        override fun onAnimationEnd(animation: Animator?)
                        {
                            searchRootLayout.visibility = View.GONE
                        }
                    })
            return true
        }
        return false
    }

    // Clears old results and the query before showing, so stale results don't flash in. Fades in
    // over 200 ms, then focuses the field and opens the keyboard.
    private fun showSearch()
    {
        var searchRootLayout = requireView().findViewById<LinearLayout>(R.id.search_layout)
        searchAdapter?.data = null
        searchAdapter?.searchText = ""
        searchRootLayout.findViewById<SearchView>(R.id.search_view)?.apply {
            isFocusable = true
            setQuery("", false)
        }
        // Alpha is reset to 0 before the view becomes visible, since hideSearch leaves it at 0 and
        // the fade must start from there.
        searchRootLayout.alpha = 0F
        searchRootLayout.visibility = View.VISIBLE
        searchRootLayout.animate().setDuration(200)
                ?.alpha(1F)
                ?.setListener(object : AnimatorListenerAdapter()
                {
                    override fun onAnimationEnd(animation: Animator?)
                    {
                        searchRootLayout.visibility = View.VISIBLE
                        searchRootLayout.findViewById<SearchView>(R.id.search_view)?.requestFocus()
                        showKeyboard()
                    }
                })
    }

    // Returns whether a drawer opened through the more button was closed.
    override fun closeMoreMenu(): Boolean
    {
        if (isMoreMenuOpened)
        {
            isMoreMenuOpened = false
            view?.findViewById<DrawerLayout>(R.id.drawer_more)?.closeDrawer(GravityCompat.START)
            return true
        }
        return false
    }

    // Switches app only if it differs, then always moves the radio switch without animation. If
    // the switch reports back, setMCurrentOpenApp ignores it because the app already matches.
    fun selectApplication(appType: AppType)
    {
        if (appType != mCurrentOpenApp)
        {
            setMCurrentOpenApp(appType)
            TDGardenApplication.currentApp = appType
        }
        view?.findViewById<ImageRadioGroup>(R.id.app_switch)?.onMenuItemSelected(
                if (appType == AppType.THE_HUB)
                {
                    R.id.tab_the_hub
                }
                else
                {
                    R.id.tab_td_garden
                }, false)
    }

    // A delay of zero or less runs at once; otherwise the coroutine waits delayMillis first.
    fun handleAppDeeplink(uri: Uri, delayMillis: Long = 0)
    {
        launch {
            if (delayMillis > 0) delay(delayMillis)
            // The innermost nested fragment leaves without its exit animation
            (activity?.supportFragmentManager?.fragments?.getOrNull(0)?.childFragmentManager?.fragments?.getOrNull(0)?.childFragmentManager?.fragments?.getOrNull(0)?.childFragmentManager?.fragments?.getOrNull(0) as? TDGardenFragment)?.clearExitAnim = true
            // Follows the link with IdleAnimation.
            handleDeepLink(uri.toString(), animation = IdleAnimation())
        }
    }

}
