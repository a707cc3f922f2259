/*
 * Shows the tickets for the stored patron id one month at a time. A horizontal strip of twelve
 * short month names picks the month, and a vertical list shows the tickets tagged with that month.
 * The list is fetched through EmvenueTpAPIService, and each ticket is tagged with a month name.
 * The tagged list is then stored in the EmvenueExternalTicketMaster singleton, so init and
 * onResume can redraw from it without waiting for the network. The selected month index is kept in
 * scroll_month and copied into the static EmvenueTpTicketsActivity.scrollMonth, which init reads
 * back, so a recreated fragment reopens on the same month. setListRecyclerItems filters and
 * chooses between the list and the per-month empty message, while emptyMyTicketsMonth handles a
 * missing or failed response.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpMyTicketsScanActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMonthAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpMyTicketsListCartAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTicketsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpReceivedTransfersNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpUtility;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.GalleryLayoutManager;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.widget.ScaleTransformer;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class EmvenueTpMyTicketsFragment extends Fragment {
    private static final String MY_PATRON_ID = "patronId";
    View rootView;
    RecyclerView monthRecycler, verticalTicketRecycler;
    EmvenueTpMyTicketsListCartAdapter recycleAdapter;
    ProgressBar emvenueTpProgressBar;
    TextView myTicketsEmpty;
    FrameLayout monthFrame;
    RelativeLayout refreshTicketsBottomLayout;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Full ticket list with month tags; it stays null until the cache or a successful response
     * supplies one, and null is what makes the empty-state methods show the try-again layout.
     */
    ArrayList<EmvenueTpMyTickets> ticketsListResponse = null;
    /**
     * Tickets of the month now shown, rebuilt on each filter; the ticket click listener serializes
     * this list, so the clicked position indexes into it and not into the full list.
     */
    ArrayList<EmvenueTpMyTickets> res = null;
    /**
     * Selected month index, 0 for the first month through 11; -1 means none chosen yet, and each
     * load path then falls back to the current calendar month.
     */
    private int scroll_month = -1;
    int checkCount = 0;
    private GalleryLayoutManager galleryLayoutManager;
    private String[] monthNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mytickets_fragment, container, false);
        init();
        return rootView;
    }

    @Override
    public void onResume() {
        // Redraws from the shared cached list each time the fragment resumes; if nothing is cached
        // yet, the fetch started by init draws the screen instead.
        super.onResume();

        if(EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList()!=null){
            ticketsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList().getMyTickets();

            if (scroll_month == -1) {
                scroll_month = getCurrentMonth();
                EmvenueTpTicketsActivity.scrollMonth = scroll_month;
            }
            // For the first month the month adapter is rebuilt instead of scrolling the strip to
            // position 0.
            if(scroll_month==0){
                setListRecyclerItems(scroll_month);
                EmvenueTpMonthAdapter monthAdapter = new EmvenueTpMonthAdapter(getActivity(), monthNames, onItemClick);
                monthRecycler.setAdapter(monthAdapter);
            }else {
                setListRecyclerItems(scroll_month);
                monthRecycler.scrollToPosition(scroll_month);
                monthRecycler.smoothScrollToPosition(scroll_month);
            }

            emvenueTpProgressBar.setVisibility(View.GONE);
            Logger.i("","current month is"+scroll_month);
        }
    }

    void init() {

        // Restores the month chosen by an earlier instance of this fragment, or -1 if none was
        // chosen.
        scroll_month = EmvenueTpTicketsActivity.scrollMonth;
        myTicketsEmpty = (TextView) rootView.findViewById(R.id.emptymytickets_txt);
        monthRecycler = (RecyclerView) rootView.findViewById(R.id.filter_month);
        emvenueTpProgressBar = (ProgressBar) rootView.findViewById(R.id.emvenuetp_progressbar);
        monthFrame = (FrameLayout) rootView.findViewById(R.id.month_frame);
        refreshTicketsBottomLayout = (RelativeLayout) rootView.findViewById(R.id.refresh_tickets_bottom_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is dismissed at once and the centre progress bar shows the
                // reload instead; the cache is not cleared, so a failed reload redraws from the
                // in-memory list.
                swipeRefreshLayout.setRefreshing(false);
                emvenueTpProgressBar.setVisibility(View.VISIBLE);
                callMyTicketsListAPI(true);
            }
        });


        // getShortMonths can return a thirteenth entry (empty for the Gregorian calendar), so the
        // copy keeps twelve names, matching the Calendar.MONTH indexes 0 to 11 that scroll_month
        // holds.
        monthNames = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);

        galleryLayoutManager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
        galleryLayoutManager.attach(monthRecycler,0);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());
        EmvenueTpMonthAdapter monthAdapter = new EmvenueTpMonthAdapter(getActivity(), monthNames, onItemClick);
        monthRecycler.setAdapter(monthAdapter);
        galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                // The position is wrapped into 0 to 11 before it indexes monthNames; for example,
                // position 14 gives 2, the third month.
                int pos = position % monthNames.length;
                setListRecyclerItems(pos);
            }
        });

        verticalTicketRecycler = (RecyclerView) rootView.findViewById(R.id.vertical_recycler);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        verticalTicketRecycler.setLayoutManager(linearLayoutManager);

        refreshTicketsBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emvenueTpProgressBar.setVisibility(View.VISIBLE);
                // Unlike the swipe refresh, this clears the shared cache before fetching, so after
                // a failed fetch later onResume calls find nothing cached and redraw nothing.
                EmvenueExternalTicketMaster.getInstance(getContext()).setTicketsList(null);
                callMyTicketsListAPI(true);
            }
        });


        // Shows the host activity's tab bar and toolbar, so the fragment must already be attached
        // to an activity that has those views.
        headerHandling();

        // Starts with the list views visible; the filter or an empty-state method adjusts them
        // once the data is known.
        myTicketsList();

        // With no shared cached list, fetch and draw once the response arrives. An in-memory list
        // from this instance is drawn on the fresh views when the response or failure arrives.
        if(EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList()==null) {
            callMyTicketsListAPI(true);
        }else {
            ticketsListResponse = EmvenueExternalTicketMaster.getInstance(getContext()).getTicketsList().getMyTickets();

            if (scroll_month == -1) {
                scroll_month = getCurrentMonth();
                EmvenueTpTicketsActivity.scrollMonth = scroll_month;
            }
            setListRecyclerItems(scroll_month);
            // Draws from the cache at once, then refreshes in the background without redrawing;
            // the new list only reaches the cache and ticketsListResponse and shows on the next
            // month change or resume.
            callMyTicketsListAPI(false);
            monthRecycler.scrollToPosition(scroll_month);
            monthRecycler.smoothScrollToPosition(scroll_month);
            emvenueTpProgressBar.setVisibility(View.GONE);
        }
    }


    private int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so January gives 0, which lines up with monthNames.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    public void setListRecyclerItems(int scroll_month){
        // Keeps only tickets whose month tag equals monthNames[scroll_month], so the index must be
        // 0 to 11 or the lookup throws, and untagged tickets never appear. When
        // ticketsListResponse is null nothing changes: the views stay as they are and the month is
        // not recorded.
        res = new ArrayList<EmvenueTpMyTickets>();
            if (ticketsListResponse != null) {
                for (int i = 0; i < ticketsListResponse.size(); i++) {
                    if (ticketsListResponse.get(i).getItemMonthName() != null && ticketsListResponse.get(i).getItemMonthName().equals(monthNames[scroll_month])) {
                        res.add(ticketsListResponse.get(i));
                    }
                }
                if (res != null && res.size() > 0) {
                    myTicketsList();
                    recycleAdapter = new EmvenueTpMyTicketsListCartAdapter(getActivity(), listner, res);
                    verticalTicketRecycler.setAdapter(recycleAdapter);
                    this.scroll_month = scroll_month;
                    EmvenueTpTicketsActivity.scrollMonth=scroll_month;
                } else {
                    this.scroll_month = scroll_month;
                    EmvenueTpTicketsActivity.scrollMonth=scroll_month;
                    // An empty month keeps the month strip visible so the user can still pick
                    // another month.
                    emptyMyTickets();
                }
            }

    }



    public void emptyMyTickets() {
        // Per-month empty state: the month strip and swipe refresh stay usable while only the
        // ticket list is hidden.
        monthFrame.setVisibility(View.VISIBLE);
        verticalTicketRecycler.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        myTicketsEmpty.setVisibility(View.VISIBLE);
        myTicketsEmpty.setText(R.string.emvenue_tp_my_tickets_selected_month_empty);
        //if the list is null because of a web service error then show the Try Again button
        if (ticketsListResponse == null) {
            refreshTicketsBottomLayout.setVisibility(View.VISIBLE);
        }
    }
    public void emptyMyTicketsMonth() {
        // Whole-screen empty state, used when a response has no ticket list or a fetch fails with
        // nothing in memory. It hides the month strip, list and swipe layout, leaving either the
        // try-again layout or the no-tickets message.
        emvenueTpProgressBar.setVisibility(View.GONE);
        //if the list is null because of a web service error then show the Try Again button
        if (ticketsListResponse == null) {
            refreshTicketsBottomLayout.setVisibility(View.VISIBLE);
        } else {
            myTicketsEmpty.setVisibility(View.VISIBLE);
            myTicketsEmpty.setText(R.string.emvenue_tp_my_tickets_empty);
        }
        monthFrame.setVisibility(View.GONE);
        verticalTicketRecycler.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    public void myTicketsList() {
        // Shows the list layout and hides both the empty message and the try-again layout.
        monthFrame.setVisibility(View.VISIBLE);
        verticalTicketRecycler.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        myTicketsEmpty.setVisibility(View.GONE);
        refreshTicketsBottomLayout.setVisibility(View.GONE);

    }



    void callReceivedTransfersAPI() {
        // Only logs the outcome of the received-transfers request; nothing on screen changes.
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.receivedTransfers("", new EmvenueTpReceivedTransfersNotifier() {
            @Override
            public void onResponseSuccess(EmvenueTpMyTransfers receivedTransfers) {
                if (receivedTransfers != null) {
                    Logger.i("", "ReceivedTransfersSuccess:::" + receivedTransfers);
                }
            }

            @Override
            public void onResponseFailure(String error) {
                Logger.i("", "ReceivedTransfersFailed:::");
            }
        });
    }



    //get the my tickets List
    void callMyTicketsListAPI(final boolean displayUI) {
        // The request uses the patron id held by EmvenueUtility, and the outcome arrives through
        // one of the two notifier callbacks below.
        String patronId = EmvenueUtility.getInstance(getContext()).getMyPatronId();
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.getMyTicketsList(patronId, new EmvenueTpMyTicketsListNotifier() {
            @Override
            public void getMyTicketsListSuccess(EmvenueTpmyTicketsList emvenueTpmyTicketsList) {
                Logger.i("","response is success"+emvenueTpmyTicketsList);
                String jsonData = new Gson().toJson(emvenueTpmyTicketsList);
                // A null body or a null ticket list goes to the whole-screen empty state even for
                // a background refresh with displayUI false.
                if (emvenueTpmyTicketsList != null && emvenueTpmyTicketsList.getMyTickets() != null) {
                    ticketsListResponse = emvenueTpmyTicketsList.getMyTickets();

                    // tag each ticket with the short month name of its date
                    for(int i=0; i< ticketsListResponse.size(); i++){
                        if(ticketsListResponse.get(i).getItemDateTime()!=null){
                            for(int j=0;j<monthNames.length;j++){
                                // A ticket takes the first month name equal to either getDateMonth
                                // or getMonth of its date string; a null date or no match leaves
                                // its tag unset, so the ticket shows under no month.
                                if(EmvenueTpUtility.getDateMonth(ticketsListResponse.get(i).getItemDateTime()).equals(monthNames[j])
                                        || EmvenueTpUtility.getMonth(ticketsListResponse.get(i).getItemDateTime()).equals(monthNames[j])){
                                    ticketsListResponse.get(i).setItemMonthName(monthNames[j]);
                                    break;
                                }
                            }
                        }
                    }
                    // The tagged list goes into a new container in the shared
                    // EmvenueExternalTicketMaster, which init and onResume read on later visits.
                    EmvenueTpmyTicketsList emvenueTpmyTicketsList1 = new EmvenueTpmyTicketsList();
                    emvenueTpmyTicketsList1.setMyTickets(ticketsListResponse);
                    EmvenueExternalTicketMaster.getInstance(getContext()).setTicketsList(emvenueTpmyTicketsList1);

                    // With displayUI false only the data is refreshed, and the screen keeps what
                    // init drew from the cache.
                    if (displayUI) {
                        if (scroll_month == -1) {
                            scroll_month = getCurrentMonth();
                            EmvenueTpTicketsActivity.scrollMonth = scroll_month;
                        }
                        setListRecyclerItems(scroll_month);
                        monthRecycler.scrollToPosition(scroll_month);
                        monthRecycler.smoothScrollToPosition(scroll_month);
                        emvenueTpProgressBar.setVisibility(View.GONE);
                        Logger.i("","current month is"+scroll_month);
                    }
                } else {
                    emptyMyTicketsMonth();
                }
            }

            @Override
            public void getMyTicketsListFailure(String error) {
                // A failure keeps any list already in memory and redraws the selected month from
                // it; with none, the whole-screen empty state offers the try-again layout.
                if (ticketsListResponse != null) {
                    if (scroll_month == -1) {
                        scroll_month = getCurrentMonth();
                        EmvenueTpTicketsActivity.scrollMonth = scroll_month;
                    }
                    setListRecyclerItems(scroll_month);
                } else {
                    emptyMyTicketsMonth();
                }
                emvenueTpProgressBar.setVisibility(View.GONE);
            }
        });
    }
    private EmvenueTpMonthAdapter.onItemClick onItemClick = new EmvenueTpMonthAdapter.onItemClick() {
        @Override
        public void onClick(int position) {
            // Tapping a month scrolls the strip to it and records the choice in the field and the
            // activity's static copy before filtering.
            monthRecycler.smoothScrollToPosition(position);
            scroll_month = position;
            EmvenueTpTicketsActivity.scrollMonth=scroll_month;
            setListRecyclerItems(position);

        }
    };

    //Handling the Header
    void headerHandling() {
        TableLayout emvenueTabLayout=(TableLayout) getActivity().findViewById(R.id.tab_layout);
        emvenueTabLayout.setVisibility(View.VISIBLE);
        LinearLayout emvenueToolBarMyTickets = (LinearLayout) getActivity().findViewById(R.id.emvenue_tp_toolbar);
        emvenueToolBarMyTickets.setVisibility(View.VISIBLE);
        TextView title = (TextView) getActivity().findViewById(R.id.my_ticket_title);
        title.setText(getResources().getString(R.string.emvenue_tp_fragment_tickets_segmented_title_Tickets));
    }

    EmvenueTpMyTicketsListCartAdapter.OnSelectedItemListener listner = new EmvenueTpMyTicketsListCartAdapter.OnSelectedItemListener() {
        @Override
        public void ondetailClick(int pos) {
            // The scan screen receives the selected month's tickets as JSON under tickets_details
            // and the tapped index under clicked_position, so pos refers to an entry of res.
            Intent intent = new Intent(getActivity(), EmvenueTpMyTicketsScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("tickets_details", new Gson().toJson(res));
            bundle.putInt("clicked_position", pos);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };


}
