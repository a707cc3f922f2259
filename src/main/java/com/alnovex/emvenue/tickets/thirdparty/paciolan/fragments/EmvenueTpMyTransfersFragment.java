/*
 * Lists the patron's ticket transfers fetched from the ticketing API, with pull-to-refresh and an
 * empty-state message. onCreateView sets up the host activity's header and tabs, shows the
 * progress bar and starts the fetch. The callback either installs a new adapter over the returned
 * transfers or shows the empty text. The fetched list is kept in ticketsListResponse, and a row
 * tap hands it to EmvenueTpTransferEventsFragment together with the row index.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.adapter.EmvenueTpTfTicketsEventsAdapter;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfersList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTransfersListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;

public class EmvenueTpMyTransfersFragment extends Fragment {
    View rootView;
    RecyclerView verticalTicketRecycler;
    EmvenueTpTfTicketsEventsAdapter emvenueTpTfTicketsEventsAdapter;
    ProgressBar emvenueTpProgressBar;
    TextView myTransferEmpty;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<EmvenueTpMyTransfersList> res = null;
    /**
     * Last non-null transfer list received; the detail navigation reads it, and it is stored
     * before the adapter exists, so any tappable row has data behind it.
     */
    ArrayList<EmvenueTpMyTransfers> ticketsListResponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.emvenue_mytransfers_fragment, container, false);
        init();
        // Shown here and hidden again in every branch of the fetch callback.
        emvenueTpProgressBar.setVisibility(View.VISIBLE);
        callMyTransfersAPI();
        return rootView;
    }

    void init() {
        headerHandling();
        myTransferEmpty = rootView.findViewById(R.id.emptymytransfers_txt);
        verticalTicketRecycler = rootView.findViewById(R.id.vertical_recycler);
        verticalTicketRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        emvenueTpProgressBar = rootView.findViewById(R.id.emvenuetp_transfer_progressbar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_to_refresh);

        // apply style changes to SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        new LinearLayoutManager(getActivity().getApplicationContext());
        // The tab bar lives in the host activity, so that layout must hold tab_layout as a
        // TableLayout, or this assignment fails.
        TableLayout tabLayout = getActivity().findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        // implement setOnRefreshListener event on SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // cancel the Visual indication of a refresh
                        swipeRefreshLayout.setRefreshing(false);
                        // The swipe spinner is dropped at once, and the screen's own progress bar
                        // stands in until the callback hides it.
                        emvenueTpProgressBar.setVisibility(View.VISIBLE);
                        callMyTransfersAPI();
                    }
                }
        );
    }

    void callMyTransfersAPI() {
        EmvenueUtility emvenueUtility = EmvenueUtility.getInstance(getContext());
        // The patron id stored by EmvenueUtility scopes the transfer request.
        String patronId = emvenueUtility.getMyPatronId();
        EmvenueTpAPIService api = new EmvenueTpAPIService(getActivity());
        api.getMyTransfersList(patronId, new EmvenueTpMyTransfersListNotifier() {
            @Override
            public void onResponseSuccess(EmvenueTpMyTransfersList response) {
                Logger.i("", "response success" + response);
                // A null response or a null transfer list is handled like an empty one; only a
                // non-empty list gets an adapter.
                if (response != null && response.getMyTransfers() != null) {
                    ticketsListResponse = response.getMyTransfers();
                    emvenueTpProgressBar.setVisibility(View.GONE);
                    if (ticketsListResponse != null && ticketsListResponse.size() > 0) {
                        callMyTransferTicketsList();
                    } else {
                        emptyMyTransfers();
                    }
                } else {
                    emvenueTpProgressBar.setVisibility(View.GONE);
                    emptyMyTransfers();
                }
            }

            @Override
            public void onResponseFailure() {
                // A failed request shows the user the same empty-state text as having no
                // transfers.
                emvenueTpProgressBar.setVisibility(View.GONE);
                emptyMyTransfers();
            }
        });
    }

    void callMyTransferTicketsList() {
        // Each successful fetch builds a fresh adapter over ticketsListResponse, so a refresh
        // replaces the rows rather than appending to them.
        emvenueTpTfTicketsEventsAdapter = new EmvenueTpTfTicketsEventsAdapter(getActivity(), onSelectedItemListener, ticketsListResponse);
        verticalTicketRecycler.setAdapter(emvenueTpTfTicketsEventsAdapter);
        showMyTransfers();
    }

    public void emptyMyTransfers() {
        verticalTicketRecycler.setVisibility(View.GONE);
        myTransferEmpty.setVisibility(View.VISIBLE);
    }

    public void showMyTransfers() {
        myTransferEmpty.setVisibility(View.GONE);
        verticalTicketRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Reaches into the host activity's layout, so emvenue_tp_toolbar and my_ticket_title must
     * exist there.
     */
    void headerHandling() {
        LinearLayout headerLayout = getActivity().findViewById(R.id.emvenue_tp_toolbar);
        headerLayout.setVisibility(View.VISIBLE);

        TextView myTicketTitle = getActivity().findViewById(R.id.my_ticket_title);

        myTicketTitle.setText(getResources().getString(R.string.emvenue_tp_My_Transfers_title));

    }

    EmvenueTpTfTicketsEventsAdapter.OnSelectedItemListener onSelectedItemListener = new EmvenueTpTfTicketsEventsAdapter.OnSelectedItemListener() {
        @Override
        public void onItemClick(int position) {
            callTransferDetails(position);
        }
    };

    public void callTransferDetails(int position) {
        EmvenueTpTransferEventsFragment emvenueTpTransferEventsFragment = new EmvenueTpTransferEventsFragment();
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // The whole list is passed as a Serializable along with the tapped index, and the detail
        // fragment picks its event from them.
        args.putSerializable("ticketsListResponse", ticketsListResponse);
        emvenueTpTransferEventsFragment.setArguments(args);
        mFragmentTransaction.replace(R.id.frame_container_main, emvenueTpTransferEventsFragment);
        // Back returns here; because replace destroyed this view, onCreateView runs again and the
        // transfers are fetched anew.
        mFragmentTransaction.addToBackStack("tickets_parking_seat_display_fragment");
        mFragmentTransaction.commit();
    }
}
