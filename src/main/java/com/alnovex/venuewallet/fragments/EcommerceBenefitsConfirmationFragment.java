/*
 * Builds the read-only confirmation screen shown after benefits are transferred, filling it from
 * the argument bundle (config, appearance id, transfer response and selected events). onCreateView
 * inflates the layout and sets recipient email, amount, transfer time and either the first
 * selected event's details or the event start date. It also hides the activity's main header when
 * one exists. The close button logs an analytics event and triggers back navigation, and each
 * onResume logs a screen view.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.model.EcommerceTransferBenefitsResponse;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * Listens for clicks itself; only the close image is registered, so onClick handles just that id.
 */
public class EcommerceBenefitsConfirmationFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView recipientIdTxt, transferredDateTxt, transferAmountTxt,transferBenefitsTxt;
    RelativeLayout screenHeaderLayout;
    private EcommerceSelectedEvent selectedEvents;
    private ImageView closeImage;
    private EcommerceTransferBenefitsResponse transferBenefitsResponse;
    /**
     * Starts empty and is reset to empty after argument parsing when the bundle has no
     * appearanceId, so it is never left null once arguments exist.
     */
    private String appearanceId = "";
    private TextView eventDateText, discountItemName,discountItemValidity,transferBenefitsTitle;
    private ImageView discountItemImage;
    private LinearLayout itemsParentLayout;
    private View recyclerDivider;
    private EcommerceConfigData configResponse;

    public EcommerceBenefitsConfirmationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecom_benefits_confirmation_layout, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recipientIdTxt = view.findViewById(R.id.transferto_value);
        transferredDateTxt = view.findViewById(R.id.transferdate_value);
        transferAmountTxt = view.findViewById(R.id.transferto_amount_value);
        transferBenefitsTxt = view.findViewById(R.id.transferto_benefits_value);
        transferBenefitsTitle = view.findViewById(R.id.transferto_benefits);
        eventDateText = view.findViewById(R.id.sub_title_txt);
        discountItemImage =  view.findViewById(R.id.discountitem_image);
        discountItemName =  view.findViewById(R.id.discountitem_name);
        discountItemValidity =  view.findViewById(R.id.discountitem_validity);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        closeImage =  view.findViewById(R.id.ecomm_close_btn);
        screenHeaderLayout = view.findViewById(R.id.header_layout);
        closeImage.setOnClickListener(this);
        recyclerView.setVisibility(View.GONE);
        recyclerDivider = view.findViewById(R.id.recycler_divider);
        recyclerDivider.setVisibility(View.GONE);
        itemsParentLayout = view.findViewById(R.id.items_parent_layout);
        // Sets the starting visibility of the items block from the transfer-suite flag; when
        // arguments exist, one of the branches below overrides it, so the flag only decides the
        // result when there are no arguments.
        if(VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag()){
            itemsParentLayout.setVisibility(View.VISIBLE);
        } else{
            itemsParentLayout.setVisibility(View.GONE);
        }
        // Without arguments no field is filled and the text views keep whatever the layout
        // defines.
        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            appearanceId = getArguments().getString("appearanceId", null);
            transferBenefitsResponse = (EcommerceTransferBenefitsResponse) getArguments().getSerializable("transferBenefitsResponse");
            selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedEvents");
            if (transferBenefitsResponse!=null) {
                // Each link of the chain is checked, so the recipient text is set only when
                // target, user and email are all present.
                if(transferBenefitsResponse.getTargetSv() != null && transferBenefitsResponse.getTargetSv().getAppUser() != null && transferBenefitsResponse.getTargetSv().getAppUser().getEmail() != null){
                    recipientIdTxt.setText(transferBenefitsResponse.getTargetSv().getAppUser().getEmail());
                }
                // Formats to two decimals with a dollar prefix, e.g. an amount of 12.5 becomes
                // "$12.50".
                transferAmountTxt.setText("$"+String.format("%.2f", transferBenefitsResponse.getTransactionAmount()));
                transferBenefitsTxt.setText("Yes");
                // The start date is reformatted as day name, month, day, year and 12-hour time
                // with an AM/PM marker; it only shows when the else branch below makes the date
                // text visible.
                if(transferBenefitsResponse.getTargetSv() != null && transferBenefitsResponse.getTargetSv().getStartDate() != null) {
                    eventDateText.setText(EcommerceWalletUtility.changeDate(transferBenefitsResponse.getTargetSv().getStartDate(), "EEE, MMM dd, yyyy hh:mmaa"));
                }
            }
            // With at least one selected event, the event card is shown instead of the date line
            // and the benefits row appears; only the first event in the list is displayed, even
            // when several are selected.
            if (selectedEvents!=null && selectedEvents.getSelectedEventItem()!=null && selectedEvents.getSelectedEventItem().size()>0) {
                itemsParentLayout.setVisibility(View.VISIBLE);
                eventDateText.setVisibility(View.GONE);
                transferBenefitsTxt.setVisibility(View.VISIBLE);
                transferBenefitsTitle.setVisibility(View.VISIBLE);
                EcommerceSelectedEventObject selectedEventsObject = selectedEvents.getSelectedEventItem().get(0);
                if(selectedEventsObject!=null && selectedEventsObject.getEventName()!=null){
                    discountItemName.setText(selectedEventsObject.getEventName());
                }
                // Uses the same date pattern as the event date line so both views read alike.
                if(selectedEventsObject!=null && selectedEventsObject.getStartDate()!=null){
                    discountItemValidity.setText(EcommerceWalletUtility.changeDate(selectedEventsObject.getStartDate(), "EEE, MMM dd, yyyy hh:mmaa"));
                }
                if(selectedEventsObject!=null && selectedEventsObject.getImageURL()!=null){
                    ImageLoader.load(selectedEventsObject.getImageURL())
                            .into(discountItemImage);
                }
            } else{
                // With no selected events the date line is shown and the benefits row and item
                // block are hidden, which overrides the flag-based visibility set earlier.
                eventDateText.setVisibility(View.VISIBLE);
                transferBenefitsTxt.setVisibility(View.GONE);
                transferBenefitsTitle.setVisibility(View.GONE);
                itemsParentLayout.setVisibility(View.GONE);
            }
            // The transfer date shown is the device's current time at view creation, not a value
            // from the response, and its pattern omits the year.
            String currentDateTime = EcommerceWalletUtility.getCurrentDateTime("EEE, MMM dd, hh:mmaa");
            transferredDateTxt.setText(currentDateTime);
            // getString with a null default returns null when the key is absent, so this restores
            // the empty default.
            if (appearanceId == null) {
                appearanceId = "";
            }
        }
        // Looks up the header first because headerHandling repeats the lookup without a null
        // check; it must only be called once the header is known to exist.
        RelativeLayout mainScreenHeader = getActivity().findViewById(R.id.main_header_layout);
        if(mainScreenHeader != null){
            headerHandling();
        }
        return view;
    }

    /**
     * used to manage header
     */
    void headerHandling() {
        RelativeLayout mainScreenHeader = getActivity().findViewById(R.id.main_header_layout);
        mainScreenHeader.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Logs before navigating back so the event is recorded while the activity is still
        // available.
        if (v.getId() == R.id.ecomm_close_btn) {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Benefits confirmation screen back pressed");
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen logs another screen view.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer benefits confirmation");
    }

    /**
     * used to log analytics events which are logged to fwk
     * @param context - context
     * @param eventType - event type
     * @param eventCategory - event category
     * @param eventValue - event value
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
        // A null context, as getActivity returns when the fragment is detached, skips logging
        // entirely.
        if (context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            // Screen reference and session id are always sent as empty strings from this screen.
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }
}
