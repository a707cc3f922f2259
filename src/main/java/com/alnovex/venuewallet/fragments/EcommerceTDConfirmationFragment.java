/*
 * Shows a confirmation screen after events are transferred to a recipient. onCreateView reads the
 * recipient id and the chosen events from the fragment arguments and stamps the screen with the
 * device's current time. It turns each chosen event into a row of name and start date for a
 * vertical RecyclerView, and hides one header: the host activity's where it has one, this screen's
 * own otherwise. The close button logs an analytics click and then hands control to the activity's
 * back handling, while onResume logs a screen view each time the screen returns to the foreground.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.adapter.EcommerceTDConfirmationTicketList;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.model.EcommerceTDConfirmedEventListObject;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;

public class EcommerceTDConfirmationFragment extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView recyclerView;
    private ImageView closeImage;
    private RecyclerView.LayoutManager mLayoutManager;
    private EcommerceTDConfirmationTicketList adapter;
    /**
     * Kept as a field for the fragment's whole life, so onCreateView must clear it before
     * refilling it; a view rebuilt from the back stack would otherwise show every event twice.
     */
    private ArrayList<EcommerceTDConfirmedEventListObject> eventList = new ArrayList<>();
    private TextView recipientIdTxt, transferredDateTxt;
    private String beneficiaryId;
    private String appearanceId="";
    private EcommerceConfigData configResponse;
    EcommerceSelectedEvent selectedEvents;
    RelativeLayout screenHeaderLayout;

    public EcommerceTDConfirmationFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.ecom_td_confirmation_layout, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recipientIdTxt = (TextView)view.findViewById(R.id.transferto_value);
        transferredDateTxt = (TextView)view.findViewById(R.id.transferdate_value);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        closeImage = (ImageView)view.findViewById(R.id.ecomm_close_btn);
        screenHeaderLayout = (RelativeLayout)view.findViewById(R.id.header_layout);
        closeImage.setOnClickListener(this);

        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            // Passing null as the default lets the check below turn both a missing key and a
            // stored null into the empty string, so appearanceId is never null after this block.
            appearanceId = getArguments().getString("appearanceId", null);
            beneficiaryId = getArguments().getString("beneficiaryId");
            selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedTDList");
            recipientIdTxt.setText(beneficiaryId);
            // The transfer time shown is the device clock at the moment the view is built, not a
            // value passed in, so it changes if the view is recreated.
            String currentDate = EcommerceWalletUtility.getCurrentDateTime("EEE, MMM dd, hh:mm aa");
            transferredDateTxt.setText(currentDate);
            if (appearanceId == null)
                appearanceId = "";
        }

        // Hide the host activity's header if present, otherwise hide this screen's own header
        if(((RelativeLayout) getActivity().findViewById(R.id.main_header_layout))!=null){
            headerHandling();
        }else {
            screenHeaderLayout.setVisibility(View.GONE);
        }

        eventList.clear();
        // With no selection, or an empty one, the adapter is still created over an empty list, so
        // the screen shows the recipient and date fields with no rows.
        if(selectedEvents!=null && selectedEvents.getSelectedEventItem().size()>0) {
            for (EcommerceSelectedEventObject item : selectedEvents.getSelectedEventItem()){
                // Only the event name and start date are copied into each row object; nothing else
                // from the selected item is carried over.
                EcommerceTDConfirmedEventListObject eventListObject = new EcommerceTDConfirmedEventListObject();
                eventListObject.setEventName(item.getEventName());
                eventListObject.setStartDate(item.getStartDate());
                eventList.add(eventListObject);
            }
        }
        adapter = new EcommerceTDConfirmationTicketList(getActivity(), this, eventList);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Unlike the check in onCreateView, this looks the header up again and uses it directly, so
     * call it only after confirming main_header_layout is present.
     */
    void headerHandling(){
        RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        headerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with other ids are ignored; the close click is logged before the
        // activity's back handling runs.
        if (v.getId() == R.id.ecomm_close_btn) {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount confirmation screen back pressed");
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first display, so coming back to this screen logs
        // another screen view.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Transfer benefits confirmation screen");
    }

    /**
     * Does nothing when the context is null, as getActivity returns when the fragment is not
     * attached; otherwise it tags the event with the current user id from InitV2Utility and sends
     * it through VzAnalyticsManager.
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
