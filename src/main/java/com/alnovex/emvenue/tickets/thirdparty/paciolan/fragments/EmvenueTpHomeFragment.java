/*
 * Shows a month gallery above a list of one team's events, either ticket events or parking events
 * depending on the buyFrom argument, "tickets" or "parking". Fetched events are cached in the
 * shared EmvenueExternalTicketMaster together with which view last filled the cache. Returning to
 * the same view draws the cached list at once and refetches in the background, while switching
 * views discards the cache. setListRecyclerItems filters the full event list down to one month and
 * fills the visible recycler; month clicks, gallery selection, onResume, swipe-to-refresh and the
 * API callbacks all reach it with scroll_month. Picking an event opens a quantity screen through a
 * shared-element fragment transaction.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpBuyTicketsEventsListAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMonthAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.IOnBackPressed;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpRegularEventsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.GalleryLayoutManager;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.ScaleTransformer;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Home screen listing the ticket or parking events of the selected month.
 */
public class EmvenueTpHomeFragment extends Fragment implements IOnBackPressed {
    /**
     * Index into monthNames, 0 to 11, of the month whose events are shown. The value -1 means no
     * month has been chosen yet, and each reader replaces it with getCurrentMonth before use. It
     * lives as long as the instance, so a view rebuilt on the same instance reopens the last
     * month.
     */
    private int scroll_month = -1;
    private RecyclerView monthRecycler;
    private String[] monthNames;
    private RecyclerView eventsListRecycler;
    private GalleryLayoutManager galleryLayoutManager;
    /**
     * Holds every event from the last successful fetch or from the shared cache, across all
     * months. setListRecyclerItems filters this list and draws nothing while it is null.
     */
    private ArrayList<EmvenueTpBuyTickets> eventsListResponse = null;
    /**
     * Holds only the events of the shown month and is rebuilt by each setListRecyclerItems call.
     * The adapter and the quantity screen's event_details argument both receive this list, so
     * clicked_position indexes into it, not into eventsListResponse.
     */
    private ArrayList<EmvenueTpBuyTickets> res = null;
    /**
     * Static, so it holds the position in res of the last clicked event for every instance and for
     * any class that reads it.
     */
    public static int currentPosition;
    private RecyclerView parkingListRecycler;
    /**
     * Set in onStart so that the gallery's next reported selection is ignored once; the selection
     * listener in initializeUI reads it and clears it.
     */
    public boolean showRecyclerOnce = false;
    private FrameLayout recyclerFrameLayout;
    private FrameLayout monthFrame;
    private ProgressBar eventsListProgress;
    private TextView emptyEventsTxt;
    private SwipeRefreshLayout swipeRefreshLayout;
    View rootView;
    private String fromData;
    /**
     * Passed to both list calls; stays null when the fragment has no arguments.
     */
    private String teamId;
    boolean isParkingItemDetailShow = false;
    private boolean displayUI;

    /**
     * Month list adapter listener.
     */
    private EmvenueTpMonthAdapter.onItemClick onItemClick = new EmvenueTpMonthAdapter.onItemClick() {
        @Override
        public void onClick(int position) {
            // Records the clicked month before refiltering, so later onResume or API callbacks
            // redraw this month instead of the current one, even when no response is held yet.
            monthRecycler.smoothScrollToPosition(position);
            scroll_month = position;
            setListRecyclerItems(position);
        }
    };
    /**
     * Buy tickets event list view adapter listener.
     */
    EmvenueTpBuyTicketsEventsListAdapter.OnSelectedItemListener listner = new EmvenueTpBuyTicketsEventsListAdapter.OnSelectedItemListener() {

        @Override
        public void onDetailClick(int position, View parkingDetailTxt) {
            // currentPosition and quanFragment are static and are set before the quantity fragment
            // is created. quanFragment is then passed as the fragment being left, and it receives
            // the shared-element return transition.
            currentPosition = position;
            EmvenueTpSelectQuantityFragment.quanFragment = EmvenueTpHomeFragment.this;
            logButtonEvent(EmvenueTpHomeFragment.this.getActivity(), "Events Item Clicked", "Emvenue", "Events List");
            EmvenueTpSelectQuantityFragment selectQuantityFragment = new EmvenueTpSelectQuantityFragment();
            Bundle bundle = new Bundle();
            // The quantity screen gets the same buyFrom value, the filtered month list and the
            // index within it. For a click on the third row of the shown month, clicked_position
            // is 2 and transitionName is transition2.
            bundle.putString("buyFrom", fromData);
            bundle.putString("transitionName", "transition" + position);
            bundle.putParcelableArrayList("event_details", res);
            bundle.putInt("clicked_position", position);
            selectQuantityFragment.setArguments(bundle);
            // The clicked row view is the shared element, and its transition name matches the one
            // put in the bundle.
            showFragmentWithTransition(EmvenueTpSelectQuantityFragment.quanFragment, selectQuantityFragment, "buyticketstransition", (View) parkingDetailTxt
                    , "transition" + position);
        }
    };

