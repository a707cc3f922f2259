/*
 * Shows an order confirmation screen as an expandable list whose groups and rows come from
 * EcommerceOrderDetailsExpandableAdapter, which is built from the activity alone. onCreateView
 * inflates the layout, then initializeUI wires the close button, the adapter and a group-click
 * listener that flips each group's arrow, and hides the host activity's main header when one
 * exists. The close button logs an analytics click before the activity's back handling; onResume
 * logs a screen view on each resume.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.adapter.EcommerceOrderDetailsExpandableAdapter;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

public class EcommerceTicketConfirmationFragment extends Fragment {
    View view;
    ExpandableListView ecomWalletExpandableListview;
    ImageView paymentCloseImg;
    EcommerceOrderDetailsExpandableAdapter ecommerceOrderDetailsExpandableAdapter;
    public EcommerceTicketConfirmationFragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.ecom_wallet_ticketconfimation_fragment, container, false);
        initializeUI();
        return view;
    }

    /**
     * Must run after the layout is inflated, since every lookup goes through the view field;
     * onCreateView keeps that order.
     */
    public void initializeUI(){
        paymentCloseImg = (ImageView)view.findViewById(R.id.wallet_payment_close);
        ecomWalletExpandableListview = (ExpandableListView)view.findViewById(R.id.ecom_walletexpandablistview);
        // Clearing both default indicators leaves the arrow image in each group row as the only
        // expand marker.
        ecomWalletExpandableListview.setGroupIndicator(null);
        ecomWalletExpandableListview.setChildIndicator(null);
        paymentCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet","Ticket confirmation screen back pressed");
                getActivity().onBackPressed();
            }
        });
        ecommerceOrderDetailsExpandableAdapter = new EcommerceOrderDetailsExpandableAdapter(getActivity());
        ecomWalletExpandableListview.setAdapter(ecommerceOrderDetailsExpandableAdapter);
        ecomWalletExpandableListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Flip the arrow to reflect the state the group is about to switch to
                ImageView arrow = (ImageView) v.findViewById(R.id.ecom_wallet_orderdetail_arrow);
                // This runs before the list toggles the group, so an expanded group is about to
                // collapse and gets the down arrow, while a collapsed one gets the up arrow.
                if (parent.isGroupExpanded(groupPosition)) {
                    arrow.setBackgroundResource(R.drawable.ecom_downarrow);
                } else {
                    arrow.setBackgroundResource(R.drawable.ecom_uparrow);
                }

                // Returning false leaves the click unconsumed, so ExpandableListView still
                // performs the expand or collapse itself.
                return false;
            }
        });
        // This fragment hides the host's main header where the host has one.
        headerHandling();
    }

    void headerHandling(){
        RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        // The null check lets this screen sit in an activity without a main header; nothing is
        // hidden in that case.
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so coming back to this screen logs one more view.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Ticket confirmation screen");
    }

    /**
     * Skips logging when the context is null, as after the fragment has left its activity; each
     * event carries the current user id from InitV2Utility.
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue){
        if(context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }
}
