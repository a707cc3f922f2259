/*
 * Hosts a card-entry web page for adding a payment card to the wallet and turns the page's final
 * redirect into a saved card. initView builds the page URL from a setup id passed in the arguments
 * and loads it in a JavaScript-enabled WebView whose inner client intercepts each navigation. A
 * redirect carrying both AVS and CVV response codes is parsed into the shared
 * processTransactionData, sent with stored wallet credentials to create a payment account, and the
 * returned account id plus card details are posted to the wallet server. When the user had no card
 * before, the new card is then made the default. Each path ends in a dialog that either steps back
 * or pops two back-stack entries and refreshes the wallet screen.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier;
import com.alnovex.venuewallet.model.EcommercePayCard;
import com.alnovex.venuewallet.model.EcommercePayTransIDResponseData;
import com.alnovex.venuewallet.model.EcommerceProcessResponseData;
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EcommercePaymentFragment extends Fragment {
    WebView paymentView;

    /**
     * Appended as-is to the base card-entry URL in initView, so it must be set through the
     * fragment arguments before the view is created.
     */
    String transactionSetupId;
    String userName;
    ViewGroup container;
    ProgressBar progressBar;
    /**
     * False means the wallet had no credit or debit card, which makes the success path of
     * updateCardDataResponseToServer also set the new card as default.
     */
    private boolean isCreditDebitCardPresent = false;

    /**
     * Written by parseData and read later inside the asynchronous success callback of
     * MakeTransaction, so a new parseData call replaces the card details that callback will use.
     */
    EcommerceProcessResponseData processTransactionData;
    public EcommercePaymentFragment() {

    }

    public static EcommercePaymentFragment newInstance() {
        EcommercePaymentFragment fragment = new EcommercePaymentFragment();

        return fragment;
    }

    /**
     * Only the setup id is stored; the userName and isDebitAndCreditCardPresent keys read in
     * initView stay absent, giving null and false respectively.
     */
    public static EcommercePaymentFragment newInstance(String transactionSetupid) {
        EcommercePaymentFragment fragment = new EcommercePaymentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("TransactionSetUpId", transactionSetupid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View rootView = inflater.inflate(R.layout.ecom_wallet_paymentfragment_layout, container, false);
        initView(rootView);
        return rootView;
    }

    void initView(View view) {
        paymentView = (WebView) view.findViewById(R.id.paymentview);
        progressBar = (ProgressBar)view.findViewById(R.id.ecom_progressbar);
        WebSettings settings = paymentView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Without arguments all three fields keep their defaults; a missing boolean reads as
        // false, so the first-card path of setting the default card is taken.
        if (getArguments() != null) {
            transactionSetupId = getArguments().getString("TransactionSetUpId");
            userName = getArguments().getString("userName");
            isCreditDebitCardPresent = getArguments().getBoolean("isDebitAndCreditCardPresent");
        }
        // The spinner stays visible until onPageFinished hides it for the loaded page.
        progressBar.setVisibility(View.VISIBLE);
        String vantivTransactionWebUrl = EcommerceWalletUtility.getVantivTransactionWebUrl(getContext()) + transactionSetupId;
        // This is the inner WebViewClient class below, not the platform one, so its callbacks can
        // reach this fragment's progressBar and fields.
        paymentView.setWebViewClient(new WebViewClient());
        paymentView.loadUrl(vantivTransactionWebUrl);
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        /**
         * Returning true at the end means the WebView does not navigate on its own; the URL is
         * loaded explicitly here and the spinner is shown again for that load.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);

            // Only a URL carrying both response parameters counts as the result redirect; any
            // other intercepted navigation falls to the failure dialog in the outer else.
            if (url.contains("AVSResponseCode") && url.contains("CVVResponseCode")) {
                Uri responseUri = Uri.parse(url);
                logFwkEvents(getActivity(),"Add Card Button Clicked","Wallet","Wallet Add Card");
                String avsCode = responseUri.getQueryParameter("AVSResponseCode");
                // An absent AVS code becomes empty, which matches none of the accepted letters
                // below.
                if (avsCode == null) {
                    avsCode = "";
                }
                String CVVCode = responseUri.getQueryParameter("CVVResponseCode");
                // An absent CVV code defaults to M, which by itself passes the check; for example
                // AVS N with no CVV parameter still reaches parseData.
                if (CVVCode == null) {
                    CVVCode = "M";
                }

                // Continue only when the address or the CVV check matched
                if(avsCode.equalsIgnoreCase("M")||avsCode.equalsIgnoreCase("Y")||avsCode.equalsIgnoreCase("Z")||CVVCode.equalsIgnoreCase("M")) {
                    parseData(url);
                }
                else {
                    showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg),false);
                }
            } else {
                showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg),false);

            }
            return true;
        }

        public void parseData(String uri) {
            // A fresh object per result so no card fields carry over from an earlier attempt.
            processTransactionData = new EcommerceProcessResponseData();
            Uri Data = Uri.parse(uri);
            String transactionID = Data.getQueryParameter("TransactionID");
            String lastFour = Data.getQueryParameter("LastFour");
            String cardLogo = Data.getQueryParameter("CardLogo");
            String Bin = Data.getQueryParameter("Bin");
            String billingZipcode = Data.getQueryParameter("BillingZipcode");
            String billingAddress1 = Data.getQueryParameter("BillingAddress1");

            processTransactionData.setTransactionId(transactionID);
            processTransactionData.setLastFour(lastFour);
            processTransactionData.setCardLogo(cardLogo);
            processTransactionData.setBin(Bin);
            processTransactionData.setBillingZipcode(billingZipcode);
            processTransactionData.setBillingAddress1(billingAddress1);

            HashMap<String, Object> paymentHashMap = new HashMap<>();
            paymentHashMap.put("transactionId", processTransactionData.getTransactionId());
            // Plus signs in the address become spaces only in this request map; the stored
            // billingAddress1 keeps them and is sent unchanged to the wallet server later.
            paymentHashMap.put("address1", processTransactionData.getBillingAddress1().replace("+", " "));
            paymentHashMap.put("zipcode", processTransactionData.getBillingZipcode());

            // Each credential is copied only when present and is renamed to the request key, so a
            // missing entry simply leaves that key out of the map.
            HashMap<String, String> vantivCredentials = EcommerceWalletUtility.getVantivCredentials(getActivity());
            if (vantivCredentials.containsKey("walletAcceptorId")) {
                String acceptorId = vantivCredentials.get("walletAcceptorId");
                paymentHashMap.put("acceptorId", acceptorId);
            }

            if (vantivCredentials.containsKey("walletAccountId")) {
                String accountId = vantivCredentials.get("walletAccountId");
                paymentHashMap.put("accountId", accountId);
            }
            if (vantivCredentials.containsKey("walletAccountToken")) {
                String walletToken = vantivCredentials.get("walletAccountToken");
                paymentHashMap.put("token", walletToken);
            }
            if (vantivCredentials.containsKey("walletApplicationId")) {
                String appId = vantivCredentials.get("walletApplicationId");
                paymentHashMap.put("applicationID", appId);
            }
            if (vantivCredentials.containsKey("walletTerminalId")){
                String terminalId = vantivCredentials.get("walletTerminalId");
                paymentHashMap.put("terminalId",terminalId);
            }

            if (vantivCredentials.containsKey("walletApplicationName")){
                String applicationName = vantivCredentials.get("walletApplicationName");
                paymentHashMap.put("walletApplicationName",applicationName);
            }

            MakeTransaction(paymentHashMap);
        }

        void MakeTransaction(HashMap<String, Object> paymentHashMap) {

            logFwkEvents(getActivity(),"Create Payment Account","Wallet","Wallet Add Card");
            // The utility turns the map into the request that the manager sends; the result
            // arrives later through this notifier, not on return.
            VenueWalletManager.getInstance(getActivity()).paymentAccountCreateWithTransID(EcommerceWalletUtility.paymentAccountCreateWithTransID(getActivity(), paymentHashMap), new EcommercePayTransIDNotifier() {
                @Override
                public void onPaymentAccountCreateWithTransIDSuccess(String response) {
                    if (response != null) {
                        Gson gson = new Gson();
                        // The account id is read through the full getter chain; the null checks
                        // further down guard only the card branch.
                        EcommercePayTransIDResponseData randomObject = gson.fromJson(response, EcommercePayTransIDResponseData.class);

                        String paymentAccountID = randomObject.getPaymentAccountCreateWithTransIDResponse().getResponse().getPaymentAccount().getPaymentAccountID();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("credit_card_token", paymentAccountID);
                            jsonObject.put("last_4", processTransactionData.getLastFour());
                            // The name is split on single spaces: "A B C" gives first name A and
                            // last name B with C dropped, "A" gives first name A and an empty last
                            // name, and a null or empty name gives two empty strings.
                            if (userName != null && !userName.equalsIgnoreCase("")) {
                                String[] separated = userName.split(" ");
                                if (separated != null && separated.length > 1) {
                                    jsonObject.put("first_name", separated[0]);
                                    jsonObject.put("last_name", separated[1]);
                                } else {
                                    jsonObject.put("first_name", separated[0]);
                                    jsonObject.put("last_name", "");
                                }
                            } else {
                                jsonObject.put("first_name", "");
                                jsonObject.put("last_name", "");
                            }
                            jsonObject.put("bin_number", processTransactionData.getBin());
                            jsonObject.put("address", processTransactionData.getBillingAddress1());
                            // Expiry fields are added only when the response has a card object and
                            // the individual value is non-null.
                            if (randomObject != null && randomObject.getPaymentAccountCreateWithTransIDResponse() != null && randomObject.getPaymentAccountCreateWithTransIDResponse().getResponse() != null && randomObject.getPaymentAccountCreateWithTransIDResponse().getResponse().getCard() != null) {
                                EcommercePayCard cardResponse = randomObject.getPaymentAccountCreateWithTransIDResponse().getResponse().getCard();
                                if (cardResponse.getExpirationMonth() != null) {
                                    jsonObject.put("exp_month", cardResponse.getExpirationMonth());
                                }

                                if (cardResponse.getExpirationYear() != null) {
                                    String expirationYear = cardResponse.getExpirationYear();
                                    // The year from the response is prefixed with "20" to form a
                                    // four-digit year, so a two-digit value is expected here.
                                    jsonObject.put("exp_year", "20" + expirationYear);
                                }
                            }

                            if(processTransactionData.getCardLogo() != null) {
                                // Any casing of amex is replaced by the app's card-name string;
                                // any other logo is sent lower-cased, for example "ABC" becomes
                                // "abc".
                                if (processTransactionData.getCardLogo().toLowerCase().equalsIgnoreCase("amex")) {
                                    jsonObject.put("operator", getActivity().getResources().getString(R.string.ecom_amex_cardname));
                                } else {
                                    jsonObject.put("operator", processTransactionData.getCardLogo().toLowerCase());
                                }
                            }

                            jsonObject.put("zip", processTransactionData.getBillingZipcode());
                            // The finished JSON goes to the wallet server only after all fields
                            // are set; a JSONException skips this call and shows no dialog.
                            updateCardDataResponseToServer(jsonObject.toString());

                        } catch (JSONException exception) {
                            exception.toString();
                        }
                    }
                }

                @Override
                public void onPaymentAccountCreateWithTransIDFailure() {
                    // A failed account creation uses the same failure dialog as a rejected card,
                    // which then steps back one screen.
                    showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg),false);
                }
            });
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any page load error is treated as a failed add and shows the failure dialog.
            showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg),false);
        }
    }

    /**
     * Second server step: stores the card record on the wallet server and, for a user's first
     * card, makes it the default before the success dialog.
     */
    private void updateCardDataResponseToServer(String jsonStringData) {
        progressBar.setVisibility(View.VISIBLE);
        logFwkEvents(getActivity(),"Updating to auth server","Wallet","Wallet Add Card");
        VenueWalletManager.getInstance(getActivity()).updateAddTransaction(jsonStringData, new EcommercePayTransIDNotifier() {
            @Override
            public void onPaymentAccountCreateWithTransIDSuccess(String responseString) {
                progressBar.setVisibility(View.GONE);
                // For a first card the server's card id is needed for setDefaultCard; if the
                // response cannot be parsed the card still counts as added and only the default
                // step is skipped.
                if (!isCreditDebitCardPresent) {
                    try {
                        JSONObject json = new JSONObject(responseString);
                        json = json.getJSONObject("card");
                        String operator_name = json.getString("operator_name");
                        logFwkEvents(getActivity(),"First Card Added","Wallet",operator_name);
                        String id = json.getString("id");

                        setDefaultCard(id);
                    } catch (JSONException e) {
                        showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
                    }
                } else {
                    // Users who already had a card skip the default step and see the success
                    // dialog straight away.
                    showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
                }

            }

            @Override
            public void onPaymentAccountCreateWithTransIDFailure() {
                // The spinner is hidden before the dialog so it does not stay over the failure
                // message.
                progressBar.setVisibility(View.GONE);
                EcommercePaymentFragment.this.showInfoDialog(getResources().getString(R.string.ecom_wallet_add_card_failure_msg),false);
            }
        });
    }

    //Go back to earlier fragment
    void handlingBackStack() {
        // Clears the cached config response and marks the credit/debit list as changed for code
        // that reads these values.
        VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
        VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);

        if(getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Two separate pops remove two back-stack entries.
            fm.popBackStack();
            fm.popBackStack();
            RelativeLayout mainHeaderLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
            if(mainHeaderLayout != null){
                // The detailed wallet screen takes priority; the normal wallet is refreshed only
                // when no fragment is tagged wallet_details.
                Fragment actualFragmentWalletDetail =  (Fragment)getActivity().getSupportFragmentManager().findFragmentByTag("wallet_details");
                Fragment actualFragmentNormalWallet =  (Fragment)getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
                if(actualFragmentWalletDetail != null){
                    FragmentTransaction fragTransaction =   getActivity().getSupportFragmentManager().beginTransaction();
                    // Detaching and reattaching the same fragment recreates its view, so it
                    // redraws with the updated card list.
                    fragTransaction.detach(actualFragmentWalletDetail);
                    fragTransaction.attach(actualFragmentWalletDetail);
                    fragTransaction.commit();
                }
                else if(actualFragmentNormalWallet != null){
                    FragmentTransaction fragTransaction =   getActivity().getSupportFragmentManager().beginTransaction();
                    fragTransaction.detach(actualFragmentNormalWallet);
                    fragTransaction.attach(actualFragmentNormalWallet);
                    fragTransaction.commit();
                }
            }
        }
    }

    //API for set Default Card

    void setDefaultCard(String cardId) {
        // Every outcome of the default-card call, including a token refresh failure, shows the
        // same success message, since the card itself was already stored.
        VenueWalletManager.getInstance(getActivity()).setWalletDefaultCreditCard(getActivity(), cardId, new EcommerceWalletSetDefaultCardNotifier() {
            @Override
            public void onDefaultCardSuccess(String responseString) {
                showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
            }

            @Override
            public void onDefaultCardFailure() {
                showDialog(getString(R.string.venue_wallet_add_card_successful_msg));

            }

            @Override
            public void getRefreshTokenFailure(String responseString) {
                showDialog(getString(R.string.venue_wallet_add_card_successful_msg));
            }

        });
    }

    /**
     * OK with isSuccess true clears the whole back stack; with false it acts like a back press.
     * Every call in this class passes false.
     */
    public void showInfoDialog(String message, boolean isSuccess) {
        AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper( getActivity(), R.style.AboutDialog));
        ab.setTitle("");
        ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if(isSuccess){
                    getActivity().getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }else {
                    getActivity().onBackPressed();
                }
            }
        });
        ab.setMessage(message);
        AlertDialog alert = ab.create();
        alert.show();
    }

    public void showDialog(String message) {
        AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper( getActivity(), R.style.AboutDialog));
        ab.setTitle("");
        // Not cancelable, so the OK button is the only way out and handlingBackStack always runs
        // after a successful add.
        ab.setCancelable(false);
        ab.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                handlingBackStack();

            }
        });
        ab.setMessage(message);
        AlertDialog alert = ab.create();
        alert.show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Recorded on each resume, so returning to this screen logs another view.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Mobile Wallet Add Card Home");
    }
    /**
     * Nothing is logged when the context is null, for example once the fragment is detached and
     * getActivity returns null; screen reference and session id are always sent empty.
     */
    private void logFwkEvents(Context context,String eventType,String eventCategory,String eventValue){
        if(context!=null){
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
