/*
 * Collects a transfer amount and recipient details, checks them, and sends a benefit transfer from
 * a stored-value card to that recipient, optionally sharing offerings for each selected event
 * first. onCreateView binds the views and reads the card, config, selected events and offering
 * list from the arguments into fields that every later step reads. The complete button runs
 * validateTransferData, which shows a message, calls transferBenefits directly, or opens a
 * three-way dialog when the transfer-suite flag is on and the box is checked. Continuing from that
 * dialog sends one offering-shares request per event, and the callbacks count replies so
 * transferBenefits runs once the batch is done. A successful transfer replaces this screen with a
 * confirmation fragment.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alnovex.venuewallet.model.EcommerceTransferBenefits;
import com.alnovex.venuewallet.model.EcommerceTransferBenefitsResponse;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the close button, and keeps the views, arguments and request
 * counter as fields shared by the validation, network callbacks and dialogs.
 */
public class EcommerceTransferBenefitsFragment extends Fragment  implements View.OnClickListener {

    private View view;
    /**
     * Starts empty and is forwarded unchanged to the confirmation screen under the key
     * appearanceId.
     */
    private String appearanceId = "";
    private EditText transferAmountEdit, firstNameEdt, lastNameEdt, emailEdt, confirmEmail, messageEdt;
    private TextView discountTransferBtn;
    private ProgressBar progressBar;
    private EcommerceConfigData configResponse;
    private TextView accountBalanceText;
    private VenueWalletCardsData venueWalletCardsData;
    /**
     * Kept so redirectToConfirmationScreen can put the confirmation fragment into the same
     * container by its id.
     */
    private ViewGroup container = null;
    private ImageView closeImage;
    RelativeLayout screenHeaderLayout;
    /**
     * Events chosen before this screen. The first item's dates are used for the transfer when the
     * box is checked, and each item gets its own offering-shares request. It is set to null by the
     * info dialog's OK button and in onDestroy.
     */
    EcommerceSelectedEvent selectedEvents;
    private CheckBox benefitsCheckButton;
    Utility utility;
    /**
     * Offering ids copied into every offering-shares request. When arguments exist, it is replaced
     * by the list passed in.
     */
    private ArrayList<String> benefitApplicableList = new ArrayList<String>();
    /**
     * Number of offering-shares replies counted so far in the current batch. It is reset to 0
     * before each batch is sent.
     */
    int benefitOfferApiResponseCount=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ecommerce_transfer_benefits, container, false);
        this.container = container;
        transferAmountEdit = (EditText) view.findViewById(R.id.transfer_amount);
        firstNameEdt = (EditText) view.findViewById(R.id.tdrecipient_firstname);
        lastNameEdt = (EditText) view.findViewById(R.id.tdrecipient_lastname);
        emailEdt = (EditText) view.findViewById(R.id.tdrecipient_email);
        confirmEmail = (EditText) view.findViewById(R.id.tdrecipient_confirm_email);
        messageEdt = (EditText) view.findViewById(R.id.tdrecipient_message);
        discountTransferBtn = (TextView) view.findViewById(R.id.complete_transfer_btn);
        progressBar = (ProgressBar) view.findViewById(R.id.ecom_progressbar);
        accountBalanceText = (TextView) view.findViewById(R.id.ecomm_account_balance_text);
        discountTransferBtn.setOnClickListener(this);
        // This anonymous listener is the one that runs for the button. It hides the keyboard, logs
        // the click, then validates, the same steps as the complete branch of onClick.
        discountTransferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                logFwkEvents(getActivity(),
                        "BUTTON_CLICK", "Wallet",
                        "Transfer benefits complete button pressed");
                validateTransferData();
            }
        });


        closeImage = (ImageView) view.findViewById(R.id.ecomm_close_btn);
        closeImage.setOnClickListener(this);

        screenHeaderLayout = (RelativeLayout)view.findViewById(R.id.header_layout);
        benefitsCheckButton = (CheckBox)view.findViewById(R.id.benefits_check_button);
        // The benefits checkbox appears, already checked, only when the transfer-suite flag is on.
        // When it is checked, the transfer uses event dates and the user is asked about sharing
        // offerings.
        if(VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag())
        {
            benefitsCheckButton.setVisibility(View.VISIBLE);
            benefitsCheckButton.setChecked(true);
        } else
        {
            benefitsCheckButton.setVisibility(View.GONE);
        }

        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            venueWalletCardsData = (VenueWalletCardsData) getArguments().getSerializable("transferableSVCard");
            selectedEvents = (EcommerceSelectedEvent) getArguments().getSerializable("selectedTDList");
            // getStringArrayList returns null if the key is missing, and the offering-shares loop
            // reads this list's size.
            benefitApplicableList = getArguments().getStringArrayList("benefitApplicableList");
            if (appearanceId == null) {
                appearanceId = "";
            }
        }

        if (venueWalletCardsData != null) {
            // The balance string is parsed and shown with two decimals, so a balance of "12.5"
            // appears as the label followed by " $12.50". parseDouble throws NumberFormatException
            // on a balance that is not a number.
            accountBalanceText.setText(getResources().getText(R.string.ecomm_account_balance_text) + " $" +String.format("%.2f" ,Double.parseDouble(venueWalletCardsData.getBalance())));
        }

        utility = new Utility();

        transferAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus while empty or holding only "$", it is set to "$0.0",
                // which validation still rejects as a zero amount.
                if (!hasFocus) {
                    if (transferAmountEdit.getText().toString().trim().equalsIgnoreCase("") || transferAmountEdit.getText().toString().trim().equalsIgnoreCase("$")) {
                        transferAmountEdit.setText("$0.0");
                    }
                }
            }
        });

        transferAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep the amount prefixed with the currency sign
                if (!s.toString().startsWith("$")) {
                    // Setting the text fires afterTextChanged again, but the new text starts with
                    // "$", so it runs only once more. Moving the cursor to the end lets typing go
                    // on after the digits: typing "5" into an empty field gives "$5" with the
                    // cursor after the 5.
                    transferAmountEdit.setText("$"+s.toString());
                    Selection.setSelection(transferAmountEdit.getText(), transferAmountEdit.getText().length());
                }
            }
        });

        // Only one header should show. If the host activity has a main header, that header is
        // hidden and this screen's header stays; otherwise this screen's header is hidden.
        RelativeLayout mainHeaderLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        if (mainHeaderLayout != null) {
            headerHandling();
        } else {
            screenHeaderLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Relies on the caller having checked that main_header_layout exists, because findViewById is
     * called again here without a null check.
     */
    void headerHandling() {
        RelativeLayout mainHeaderLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
        mainHeaderLayout.setVisibility(View.GONE);
    }

    /**
     * Handles the close button by logging and going back, and the complete button with the same
     * steps as its anonymous listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ecomm_close_btn) {
            logFwkEvents(getActivity(),
                    "BUTTON_CLICK", "Wallet",
                    "Transfer Benefits screen back pressed");
            getActivity().onBackPressed();
        } else if (id == R.id.complete_transfer_btn) {
            hideKeyboard();
            logFwkEvents(getActivity(),
                    "BUTTON_CLICK", "Wallet",
                    "Transfer benefits complete button pressed");
            validateTransferData();
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, showing one info
     * dialog. Amount comes first, then first name, last name, email present, both emails
     * well-formed, and the two emails matching. Only if all pass does it go on to showDialog or
     * transferBenefits.
     */
    private void validateTransferData() {
        Double transferableBalance = 0.0;

        // The amount text starts with "$", so the number begins at index 1
        try {
            // For "$12.50", substring(1) gives "12.50" and the amount is 12.5. For "$", the
            // trimmed length is 1, so the value stays 0.0. For "$abc", parsing throws and the
            // catch sets 0.0.
            transferableBalance = transferAmountEdit.getText() != null && transferAmountEdit.getText().toString().trim().length() > 1 ? Double.parseDouble(transferAmountEdit.getText().toString().substring(1)) : transferableBalance;
        } catch (NumberFormatException e) {
            transferableBalance = 0.0;
        }
        if(transferAmountEdit.getText().toString().equalsIgnoreCase(""))
        {
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_amount), getActivity());
        }
        else if (transferAmountEdit.getText().toString().equalsIgnoreCase("$")
                || transferableBalance == 0.0) {
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_amount), getActivity());
        } else {
            if (firstNameEdt.getText().toString().equalsIgnoreCase("")) {
                utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
            } else if (lastNameEdt.getText().toString().equalsIgnoreCase("")) {
                utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
            } else if (emailEdt.getText().toString().equalsIgnoreCase("")) {
                utility.showInfoDialog(getResources().getString(R.string.ecom_td_emptyemail_validation_txt), getActivity());
            }else if (!EcommerceWalletUtility.isEmailValid(emailEdt.getText().toString().trim())) {
                utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
            } else if (!EcommerceWalletUtility.isEmailValid(confirmEmail.getText().toString().trim())) {
                utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
            } else if (!confirmEmail.getText().toString().trim().equalsIgnoreCase(emailEdt.getText().toString().trim())) {
                utility.showInfoDialog(getResources().getString(R.string.ecom_td_email_validation_txt), getActivity());
            }else if(VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag() && benefitsCheckButton.isChecked())
            {
                // With the flag on and the box checked, nothing is sent until the user picks an
                // option in the dialog.
                showDialog();
            }else
            {
                transferBenefits();
            }
        }
    }


    /**
     * Builds the transfer body from the card, the recipient email and the amount, and posts it as
     * JSON. Nothing happens when no source card was passed in.
     */
    private void transferBenefits() {
        if (venueWalletCardsData != null) {
            EcommerceTransferBenefits transferBenefits = new EcommerceTransferBenefits();

            // When the box is checked and events exist, the transfer dates come from the first
            // selected event, which requires at least one item. Otherwise they come from the
            // source card.
            if (benefitsCheckButton.isChecked() && selectedEvents != null) {
                transferBenefits.setExpiryDate(selectedEvents.getSelectedEventItem().get(0).getEndDate());
                transferBenefits.setStartDate(selectedEvents.getSelectedEventItem().get(0).getStartDate());

            } else {
                transferBenefits.setExpiryDate(venueWalletCardsData.getExpiryDate());
                transferBenefits.setStartDate(venueWalletCardsData.getStartDate());
            }
            transferBenefits.setCreateAnonymousUser(true);
            transferBenefits.setSourceCard(venueWalletCardsData.getId());
            transferBenefits.setToUser(emailEdt.getText().toString().trim());
            // The amount is parsed the same way as in validation, which already rejected empty,
            // bare "$" and zero amounts before this point is reached.
            transferBenefits.setTransferAmount(Double.parseDouble(transferAmountEdit.getText().toString().substring(1)));
            Gson gson = new Gson();
            String jsonString = gson.toJson(transferBenefits);

            progressBar.setVisibility(View.VISIBLE);
            // Both callbacks hide the progress bar. A failure shows the server's message, and a
            // null success response leaves the user on this screen.
            VenueWalletManager.getInstance(getActivity()).offeringBenefits(jsonString, new EcommerceOfferingBenefitsNotifier() {
                @Override
                public void onOfferingBenefitsSuccess(EcommerceTransferBenefitsResponse ecommerceTransferBenefitsResponse) {
                    progressBar.setVisibility(View.GONE);
                    if (ecommerceTransferBenefitsResponse != null) {
                        // If the server returned a target user without an email, the typed email
                        // is filled in so the confirmation screen can show the recipient.
                        if (ecommerceTransferBenefitsResponse.getTargetSv()!= null && ecommerceTransferBenefitsResponse.getTargetSv().getAppUser() != null &&  ecommerceTransferBenefitsResponse.getTargetSv().getAppUser().getEmail() == null) {
                            ecommerceTransferBenefitsResponse.getTargetSv().getAppUser().setEmail(emailEdt.getText().toString());
                        }

                        redirectToConfirmationScreen(ecommerceTransferBenefitsResponse);
                    }

                }

                @Override
                public void onOfferingBenefitsFailure(String errorMessage) {
                    progressBar.setVisibility(View.GONE);
                    utility.showInfoDialog(errorMessage, getActivity());
                }
            });
        }
    }

    /**
     * Pops one back-stack entry, or two when the transfer-suite flag is on, then shows the
     * confirmation fragment in this container. The selected events are passed along only when the
     * box is checked.
     */
    void redirectToConfirmationScreen(EcommerceTransferBenefitsResponse ecommerceTransferBenefitsResponse) {
        if (getActivity() == null) return;
        getActivity().getSupportFragmentManager().popBackStack();
        if(VenueWalletManager.getInstance(getActivity()).isTransferSuiteFlag())
        {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        EcommerceBenefitsConfirmationFragment confirmationFragment = new EcommerceBenefitsConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("configResponse", configResponse);
        bundle.putString("appearanceId", appearanceId);
        bundle.putSerializable("transferBenefitsResponse", ecommerceTransferBenefitsResponse);
        if(benefitsCheckButton.isChecked())
        { if(selectedEvents != null)
            bundle.putSerializable("selectedEvents",selectedEvents);
        }

        confirmationFragment.setArguments(bundle);
        // Checked again because the activity is read again after the back-stack pops.
        if (getActivity() == null) return;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The confirmation screen enters with popup_animation and slides down when popped off the
        // back stack.
        transaction.setCustomAnimations(R.anim.popup_animation, 0, 0, R.anim.slide_down);
        transaction.replace(container.getId(), confirmationFragment);
        transaction.addToBackStack("transferBenefitsConfirmationFragment");
        // commitAllowingStateLoss does not throw if the activity has already saved its state, for
        // example when the network reply arrives after the app went to the background.
        transaction.commitAllowingStateLoss();
    }

    void hideKeyboard() {
        // Hide the keyboard only if some view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen-view event is logged on every resume, including returns from other screens.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Transfer benefits screen");
    }


    /**
     * Offers three choices. Continue shares the offerings and then transfers. No opens the tickets
     * deep link without transferring. Cancel only closes the dialog and leaves the form as it is.
     */
    private void showDialog(){
        if (getActivity()== null) {
            return;
        }
        // Returning early when the fragment is detached avoids building a dialog on a null
        // activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(getResources().getString(R.string.ecom_customdialog_description_txt));
        alertDialogBuilder.setTitle(getResources().getString(R.string.ecom_customdialog_title));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ecom_customdialog_continue_txt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                         callOfferingSharesApi();
                        arg0.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.ecom_customdialog_no_txt),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                invokeTicketMasterScreen();
            }
        });
        alertDialogBuilder.setNeutralButton(getResources().getString(R.string.venue_wallet_cancel_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sends every request at once without waiting for replies. The requests differ only in their
     * event dates, so three selected events mean three requests with the same recipient,
     * offerings, names and message.
     */
    private void callOfferingSharesApi()
    {

        progressBar.setVisibility(View.VISIBLE);
        // The counter must start at 0 for each batch, because executeOfferingSharesApi compares it
        // with the event count to spot the last reply.
        benefitOfferApiResponseCount = 0;

        // One offering-shares request per selected event
        for (int ePosition = 0; ePosition < selectedEvents.getSelectedEventItem().size(); ePosition++)
        {

                EcommerceOfferingSharesRequestBody offeringShareRequest = new EcommerceOfferingSharesRequestBody();

                // Copies the offering ids into an array, since the request body takes a String
                // array.
                String[] offeringArray = new String[benefitApplicableList.size()];
                for (int k = 0; k < benefitApplicableList.size(); k++) {
                    offeringArray[k] = benefitApplicableList.get(k);
                }

                offeringShareRequest.setOfferings(offeringArray);
                offeringShareRequest.setToUser(emailEdt.getText().toString().trim());
                // Marks the share as not being a transfer. The amount goes later through
                // transferBenefits.
                offeringShareRequest.setTransfer(false);


                if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getEvent() != null)
                {
                    // When the config has event settings, the start date is shifted by the
                    // configured event start offset. Otherwise an offset of 0 is used, and the end
                    // date always uses 0.
                    offeringShareRequest.setStartDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(ePosition).getStartDate(), configResponse.getConfigDict().getEvent().getEventStartOffsetTime()));
                } else
                {
                    offeringShareRequest.setStartDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(ePosition).getStartDate(), 0));
                }
               offeringShareRequest.setEndDate(EcommerceWalletUtility.changeDateFormat(selectedEvents.getSelectedEventItem().get(ePosition).getEndDate(), 0));

                offeringShareRequest.setFirstName(firstNameEdt.getText().toString());
                offeringShareRequest.setLastName(lastNameEdt.getText().toString());

                if (messageEdt != null && messageEdt != null)
                {
                    offeringShareRequest.setUserMessage(messageEdt.getText().toString());
                } else
                {
                    offeringShareRequest.setUserMessage("");
                }

                Gson gson=new Gson();
                String jsonString = gson.toJson(offeringShareRequest);
            executeOfferingSharesApi(jsonString);
        }
    }

    /**
     * Successes and failures share one counter. With three events, the first two replies raise it
     * from 0 to 1 and then 2, and the third sees 2 == 3 - 1 and acts. Whichever kind of reply
     * arrives last decides the result: a success goes on to transferBenefits, a failure shows its
     * message.
     */
    void executeOfferingSharesApi(String offeringShareRequestJSON){

        VenueWalletManager.getInstance(getActivity()).offeringShares(offeringShareRequestJSON, new EcommerceOfferingSharesNotifier() {
            @Override
            public void onOfferingSharesSuccess(ArrayList<EcommerceOfferingSharesResponse> ecommerceOfferingSharesResponse) {

                // Continue with the transfer once the last event's response has arrived
                if (benefitOfferApiResponseCount == selectedEvents.getSelectedEventItem().size() - 1)
                {
                    progressBar.setVisibility(View.GONE);
                    transferBenefits();
                } else
                {
                    benefitOfferApiResponseCount++;
                }
            }
            @Override
            public void onOfferingSharesFailure(String errorMessage, int errorCode) {
                if (benefitOfferApiResponseCount == selectedEvents.getSelectedEventItem().size() - 1)
                {
                    progressBar.setVisibility(View.GONE);
                    // Error code 48102 uses this fragment's own showInfoDialog, whose OK button
                    // goes on with a plain transfer. Any other code only shows the message.
                    if(errorCode == 48102){
                        showInfoDialog(errorMessage, getActivity());
                    }else{
                        utility.showInfoDialog(errorMessage, getActivity());
                    }
                } else
                {
                    benefitOfferApiResponseCount++;
                }
            }
        });

    }

    /**
     * The OK button turns off the transfer-suite flag and sets selectedEvents to null, then calls
     * transferBenefits. The transfer then takes its dates from the card instead of the first
     * event.
     */
    public void showInfoDialog(String errorMsg, final Context ctx){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.AboutDialog));
        dialogBuilder.setTitle("");
        dialogBuilder.setPositiveButton(ctx.getResources().getString(R.string.venue_wallet_ok_txt),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                VenueWalletManager.getInstance(getActivity()).setTransferSuiteFlag(false);
                selectedEvents = null;
                transferBenefits();

            }
        });
        dialogBuilder.setMessage(errorMsg);
        final AlertDialog versionDialog = dialogBuilder.create();
        versionDialog.show();
    }

    /**
     * Opens the tickets deep link with ACTION_VIEW. startActivity throws ActivityNotFoundException
     * if no app can handle the link.
     */
    void invokeTicketMasterScreen(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.ecom_offeringtransfer_mytickets_deeplink)));
        startActivity(i);
    }

    /**
     * Drops the reference to the selected events when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(selectedEvents != null)
        {
            selectedEvents = null;
        }
    }

    /**
     * Does nothing when the context is null, which happens when getActivity() is called on a
     * detached fragment. The screen reference and session id are sent as empty strings.
     */
    private void logFwkEvents(Context appContext, String eventType, String eventCategory,
                              String eventValue) {
        if (appContext != null) {

            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(appContext).getEmp2UserId());
            logEvent.setEventCategory(eventCategory);
            logEvent.setEventType(eventType);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

}
