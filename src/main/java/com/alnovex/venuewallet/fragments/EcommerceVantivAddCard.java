/*
 * Collects the cardholder's name and billing address and checks the name and zip code. It merges
 * the address with stored wallet credentials and sends a setup-transaction request through
 * VenueWalletManager. On success it parses the JSON reply for the transaction setup id. It then
 * adds EcommercePaymentFragment into the same container, passing the id, the trimmed name and a
 * card-present flag received in its own arguments. While the request is pending, the button stays
 * disabled and the progress bar is shown. Button results and screen views are logged as analytics
 * events.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.GetSetupTransactionNotifier;
import com.alnovex.venuewallet.model.EcommerceTransactionResponseData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.HashMap;

/**
 * Fragment to add the address of the card holder.
 */
public class EcommerceVantivAddCard extends Fragment {
    Button nextButton;
    EditText name_editText;
    EditText address_editText;
    EditText city_editText;
    EditText state_editText;
    EditText zip_editText;
    /**
     * Holds the container from onCreateView; its id is later used to add the payment fragment into
     * the same container.
     */
    ViewGroup viewGroup = null;
    ProgressBar progressBar;
    /**
     * These TextViews only display the red asterisk that marks a field as required.
     */
    TextView name_txtstar, address_textstar, city_textstar, state_textstar, zip_textstar;
    TextView address_text, city_text, state_text, zip_text;
    LinearLayout add_bg_layout, city_bg_loyout, state_bg_layout, zip_bg_layout, nameEditTextLayout;
    /**
     * Read from the arguments and passed unchanged to the payment screen; it stays false when no
     * arguments are set.
     */
    private boolean isCreditDebitCardPresent = false;

