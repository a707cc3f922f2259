/*
 * Collects a recipient's name, email and message and sends the selected events' offerings to that
 * recipient. The complete button hides the keyboard, validates the fields, and then asks in a
 * three-button dialog. Continue sends one offering-shares request per selected event, "no" opens a
 * deep link, and cancel only closes the dialog. All responses share benefitOfferApiResponseCount,
 * and only the response that arrives when the counter reaches the last index acts. That response
 * hides the progress bar and either replaces this screen with EcommerceTDConfirmationFragment or
 * shows the error.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesRequestBody;
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse;
import com.alnovex.venuewallet.model.EcommerceSelectedEvent;
import com.alnovex.venuewallet.model.EcommerceSelectedEventObject;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;

public class EcommerceTDAddRecipientFragment extends Fragment implements View.OnClickListener {
    private ImageView closeImage;
    private View view;
    private EditText firstNameEdt, lastNameEdt, emailEdt, messageEdt;
    private TextView discountTransferBtn;
    private String appearanceId = "";
    private EcommerceConfigData configResponse;
    EcommerceSelectedEvent selectedEvents;
    private ProgressBar progressBar;
    Utility utility;
    /**
     * Offering ids taken from the arguments; the same ids are copied into the request for every
     * selected event.
     */
    private ArrayList<String> benefitApplicableList = new ArrayList<>();
    private ViewGroup container = null;
    RelativeLayout screenHeaderLayout;
    /**
     * Reset to 0 for each batch and raised by every response except the final one. With 3 selected
     * events, the first two responses take it from 0 to 1 and then 2. The third finds 2 == 3 - 1
     * and finishes the flow.
     */
    int benefitOfferApiResponseCount = 0;
    /**
     * Holds the email text as typed, without trimming, once validation passes; it is passed to the
     * confirmation screen, while the request itself uses the trimmed text.
     */
    String beneficiaryId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecomm_tdaddrecipient_layout, container, false);
        this.container = container;
        firstNameEdt = view.findViewById(R.id.tdrecipient_firstname);
        lastNameEdt = view.findViewById(R.id.tdrecipient_lastname);
        emailEdt = view.findViewById(R.id.tdrecipient_email);
        messageEdt = view.findViewById(R.id.tdrecipient_message);
        discountTransferBtn = view.findViewById(R.id.tdrecipient_complete_transfer_btn);
        progressBar = view.findViewById(R.id.ecom_progressbar);
        discountTransferBtn.setOnClickListener(this);
        closeImage = view.findViewById(R.id.ecomm_close_btn);
        closeImage.setOnClickListener(this);
        screenHeaderLayout = view.findViewById(R.id.header_layout);
        utility = new Utility();
        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) (getArguments().getSerializable("configResponse"));
            appearanceId = getArguments().getString("appearanceId", null);
            selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedTDList");
            benefitApplicableList = getArguments().getStringArrayList("benefitApplicableList");
            // A missing "appearanceId" yields the null default, replaced with "" so the bundle
            // forwarded to the confirmation screen carries an empty string instead.
            if (appearanceId == null) {
                appearanceId = "";
            }
        }
        // Same header rule as the other wallet screens: hide the activity's header if it has one,
        // otherwise hide this layout's own header.
        RelativeLayout MainHeader = getActivity().findViewById(R.id.main_header_layout);
        if (MainHeader != null) {
            headerHandling();
        } else {
            screenHeaderLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ecomm_close_btn) {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount add receipient  screen back pressed");
            // Close logs first, then leaves through the activity's back handling; nothing entered
            // here is kept.
            getActivity().onBackPressed();
        } else if (id == R.id.tdrecipient_complete_transfer_btn) {
            hideKeyboard();
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Transfer discount complete button pressed");
            validateOfferingData();
        }
    }

    void headerHandling() {
        RelativeLayout MainHeader = getActivity().findViewById(R.id.main_header_layout);
        MainHeader.setVisibility(View.GONE);
    }

    void validateOfferingData() {
        // Checks run in order (first name, last name, email empty, email format), and the first
        // failure shows its message and stops. Only an exactly empty string counts as missing, so
        // a name of spaces passes. The email format check uses the trimmed text.
        if (firstNameEdt.getText().toString().equalsIgnoreCase("")) {
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
        } else if (lastNameEdt.getText().toString().equalsIgnoreCase("")) {
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
        } else if (emailEdt.getText().toString().equalsIgnoreCase("")) {
            utility.showInfoDialog(getResources().getString(R.string.ecom_td_emptyemail_validation_txt), getActivity());
        } else if (!EcommerceWalletUtility.isEmailValid(emailEdt.getText().toString().trim())) {
            utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
        } else {
            beneficiaryId = emailEdt.getText().toString();
            showDialog();
        }
    }

    /**
     * Each call registers its own notifier, but all of them share the counter, and earlier
     * outcomes are not recorded. For example, with 2 events, a failure followed by a success ends
     * on the confirmation screen, and a success followed by a failure ends on the error dialog.
     */
    void executeOfferingSharesApi(String requestBodyStr) {

        VenueWalletManager.getInstance(getActivity()).offeringShares(requestBodyStr, new EcommerceOfferingSharesNotifier() {
            @Override
            public void onOfferingSharesSuccess(ArrayList<EcommerceOfferingSharesResponse> offeringSharesResponse) {
                // only the last outstanding response finishes the flow
                if (benefitOfferApiResponseCount == (selectedEvents.getSelectedEventItem().size() - 1)) {
                    progressBar.setVisibility(View.GONE);
                    redirectToConformationScreen();
                } else {
                    benefitOfferApiResponseCount++;
                }
            }

            @Override
            public void onOfferingSharesFailure(String error, int failureCode) {
                if (benefitOfferApiResponseCount == (selectedEvents.getSelectedEventItem().size() - 1)) {
                    progressBar.setVisibility(View.GONE);
                    utility.showInfoDialog(error, getActivity());
                } else {
                    benefitOfferApiResponseCount++;
                }
            }
        });
    }

    /**
     * Shows the progress bar and resets the counter before any request goes out, so the callbacks
     * count from zero for this batch.
     */
    private void callOfferingSharesApi() {
        progressBar.setVisibility(View.VISIBLE);
        benefitOfferApiResponseCount = 0;
        EcommerceOfferingSharesRequestBody ecommerceOfferingSharesRequestBody = null;
        String[] offerings = null;
        // Builds a fresh request body for each selected event, with its own copy of the offering
        // ids as an array, and sends it as Gson JSON through executeOfferingSharesApi.
        for (int i = 0; i < selectedEvents.getSelectedEventItem().size(); i++) {
            ecommerceOfferingSharesRequestBody = new EcommerceOfferingSharesRequestBody();
            offerings = new String[benefitApplicableList.size()];
            for (int k = 0; k < benefitApplicableList.size(); k++) {
                offerings[k] = benefitApplicableList.get(k);
            }
            ecommerceOfferingSharesRequestBody.setOfferings(offerings);
            ecommerceOfferingSharesRequestBody.setToUser(emailEdt.getText().toString().trim());
            ecommerceOfferingSharesRequestBody.setTransfer(false);
            // The start date gets the config's event start offset when the config, its dictionary
            // and its event are all present, and an offset of 0 otherwise. The end date always
            // uses 0.
            if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getEvent() != null) {
                ecommerceOfferingSharesRequestBody.setStartDate(EcommerceWalletUtility.changeDateFormat(((EcommerceSelectedEventObject) selectedEvents.getSelectedEventItem().get(i)).getStartDate(), configResponse.getConfigDict().getEvent().getEventStartOffsetTime()));
            } else {
                ecommerceOfferingSharesRequestBody.setStartDate(EcommerceWalletUtility.changeDateFormat(((EcommerceSelectedEventObject) selectedEvents.getSelectedEventItem().get(i)).getStartDate(), 0));
            }
            ecommerceOfferingSharesRequestBody.setEndDate(EcommerceWalletUtility.changeDateFormat(((EcommerceSelectedEventObject) selectedEvents.getSelectedEventItem().get(i)).getEndDate(), 0));
            ecommerceOfferingSharesRequestBody.setFirstName(firstNameEdt.getText().toString());
            ecommerceOfferingSharesRequestBody.setLastName(lastNameEdt.getText().toString());
            ecommerceOfferingSharesRequestBody.setUserMessage(messageEdt.getText().toString());
            String requestBodyStr = new Gson().toJson(ecommerceOfferingSharesRequestBody);
            executeOfferingSharesApi(requestBodyStr);
        }
    }

    /**
     * Returns without showing anything once the fragment is detached, since the builder and
     * resource lookups need the activity.
     */
    private void showDialog() {
        // safety check
        if (getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getResources().getString(R.string.ecom_customdialog_description_txt));
        builder.setTitle(getResources().getString(R.string.ecom_customdialog_title));
        builder.setPositiveButton(getResources().getString(R.string.ecom_customdialog_continue_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The requests are started before the dialog is dismissed; their results
                        // arrive later through the notifier callbacks.
                        callOfferingSharesApi();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.ecom_customdialog_no_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // "No" sends nothing and instead opens the deep link from the string
                        // resource in whichever app handles ACTION_VIEW for it.
                        invokeTicketMasterScreen();
                    }
                });


        builder.setNeutralButton(getResources().getString(R.string.venue_wallet_cancel_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alertDialog = builder.create();
        // Once the dialog is shown, its button bar is switched to a vertical stack aligned to the
        // end so the three labels each get a full row. The cast is inside try because the parent's
        // layout type depends on the platform dialog, and any exception keeps the default layout.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    LinearLayout parent = (LinearLayout) positiveBtn.getParent();
                    if (parent != null) {
                        parent.setOrientation(LinearLayout.VERTICAL);
                        parent.setGravity(Gravity.END); // this is set programatically
                    }
                } catch (Exception e) {

                }
            }
        });

        alertDialog.show();
    }

    /**
     * Uses the window token of whichever view currently has focus; if none does, the keyboard is
     * left alone.
     */
    void hideKeyboard() {
        // Check if a view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Clears the manager's config and temporary config before leaving; the confirmation screen
     * still receives this fragment's own copy of the config through the bundle.
     */
    void redirectToConformationScreen() {
        VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
        VenueWalletManager.getInstance(getActivity()).setConfigResponseTemp(null);
        EcommerceTDConfirmationFragment offeringConfirmationFragment = new EcommerceTDConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        bundle.putString("appearanceId", appearanceId);
        bundle.putSerializable("selectedTDList", selectedEvents);
        bundle.putString("beneficiaryId", beneficiaryId);
        offeringConfirmationFragment.setArguments(bundle);
        // safety check
        if (getActivity() == null) {
            return;
        }
        // As the benefits transfer does: this screen leaves with its back-stack entry, and the
        // confirmation gets one, so back leaves the confirmation for the event list.
        getActivity().getSupportFragmentManager().popBackStack();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // popup_animation plays when the confirmation enters, and slide_down plays when it is
        // popped off again.
        transaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
        // Replace whatever is in the fragment_container view with this fragment
        transaction.replace(container.getId(), offeringConfirmationFragment);
        transaction.addToBackStack("transferDiscountConfirmationFragment");
        // Commit the transaction
        transaction.commitAllowingStateLoss();
    }

    void invokeTicketMasterScreen() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.ecom_offeringtransfer_mytickets_deeplink)));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including on return from the deep-linked app.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer benefits add recipient screen");
    }

    /**
     * Same event shape as the other wallet screens: user id, category, type and value, with empty
     * screen reference and session id, skipped when the context is null.
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
        if (context != null) {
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
