/*
 * Shows venue events in two tabs: a featured list of categories, whose section list slides in from
 * the right when a category is tapped, and a full calendar with the events of the selected day.
 * onViewCreated wires three adapters and the tab layout, then either fetches categories and events
 * through CoreConfig.venueFwkCore or rebuilds the screen from data already held in the fields.
 * Fetched data goes through prepareData, which drops ended events, assigns events to categories
 * and groups them by dateKey on Dispatchers.Default, and then populateView hands the results to
 * the category adapter and the calendar.
 */
package com.lanmefen.tdgarden.presentation.td_garden.events

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.core.CoreConfig
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.data.event.VenueCategory
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.base.TDGardenFragment
import com.lanmefen.tdgarden.presentation.td_garden.events.adapters.TDEventAdapter
import com.lanmefen.tdgarden.presentation.td_garden.events.adapters.TDEventCategoryAdapter
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory
import com.lanmefen.tdgarden.utils.widgets.calendar.CalendarView
import com.lanmefen.tdgarden.utils.widgets.calendar.Day
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TDEventsFragment : TDGardenFragment() {
    /**
     * Holds only events whose end date parsed and lies after the load time; both category
     * assignment and calendar grouping are built from it.
     */
    private var allEvents: List<VenueEvent> = emptyList()
    /**
     * Null or empty means nothing has been loaded yet, which onViewCreated uses to decide whether
     * to fetch.
     */
    private var categories: List<VenueCategory>? = null
    /**
     * Events keyed by each event's dateKey and handed to CalendarView; putAll merges into the map,
     * so keys from an earlier load stay unless a new load replaces them.
     */
    private val events: MutableMap<String, List<VenueEvent>> = ArrayMap()
    /**
     * Set while the section list is open and cleared in hideSectionLayout; onViewCreated uses it
     * to restore the section title when the view is rebuilt.
     */
    private var selectedCategory: VenueCategory? = null
    /**
     * Last day reported by the calendar, kept so that tapping the same day again does not reload
     * the list.
     */
    private var selectedDay: Day? = null
    private val categoryAdapter = TDEventCategoryAdapter()
    private val sectionAdapter = TDEventAdapter()
    internal val calendarAdapter = TDEventAdapter()
    /**
     * True from the start action to the end action of a slide animation; category taps, the return
     * button and tab changes do not start another slide while it is set.
     */
    private var animationOngoing = false

    /**
     * Remembers the visible tab as a layout id so populateView can reselect the calendar tab after
     * the view is rebuilt.
     */
    private var showedTab = R.id.feature_list_tab

    override fun prepareLayout(): Int = R.layout.fragment_events_main

    override fun tag(): String = "javaClass"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewFeatured()
        setupViewSectionList()
        setupCalendar()

        // A fetch happens only when categories and the date map are both empty; otherwise the
        // screen is rebuilt from the fields without a network call.
        if (categories.isNullOrEmpty()) {
            if (events.isEmpty()) {
                showProgress()
                CoreConfig.venueFwkCore?.getVenueCategoriesWithEventList {
                    // The result arrives in a callback, and the work moves to the main dispatcher
                    // because prepareData ends by touching views and the progress indicator.
                    launch(Dispatchers.Main) {
                        if (it is SuccessResponse) {
                            val (categories, events) = it.response
                            prepareData(categories, events)
                        } else {
                            hideProgress()
                        }

                    }
                }
                // Returning here means populateView runs from prepareData once data exists, not
                // now with empty fields.
                return
            }

        }

        if (selectedCategory != null) {
            // The "Top Events" category is titled "All Events"; every other category keeps its own
            // name, the same rule as in the category click handler.
            val title =
                if ("Top Events".equals(selectedCategory?.name, ignoreCase = true)) "All Events" else selectedCategory?.name
            requireView().findViewById<View>(R.id.section_layout)
                .findViewById<AppCompatTextView>(R.id.section_name).text = title
            requireView().findViewById<View>(R.id.section_layout).visibility = View.VISIBLE
        }

        populateView()
    }

    private fun setupCalendar() {
        // Tapping a calendar event logs an analytics event with its title, or an empty string when
        // the title is null, and opens the detail screen with the event under the "event" key.
        calendarAdapter.eventListener = { day ->
            day?.let {
                logFirebaseEvent(
                    FirebaseCategory.CALENDAR_OF_EVENTS_FULL_CALENDAR,
                    FirebaseAction.EVENT_ICON_OR_TILE,
                    it.eventTitle ?: ""
                )
                val bundle = Bundle()
                bundle.putParcelable("event", day)
                changeHostScreen(R.id.action_TDGardenHostFragment_to_TDEventDetailFragment, bundle)
            }
        }
        calendarAdapter.deepLinkListener = { link, title ->
            handleDeepLink(link, title)
        }
        requireView().findViewById<RecyclerView>(R.id.calendar_event_list).run {
            adapter = calendarAdapter
        }
        requireView().findViewById<CalendarView>(R.id.calendar_view).run {
            // Only a change of day replaces the list data; selecting the day that is already
            // selected does nothing.
            this.daySelectListener = {
                if (selectedDay != it) {
                    selectedDay = it
                    launch {
                        calendarAdapter.mData = it.events
                    }
                }
            }
            // For a positive height the list is placed by a top margin equal to the month view's
            // height, and the BELOW rule is removed so that the margin alone sets its position;
            // zero or negative heights leave the layout as it is.
            monthHeightChange = { height ->
                if (height > 0) {
                    requireView().findViewById<View>(R.id.calendar_event_list).also { listView ->
                        (listView.layoutParams as RelativeLayout.LayoutParams).let {
                            it.topMargin = height
                            it.removeRule(RelativeLayout.BELOW)
                            listView.layoutParams = it
                        }
                    }
                }
            }
        }
    }

    private fun setupViewSectionList() {
        sectionAdapter.deepLinkListener = { link, title ->
            handleDeepLink(link, title)
        }
        sectionAdapter.apply {
            eventListener = { day ->
                day?.let {
                    this@TDEventsFragment.logFirebaseEvent(
                        FirebaseCategory.CALENDAR_OF_EVENTS_FEATURED,
                        FirebaseAction.EVENT_TILE,
                        it.eventTitle ?: ""
                    )
                    val bundle = Bundle()
                    bundle.putParcelable("event", day)
                    changeHostScreen(
                        R.id.action_TDGardenHostFragment_to_TDEventDetailFragment,
                        bundle
                    )
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.section_list).run {
            adapter = sectionAdapter
        }
        requireView().findViewById<AppCompatTextView>(R.id.return_to_featured)
            .setOnClickListener {
                if (!animationOngoing) hideSectionLayout()
            }
    }

    private fun setupViewFeatured() {

        requireView().findViewById<TabLayout>(R.id.tabs)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselecting the current tab closes an open section list, unless a slide is still
                // running.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    val sectionVisible =
                        requireView().findViewById<View>(R.id.section_layout).visibility
                    if (sectionVisible == View.VISIBLE && !animationOngoing) {
                        hideSectionLayout()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val sectionVisible =
                        requireView().findViewById<View>(R.id.section_layout).visibility
                    if (sectionVisible == View.VISIBLE && !animationOngoing) {
                        hideSectionLayout()
                    }
                    // Tabs are matched by their shown text against string resources; a tab whose
                    // text matches neither string leaves the visibility and showedTab unchanged.
                    when (tab?.text) {
                        getString(R.string.full_calendar) -> {
                            requireView().findViewById<View>(R.id.calendar_full_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<View>(R.id.feature_category_list).visibility =
                                View.GONE
                            showedTab = R.id.calendar_tab
                        }
                        getString(R.string.featured) -> {
                            requireView().findViewById<View>(R.id.calendar_full_layout).visibility =
                                View.GONE
                            requireView().findViewById<View>(R.id.feature_category_list).visibility =
                                View.VISIBLE
                            showedTab = R.id.feature_list_tab
                        }
                    }
                }

            })

        // A category tap fills the section list with that category's assigned events and slides it
        // in, unless a slide is still running.
        categoryAdapter.eventCategoryClick = {
            if (!animationOngoing) {
                selectedCategory = it
                val title =
                    if ("Top Events".equals(selectedCategory?.name, ignoreCase = true)) "All Events" else selectedCategory?.name

                requireView().findViewById<View>(R.id.section_layout)
                    .findViewById<AppCompatTextView>(R.id.section_name).text = title

                sectionAdapter.mData = selectedCategory?.assignedEvents
                showSectionLayout()
            }
        }
        // The analytics event is logged even for a null item, with an empty title, but only a
        // non-null item opens the detail screen.
        categoryAdapter.eventClickListener = {
            logFirebaseEvent(
                FirebaseCategory.CALENDAR_OF_EVENTS_FEATURED,
                FirebaseAction.EVENT_TILE,
                it?.eventTitle ?: ""
            )
            it?.let {
                val bundle = Bundle()
                bundle.putParcelable("event", it)
                changeHostScreen(R.id.action_TDGardenHostFragment_to_TDEventDetailFragment, bundle)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.feature_category_list).run {
            adapter = categoryAdapter
        }
    }

    internal suspend fun prepareData(
        loadedCategories: List<VenueCategory>?,
        loadedEvents: List<VenueEvent>?
    ) {
        // If either list is missing, the progress indicator is hidden and whatever the fields
        // already hold is shown.
        if (loadedCategories == null || loadedEvents == null) {
            hideProgress()
            populateView()
            return
        }
        // Taken once, so every event is compared against the same instant.
        val now = Date()
        // Keep only events whose end date lies in the future
        allEvents = loadedEvents.filter {
            val eventEndDate = it.eventEndDate?.let { dateString ->
                try {
                    // End dates are read as UTC; the single "d" also accepts two-digit days, and a
                    // null or unparsable end date yields null, which removes the event.
                    SimpleDateFormat(
                        "yyyy-MM-d HH:mm:ss.S", Locale.getDefault()
                    ).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(dateString)
                } catch (e: Exception) {
                    null
                }
            }
            eventEndDate?.after(now) ?: false
        }
        // Categories are built first and awaited, then the calendar map, so populateView sees both
        // finished.
        categories =
            prepareCategoriesAsync(loadedCategories.toMutableList(), allEvents).await()

        separateMonthAsync(allEvents).await()
        hideProgress()
        populateView()
    }

    private fun populateView() {
        // Categories with no assigned events are hidden; when categories is null, the adapter
        // receives null.
        categoryAdapter.data = categories?.filter { category ->
            !category.assignedEvents.isNullOrEmpty()
        } as? ArrayList<VenueCategory>
        view?.findViewById<CalendarView>(R.id.calendar_view)?.events = events

        if (showedTab == R.id.calendar_tab) {
            // Tab index 1 is taken to be the calendar tab; selecting it also runs onTabSelected.
            requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)?.select()
            requireView().findViewById<View>(R.id.calendar_full_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.feature_category_list).visibility = View.GONE
        }
    }

    /**
     * Runs on Dispatchers.Default and changes assignedEvents on the passed category objects in
     * place before returning the sorted list.
     */
    private fun prepareCategoriesAsync(
        categories: MutableList<VenueCategory>,
        events: List<VenueEvent>
    ) = async(Dispatchers.Default) {
        categories.forEach { category ->
            category.assignedEvents = ArrayList()
            // A category gets each event whose categories list holds an equal category; distinct
            // then drops repeated events.
            category.assignedEvents = events.filter { it.categories?.any { it == category } ?: false }.toMutableList()
            category.assignedEvents = category.assignedEvents?.distinct()?.toMutableList()
        }
        // A synthetic category with id -1 holding every current event is added at the front unless
        // an equal category is already present.
        val topEventCategory = VenueCategory(-1, "Top Events", events)

        if (!categories.contains(topEventCategory)) {
            categories.add(0, topEventCategory)
        }
        // sortBy keeps the order of categories with equal rank; for names Comedy, Bruins and Tours
        // the ranks are 5, 2 and 7, giving Top Events (0), Bruins, Comedy, Tours.
        if (categories.size > 1) {
            categories.sortBy { category ->
                category.order
            }
        }
        return@async categories
    }

    /**
     * Events without a start date are left out of the calendar; the rest are grouped by dateKey,
     * so one key maps to all events sharing it.
     */
    private fun separateMonthAsync(events: List<VenueEvent>) =
        async(Dispatchers.Default) {
            this@TDEventsFragment.events.putAll(
                events.filter { event ->
                    event.eventStartDate != null
                }.groupBy { row ->
                    row.dateKey
                }
            )
        }

    private fun hideSectionLayout() {
        // Cleared at once rather than in the end action, so the selection is gone even while the
        // section is still sliding out.
        selectedCategory = null
        // Slides the section right by the screen width over 500 ms, or by 1000 px when display
        // metrics are unavailable, and hides it when the slide ends.
        requireView().findViewById<View>(R.id.section_layout).animate().withLayer()
            .withStartAction {
                requireView().findViewById<View>(R.id.section_layout).visibility = View.VISIBLE
                animationOngoing = true
            }.withEndAction {
                requireView().findViewById<View>(R.id.section_layout).visibility = View.GONE
                animationOngoing = false
            }.setDuration(500L).setInterpolator(AccelerateDecelerateInterpolator())
            .translationX(resources.displayMetrics?.widthPixels?.toFloat() ?: 1000f)
            .start()
    }

    private fun showSectionLayout() {
        // The section is first moved one screen width to the right and made visible, then slides
        // back to a translation of 0.
        requireView().findViewById<View>(R.id.section_layout).animate().withLayer()
            .withStartAction {
                requireView().findViewById<View>(R.id.section_layout).translationX =
                    resources.displayMetrics?.widthPixels?.toFloat() ?: 1000f
                requireView().findViewById<View>(R.id.section_layout).visibility = View.VISIBLE
                animationOngoing = true
            }.withEndAction {
                animationOngoing = false
            }.setDuration(500L).setInterpolator(AccelerateDecelerateInterpolator())
            .translationX(0f)
            .start()
    }

    /**
     * Names are compared after upper-casing in the US locale, so the entries must be upper case.
     */
    private val categoryOrder = arrayListOf(
        "TOP EVENTS",
        "CONCERTS",
        "BRUINS",
        "CELTICS",
        "FAMILY",
        "COMEDY",
        "OTHER"
    )

    // Categories missing from categoryOrder are sorted after all known ones
    internal val VenueCategory.order: Int
        get() = categoryOrder.indexOf(name?.uppercase(Locale.US)).run {
            // "Celtics" becomes "CELTICS" at index 3; "Tennis" or a null name gives -1 and so
            // ranks 7.
            if (this < 0) categoryOrder.size else this
        }

}