    /**
     * The new instance has no arguments, so the card-present flag stays false unless the caller
     * sets arguments afterwards.
     */
    public static EcommerceVantivAddCard newInstance() {

        return new EcommerceVantivAddCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ecom_wallet_addcard_address, container, false);
        // Kept for setupTransaction, which needs the container id after the network reply arrives.
        this.viewGroup = container;
        initView(root);
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent.
            isCreditDebitCardPresent = getArguments().getBoolean("isDebitAndCreditCardPresent");
        }
        return root;
    }

    /***
     * Initializing the View
     * ***/
    void initView(final View view) {

        /******Resetting TC back flag******/
        VenueWalletManager.getInstance(getActivity()).setTcBackFlag(false);

        nextButton = (Button) view.findViewById(R.id.nextbtn);
        progressBar = (ProgressBar) view.findViewById(R.id.ecom_progressbar);
        address_textstar = (TextView) view.findViewById(R.id.wallet_card_holder_address_title_star);
        name_txtstar = (TextView) view.findViewById(R.id.wallet_card_holder_name_title_star);
        city_textstar = (TextView) view.findViewById(R.id.wallet_card_date_title_star);
        state_textstar = (TextView) view.findViewById(R.id.wallet_card_holder_cvv_title_star);
        zip_textstar = (TextView) view.findViewById(R.id.wallet_card_zip_value_star);
        address_text = (TextView) view.findViewById(R.id.wallet_card_holder_address_title);
        city_text = (TextView) view.findViewById(R.id.wallet_card_date_title);
        state_text = (TextView) view.findViewById(R.id.wallet_card_holder_cvv_title);
        zip_text = (TextView) view.findViewById(R.id.wallet_card_zip_value);
        name_editText = (EditText) view.findViewById(R.id.wallet_card_holder_name);
        address_editText = (EditText) view.findViewById(R.id.wallet_card_holder_address);
        city_editText = (EditText) view.findViewById(R.id.wallet_card_city);
        state_editText = (EditText) view.findViewById(R.id.wallet_card_state);
        zip_editText = (EditText) view.findViewById(R.id.wallet_card_zip);
        add_bg_layout = (LinearLayout) view.findViewById(R.id.add_edittext_layout_bg);
        city_bg_loyout = (LinearLayout) view.findViewById(R.id.city_edittext_layout_bg);
        state_bg_layout = (LinearLayout) view.findViewById(R.id.state_edittext_layout_bg);
        zip_bg_layout = (LinearLayout) view.findViewById(R.id.zip_edittext_layout_bg);
        nameEditTextLayout = (LinearLayout) view.findViewById(R.id.name_edittext_layout);
        // Name and address get the asterisk after a non-breaking space; city, state and zip get it
        // with a trailing space instead.
        name_txtstar.setText(Html
                .fromHtml("<span style='color: #ff0000; vertical-align: top;'>&nbsp;*</span>"));
        address_textstar.setText(Html
                .fromHtml("<span style='color: #ff0000; vertical-align: top;'>&nbsp;*</span>"));
        city_textstar.setText(Html.fromHtml("<span style='color: #FF0000;'>* </span>"));
        state_textstar.setText(Html.fromHtml("<span style='color: #FF0000;'>* </span>"));
        zip_textstar.setText(Html.fromHtml("<span style='color: #FF0000;'>* </span>"));

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The only name rule is that the trimmed text contains a space, meaning at least
                // two words. A single word opens the last-name dialog. Address, city and state are
                // not checked despite their asterisks.
                if (name_editText.getText().toString().trim().contains(" ")) {
                    // Zip is only checked for being non-empty; the error appears on the field,
                    // which takes focus.
                    if (zip_editText.getText().toString().trim().length() < 1) {
                        zip_editText.setError(getResources().getString(R.string.ecom_zip_code_error));
                        zip_editText.requestFocus();
                    } else {
                        // Every field is trimmed before it goes into the request map.
                        HashMap<String, Object> requestData = new HashMap<String, Object>();
                        requestData.put("address", address_editText.getText().toString().trim());
                        requestData.put("city", city_editText.getText().toString().trim());
                        requestData.put("state", state_editText.getText().toString().trim());
                        requestData.put("zip", zip_editText.getText().toString().trim());
                        // Each credential is copied only if its key exists, usually renamed, e.g.
                        // walletAcceptorId becomes acceptorId. walletApplicationName keeps its
                        // name. Missing credentials are just left out of the request.
                        HashMap<String, Object> vantivCredentialsMap = EcommerceWalletUtility.getVantivCredentials(getActivity());
                        if (vantivCredentialsMap.containsKey("walletAcceptorId")) {
                            requestData.put("acceptorId", vantivCredentialsMap.get("walletAcceptorId"));
                        }
                        if (vantivCredentialsMap.containsKey("walletAccountId")) {
                            requestData.put("accountId", vantivCredentialsMap.get("walletAccountId"));
                        }
                        if (vantivCredentialsMap.containsKey("walletAccountToken")) {
                            requestData.put("token", vantivCredentialsMap.get("walletAccountToken"));
                        }
                        if (vantivCredentialsMap.containsKey("walletApplicationId")) {
                            requestData.put("applicationID", vantivCredentialsMap.get("walletApplicationId"));
                        }
                        if (vantivCredentialsMap.containsKey("walletTerminalId")) {
                            requestData.put("terminalId", vantivCredentialsMap.get("walletTerminalId"));
                        }
                        if (vantivCredentialsMap.containsKey("walletReturnURL")) {
                            requestData.put("returnURL", vantivCredentialsMap.get("walletReturnURL"));
                        }
                        if (vantivCredentialsMap.containsKey("walletApplicationName")) {
                            requestData.put("walletApplicationName", vantivCredentialsMap.get("walletApplicationName"));
                        }
                        logFwkEvents(getActivity(), "Next Button Clicked", "Wallet", "Wallet Address");
                        setupTransaction(requestData);
                    }
                } else {
                    showInfoDialog(getActivity().getResources().getString(R.string.ecom_lastname_empty_error_msg));
                }
            }
        });
        zip_editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears the zip error; clearing the field does not bring it back until
                // Next is pressed.
                if (zip_editText.getText().length() > 0) {
                    zip_editText.setError(null);
                }

            }
        });
    }

    /***
     * At this place we are going to  show the next screen.
     * and will call the setup transaction API.
     * ***/
    private void setupTransaction(HashMap<String, Object> data) {
        // The spinner and the disabled button block a second submit while the request is pending.
        progressBar.setVisibility(View.VISIBLE);
        // The keyboard is hidden using the window token of the activity's focused view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //hiding keyboard
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        nextButton.setEnabled(false);
        // getTransactionPostData turns the map into the request body sent by setUpTransaction.
        VenueWalletManager.getInstance(getActivity()).setUpTransaction(EcommerceWalletUtility.getTransactionPostData(getActivity(), data), new GetSetupTransactionNotifier() {
            @Override
            public void onSetupTransactionSuccess(String jsonResponse) {
                progressBar.setVisibility(View.GONE);
                // The button is re-enabled before parsing, so the user can retry if parsing fails.
                nextButton.setEnabled(true);
                logFwkEvents(getActivity(), "Wallet Address added successfully", "Wallet", "Wallet Address Home");

                String transactionIdValue;
                // A null reply leads nowhere: the spinner is already hidden and the screen stays
                // as it is.
                if (jsonResponse != null) {
                    try {
                        Gson gson = new Gson();
                        EcommerceTransactionResponseData ecommerceTransactionResponseData = gson.fromJson(jsonResponse, EcommerceTransactionResponseData.class);
                        // If any level in this getter chain is missing, the exception is caught
                        // below and no navigation happens.
                        transactionIdValue = ecommerceTransactionResponseData.getTransactionSetupResponse().getResponse().getEcommerceTransaction().getTransactionSetupID();

                        EcommercePaymentFragment paymentFragment = new EcommercePaymentFragment();

                        // The payment screen's arguments are the setup id, the trimmed name and
                        // the card-present flag.
                        Bundle bundle = new Bundle();
                        bundle.putString("TransactionSetUpId", transactionIdValue);
                        bundle.putString("userName", name_editText.getText().toString().trim());
                        bundle.putBoolean("isDebitAndCreditCardPresent",isCreditDebitCardPresent);
                        paymentFragment.setArguments(bundle);

                        // Using add instead of replace keeps this fragment beneath the payment
                        // screen. The named back-stack entry lets Back return here with the fields
                        // still filled.
                        FragmentTransaction totalTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        totalTransaction.add(viewGroup.getId(), paymentFragment);
                        totalTransaction.addToBackStack("walletVantivAddFragment");
                        totalTransaction.commit();
                    } catch (Exception e) {
                        // A parse failure is only logged; the user stays here with the button
                        // enabled.
                        Log.e("JSON exception", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSetupTransactionFailure() {
                // Failure shows the user no message; it only logs the event and restores the
                // button.
                logFwkEvents(getActivity(), "Failure to add address", "Wallet", "Wallet Address Home");

                progressBar.setVisibility(View.GONE);
                nextButton.setEnabled(true);
            }
        });
    }

    /**
     * OK only dismisses this dialog, unlike the transfer history dialog, which also navigates
     * back.
     */
    public void showInfoDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(), R.style.AboutDialog));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setMessage(msg);
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including a return from the payment screen via Back.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Mobile Wallet Address Home");
    }

    /*** This method is responsible for logging framework analytics events
     *
     * @param context      : Activity context
     * @param fwkEventType : eventTag
     * @param fwkCategory  EventCategory
     * @param screenRef    EventValue
     */
    private void logFwkEvents(Context context, String fwkEventType, String fwkCategory, String screenRef) {


        // A null context, as after detaching, skips the event.
        if (context != null) {
            LogEvent logEventFwk = new LogEvent();
            logEventFwk.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEventFwk.setEventCategory(fwkCategory);
            logEventFwk.setEventType(fwkEventType);
            logEventFwk.setEventValue(screenRef);
            logEventFwk.setScreenReference("");
            logEventFwk.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEventFwk);
        }

    }
}