    @Override
    public boolean onBackPressed() {
        // Reports true for every back press and does no other work here.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before initializeUI because every branch there tests or compares
        // fromData.
        rootView = inflater.inflate(R.layout.emvenue_tp_home_fragment, container, false);
        if (getArguments() != null) {
            fromData = getArguments().getString("buyFrom");
            teamId = getArguments().getString("teamId");
        }
        initializeUI();
        // Delays this fragment's enter transition until startPostponedEnterTransition is called
        // for it.
        postponeEnterTransition();
        return rootView;
    }

    @Override
    public void onStart() {
        // Arms the one-shot skip read by the gallery selection listener. It is set on each start,
        // including a return from the back stack.
        showRecyclerOnce = true;
        super.onStart();
    }

    /**
     * this method to initialize the ui
     */
    public void initializeUI() {
        monthFrame = (FrameLayout) rootView.findViewById(R.id.month_frame);
        monthRecycler = (RecyclerView) rootView.findViewById(R.id.buytickets_filter_month);
        eventsListProgress = (ProgressBar) rootView.findViewById(R.id.eventslist_progress);
        emptyEventsTxt = (TextView) rootView.findViewById(R.id.empty_myevents_txt);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh);
        monthRecycler.setHasFixedSize(true);
        // getShortMonths returns thirteen entries to allow for calendars with a thirteenth month.
        // Keeping twelve aligns indices 0 to 11 with Calendar.MONTH, which getCurrentMonth and
        // scroll_month rely on.
        monthNames = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
        galleryLayoutManager = new GalleryLayoutManager(0);
        galleryLayoutManager.attach(monthRecycler, 0);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());
        final EmvenueTpMonthAdapter entryAdapter = new EmvenueTpMonthAdapter(getActivity(), monthNames, onItemClick);
        monthRecycler.setAdapter(entryAdapter);
        galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                // The first selection after each onStart only clears showRecyclerOnce; later
                // selections refilter the list for the selected position.
                if (!showRecyclerOnce) {
                    setListRecyclerItems(position);
                } else {
                    showRecyclerOnce = false;
                }
            }
        });

        eventsListRecycler = (RecyclerView) rootView.findViewById(R.id.buytickets_events_list_recycler);
        parkingListRecycler = (RecyclerView) rootView.findViewById(R.id.buytickets_parking_list_recycler);
        // Both lists and their frame start hidden. setListRecyclerItems shows the frame and one of
        // the lists only once a month has at least one event.
        eventsListRecycler.setVisibility(View.GONE);
        parkingListRecycler.setVisibility(View.GONE);
        recyclerFrameLayout = (FrameLayout) rootView.findViewById(R.id.recycler_framelayout);
        recyclerFrameLayout.setVisibility(View.GONE);
        // The shared master remembers which view, tickets or parking, last filled its cached list.
        // When that differs from fromData, the cache is discarded so a cached list of the other
        // kind is not drawn. With no previous view recorded, the cache is used as it is.
        if (EmvenueExternalTicketMaster.getInstance(getContext()).getPreviousView() != null) {
            if (!EmvenueExternalTicketMaster.getInstance(getContext()).getPreviousView().equalsIgnoreCase(fromData)) {
                eventsListResponse = null;
                EmvenueExternalTicketMaster.getInstance(getContext()).setBuyTicketsList(null);
                displayUI = true;
            } else {
                displayUI = false;
            }
        }
        // With no cached list, events are fetched and drawn when the response arrives. Both inner
        // branches fetch the same way; only the first also logs a screen view, and it is taken
        // when this instance still holds events from an earlier view.
        if (EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList() == null) {
            if (eventsListResponse != null) {
                if (fromData.equalsIgnoreCase("tickets")) {
                    VzAnalyticsManager.logScreenFwk(getActivity(), "Buytickets-EventsList");
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                    callRegularEventsListAPI(true);
                } else if (fromData.equalsIgnoreCase("parking")) {
                    VzAnalyticsManager.logScreenFwk(getActivity(), "Buyparking-EventsList");
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                    callParkingListAPI(true);
                }
            } else {
                if (fromData.equalsIgnoreCase("tickets")) {
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                    callRegularEventsListAPI(true);
                } else if (fromData.equalsIgnoreCase("parking")) {
                    EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                    callParkingListAPI(true);
                }
            }
        } else {
            // With a cached list, the remembered or current month is drawn at once from the cache
            // and the progress bar is hidden. A refetch still runs, so its callback redraws the
            // list with fresh data.
            if (EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList() != null) {
                eventsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList().getEvents();
            }
            if (scroll_month == -1) {
                scroll_month = getCurrentMonth();
            }
            setListRecyclerItems(scroll_month);
            if (fromData.equalsIgnoreCase("tickets")) {
                EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                callRegularEventsListAPI(true);
            } else if (fromData.equalsIgnoreCase("parking")) {
                EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                callParkingListAPI(true);
            }
            monthRecycler.scrollToPosition(scroll_month);
            monthRecycler.smoothScrollToPosition(scroll_month);
            eventsListProgress.setVisibility(View.GONE);
        }//swipe refresh
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Swipe-to-refresh hides its own spinner at once and shows the progress
                        // bar instead, which the API callbacks hide. Clearing the shared cache
                        // does not clear eventsListResponse, so a failed ticket refetch still
                        // redraws the previous events.
                        swipeRefreshLayout.setRefreshing(false);
                        eventsListProgress.setVisibility(View.VISIBLE);
                        EmvenueExternalTicketMaster.getInstance(getContext()).setBuyTicketsList(null);
                        if (fromData.equalsIgnoreCase("tickets")) {
                            EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("tickets");
                            callRegularEventsListAPI(true);
                        } else if (fromData.equalsIgnoreCase("parking")) {
                            EmvenueExternalTicketMaster.getInstance(getContext()).setPreviousView("parking");
                            callParkingListAPI(true);
                        }
                    }
                }
        );
        headerHandling();
    }

    /**
     * Method to set the list recycler items.
     *
     * @param scroll_month index of the month whose events are shown
     */
    public void setListRecyclerItems(int scroll_month) {
        // Both lists are hidden first. When eventsListResponse is null, the call leaves no list
        // visible and changes nothing else.
        parkingListRecycler.setVisibility(View.GONE);
        eventsListRecycler.setVisibility(View.GONE);
        res = new ArrayList();
        if (eventsListResponse != null) {
            for (int i = 0; i < eventsListResponse.size(); i++) {
                Logger.i("EmvenueTpUtility", EmvenueTpUtility.getDateMonth(eventsListResponse.get(i).getEventDate()));
                // Keeps the events whose month text from getDateMonth equals the short month name
                // at the given index; scroll_month must be 0 to 11 or the array lookup throws. For
                // index 2, only events whose month text equals the third short month name (Mar in
                // an English locale) are kept.
                if (EmvenueTpUtility.getDateMonth(eventsListResponse.get(i).getEventDate()).equals(monthNames[scroll_month])) {
                    res.add(eventsListResponse.get(i));
                }
            }
            if (res != null && res.size() > 0) {

                // fromData picks the list; any value other than tickets, parking included, goes to
                // the parking list here.
                if (fromData.equalsIgnoreCase("tickets")) {
                    buyTicketsList();
                    // A new adapter is built with res on each call, so the list matches the
                    // selected month.
                    final EmvenueTpBuyTicketsEventsListAdapter eventsListAdapter = new EmvenueTpBuyTicketsEventsListAdapter(getActivity(), listner, res);
                    eventsListRecycler.setAdapter(eventsListAdapter);
                    eventsListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    // The chosen month is stored here only when a response exists; with a null
                    // response this method leaves the field unchanged.
                    this.scroll_month = scroll_month;
                    recyclerFrameLayout.setVisibility(View.VISIBLE);
                } else {
                    buyParkingList();
                    final EmvenueTpBuyTicketsEventsListAdapter eventsListAdapter = new EmvenueTpBuyTicketsEventsListAdapter(getActivity(), listner, res);
                    parkingListRecycler.setAdapter(eventsListAdapter);
                    parkingListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    this.scroll_month = scroll_month;
                    recyclerFrameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no events in this month, the empty message is shown, but
                // recyclerFrameLayout keeps whatever visibility it had.
                this.scroll_month = scroll_month;
                emptyEventsList();
            }
        }
    }

    /**
     * Method to get the current month.
     *
     * @return the zero-based index of the current month
     */
    private int getCurrentMonth() {

        // Calendar.MONTH is zero-based, so in March this returns 2, a direct index into
        // monthNames.
        return Calendar.getInstance().get(Calendar.MONTH);
    }


    /**
     * this method to call Buy Tickets API call
     */
    void callRegularEventsListAPI(final boolean displayUI) {
        // displayUI decides whether a successful response is drawn; when false, the response only
        // refreshes the shared cache and eventsListResponse. Every call shown here passes true.
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.getRegularEventsListCall(teamId, new EmvenueTpRegularEventsListNotifier() {
            @Override
            public void onRegularEventsListSuccess(EmvenueTpRegularEventsList regularEventsList) {
                Logger.e("", "getRegularEventsListCall Success");
                // A response is cached and drawn only when it and its event list are non-null;
                // otherwise the empty message is shown and the cache is left alone.
                if (regularEventsList != null && regularEventsList.getEvents() != null) {
                    // Storing the response in the shared master lets a later instance opened for
                    // the same view draw it at once through the cached branch of initializeUI.
                    EmvenueExternalTicketMaster.getInstance(getContext()).setBuyTicketsList(regularEventsList);
                    eventsListResponse = regularEventsList.getEvents();
                    if (displayUI) {
                        // A month chosen while the call was running is kept; only the -1 sentinel
                        // falls back to the current month.
                        if (scroll_month == -1) {
                            scroll_month = getCurrentMonth();
                        }
                        setListRecyclerItems(scroll_month);

                        monthRecycler.scrollToPosition(scroll_month);
                        monthRecycler.smoothScrollToPosition(scroll_month);
                        eventsListProgress.setVisibility(View.GONE);
                        Logger.i("", "current month is" + scroll_month);
                    }
                } else {
                    emptyEventsList();
                }
            }

            @Override
            public void onRegularEventsListFailure(String message) {
                Logger.e("", "getRegularEventsListCall fail");
                // On failure, whatever response is already held is shown for the current month. If
                // none was ever received, the empty message is shown.
                if (eventsListResponse != null) {
                    if (scroll_month == -1) {
                        scroll_month = getCurrentMonth();
                    }
                    setListRecyclerItems(scroll_month);
                } else {
                    emptyEventsList();
                }
                eventsListProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * this method to call Buy Parking API call
     */
    void callParkingListAPI(final boolean displayUI) {
        // Follows the same flow as the ticket call, but for parking events. On failure it differs:
        // it keeps the current screen when events are already held and shows the empty message
        // only when none ever arrived.
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.getParkingListCall(teamId, new EmvenueTpRegularEventsListNotifier() {
            @Override
            public void onRegularEventsListSuccess(EmvenueTpRegularEventsList regularEventsList) {
                if (regularEventsList != null && regularEventsList.getEvents() != null) {
                    EmvenueExternalTicketMaster.getInstance(getContext()).setBuyTicketsList(regularEventsList);
                    eventsListResponse = regularEventsList.getEvents();
                    if (displayUI) {
                        if (scroll_month == -1) {
                            scroll_month = getCurrentMonth();
                        }
                        setListRecyclerItems(scroll_month);
                        monthRecycler.scrollToPosition(scroll_month);
                        monthRecycler.smoothScrollToPosition(scroll_month);
                        eventsListProgress.setVisibility(View.GONE);
                        Logger.i("", "current month is" + scroll_month);
                    }
                } else {
                    emptyEventsList();
                }
            }

            @Override
            public void onRegularEventsListFailure(String message) {
                if (eventsListResponse == null) {
                    emptyEventsList();
                }
                eventsListProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * this method is to display empty list.
     */
    public void emptyEventsList() {
        // Leaves parkingListRecycler and recyclerFrameLayout as they are; setListRecyclerItems
        // hides both lists before calling this.
        monthFrame.setVisibility(View.VISIBLE);
        eventsListRecycler.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyEventsTxt.setVisibility(View.VISIBLE);
    }

    /**
     * This method is to display Buy tickets event list.
     */
    public void buyTicketsList() {
        // buyTicketsList and buyParkingList mirror each other: each shows its own list and hides
        // the other list and the empty message.
        monthFrame.setVisibility(View.VISIBLE);
        parkingListRecycler.setVisibility(View.GONE);
        eventsListRecycler.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyEventsTxt.setVisibility(View.GONE);
    }

    /**
     * This method is to display BuyParking event list.
     */
    public void buyParkingList() {
        monthFrame.setVisibility(View.VISIBLE);
        eventsListRecycler.setVisibility(View.GONE);
        parkingListRecycler.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        emptyEventsTxt.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume after the view is created, so a cached list is redrawn for the
        // stored month. With no cache nothing is drawn, and a pending fetch fills the list when it
        // returns.
        if (EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList() != null) {
            eventsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getBuyTicketsList().getEvents();
            if (scroll_month == -1) {
                scroll_month = getCurrentMonth();
            }
            // For index 0, the month adapter is replaced by a new one instead of scrolling, which
            // rebinds every month item. Other months scroll the gallery to the stored index.
            if (scroll_month == 0) {
                setListRecyclerItems(scroll_month);
                final EmvenueTpMonthAdapter entryAdapter = new EmvenueTpMonthAdapter(getActivity(), monthNames, onItemClick);
                monthRecycler.setAdapter(entryAdapter);
            } else {
                setListRecyclerItems(scroll_month);

                monthRecycler.scrollToPosition(scroll_month);
                monthRecycler.smoothScrollToPosition(scroll_month);
            }
            eventsListProgress.setVisibility(View.GONE);
            Logger.i("", "current month is" + scroll_month);
        }

    }

    /**
     * headerHandling method to initialize the header UI and set header value
     */
    void headerHandling() {
        // The header views are looked up in the hosting activity, not in rootView, so the
        // activity's layout must contain these ids.
        RelativeLayout parkingDetailMainHeaderLayout = (RelativeLayout) getActivity().findViewById(R.id.buy_tickets_header_main);
        parkingDetailMainHeaderLayout.setVisibility(View.VISIBLE);
        ImageView parkingDetailBackImage = (ImageView) getActivity().findViewById(R.id.emvenue_tp_back_img);
        TextView parkingDetailHeaderText = (TextView) getActivity().findViewById(R.id.emvenue_tp_header_txt);
        parkingDetailBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes the whole activity rather than popping a fragment.
                getActivity().finish();
            }
        });
        // The header text depends on fromData; any other value leaves the header text unchanged.
        if (fromData.equalsIgnoreCase("tickets")) {
            parkingDetailHeaderText.setText(getResources().getString(R.string.emvenue_tp_buytickets));
        } else if (fromData.equalsIgnoreCase("parking")) {
            parkingDetailHeaderText.setText(getResources().getString(R.string.emvenue_tp_buyparking));
        }
    }

    /**
     * Method to show the fragment.
     */
    public void showFragmentWithTransition(Fragment existingFragment, Fragment newFragment, String name, View sharedView, String transitionName) {
        // Marks that a detail screen has been opened; the flag is set even when the back stack
        // already holds the entry.
        isParkingItemDetailShow = true;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // With flags 0, popBackStackImmediate returns true when an entry named name is on the back
        // stack and pops back to it. A new transaction is built only when no such entry exists.
        // The name also serves as the fragment tag and back stack name, buyticketstransition for
        // event clicks.
        if (!fragmentManager.popBackStackImmediate(name, 0)) {
            // Transition objects are set only on API 21 and later; earlier versions get a plain
            // replace.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                existingFragment.setSharedElementReturnTransition(TransitionInflater.from(getActivity())
                        .inflateTransition(R.transition.default_transition));
                existingFragment.setExitTransition(TransitionInflater.from(getActivity())
                        .inflateTransition(android.R.transition.no_transition));
                newFragment.setSharedElementEnterTransition(TransitionInflater.from(getActivity())
                        .inflateTransition(R.transition.default_transition));
                newFragment.setEnterTransition(TransitionInflater.from(getActivity())
                        .inflateTransition(android.R.transition.no_transition));
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.buytickets_framecontainer_main, newFragment, name);
            transaction.addToBackStack(name);
            // addSharedElement pairs sharedView with the view carrying transitionName in the new
            // fragment's layout.
            transaction.addSharedElement(sharedView, transitionName);
            transaction.commit();
        }
    }

    /**
     * Method to throw the analytic event for buy ticket list screen.
     *
     * @param context       context used to look up the user id
     * @param eventType     type of the event
     * @param eventCategory category of the event
     * @param screenName    value of the event
     */
    private void logButtonEvent(Context context, String eventType, String eventCategory, String screenName) {
        // Builds one analytics event per call, storing screenName as the event value; the user id
        // is looked up through InitV2Utility with the given context.
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(screenName);
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
