/*
 * Shows a terms-of-service page in a WebView, loaded from the "tos" argument, with accept and
 * decline buttons and a themed header. onCreateView reads the arguments before initView, because
 * initView loads the page from them. Accepting stores "ecom_terms" in the "ecomWallet" preferences
 * and sets the manager's T&C back flag. It then pops this screen and adds an add-card fragment,
 * chosen by a string resource, passing on the config and card flag. While this screen is shown,
 * the activity's main header is hidden, and the accept and back-image handlers make it visible
 * again.
 */
package com.alnovex.venuewallet.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

public class EcommerceTCFragment extends Fragment {
    /**
     * Read from the "isDebitAndCreditCardPresent" argument, false when there are no arguments, and
     * forwarded unchanged to whichever add-card screen accept opens.
     */
    private boolean isCreditDebitCardPresent = false;
    ImageView mBackImage;
    RelativeLayout header_layout;
    TextView titleTextView;
    /**
     * Set only from the "tos" argument; setWebViewProperties loads it, so it stays null and
     * nothing useful loads when arguments are absent.
     */
    String tosUrl;

    View view;

    String appearanceId = "";
    EcommerceConfigData eCommerceConfigResponse;
    /**
     * Kept from onCreateView so loadFragment can add the next screen into the same parent view by
     * its id.
     */
    private ViewGroup container = null;

    public static EcommerceTCFragment newInstance() {
        return new EcommerceTCFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecom_terms_of_service_webview, container, false);
        this.container = container;
        // Without arguments every field keeps its default and the WebView is given a null URL.
        if (getArguments() != null) {
            eCommerceConfigResponse = (EcommerceConfigData) (getArguments().getSerializable("configResponse"));
            appearanceId = getArguments().getString("appearanceId", null);
            tosUrl = getArguments().getString("tos");
            isCreditDebitCardPresent = getArguments().getBoolean("isDebitAndCreditCardPresent");
        }

        // Must run after the arguments are read, since the WebView load inside initView uses
        // tosUrl.
        initView(view);
        return view;
    }

    /**
     * Finds the views, applies the appearance config, wires the three click listeners, starts the
     * page load, and finally decides which header stays visible.
     */
    void initView(View inflatedView) {
        WebView mainWebView = inflatedView.findViewById(R.id.webview);
        Button declineBtn = inflatedView.findViewById(R.id.declinebtn);
        Button acceptBtn = inflatedView.findViewById(R.id.acceptbtn);
        mBackImage = inflatedView.findViewById(R.id.emv_screen_back_image);
        titleTextView = inflatedView.findViewById(R.id.title_textview);
        header_layout = (RelativeLayout) inflatedView.findViewById(R.id.header_layout);

        // Each appearance value is applied only when present and non-empty. Color.parseColor
        // accepts forms like #RRGGBB or #AARRGGBB and throws IllegalArgumentException for others,
        // which is not caught here.
        if (EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null) {
            EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
            if (appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length() > 0) {
                int headerColor = Color.parseColor(appearanceConfig.getPrimaryColor());// changing the hex color string to int
                header_layout.setBackgroundColor(headerColor);
            }

            if (appearanceConfig.getPrimaryTextColor() != null && appearanceConfig.getPrimaryTextColor().length() > 0) {
                int headerTextColor = Color.parseColor(appearanceConfig.getPrimaryTextColor());// changing the hex color string to int
                titleTextView.setTextColor(headerTextColor);
            }

            if (appearanceConfig.getBackButtonImage() != null && appearanceConfig.getBackButtonImage().length() > 0) {
                // getIdentifier returns 0 when the named drawable does not exist in the app
                // package, in which case the layout's own back image is left as is.
                int id = getActivity().getResources().getIdentifier(appearanceConfig.getBackButtonImage(), "drawable", getActivity().getPackageName());
                if (id != 0) {
                    ImageLoader.load(id).into(mBackImage);
                }
            } else {
                if (appearanceConfig.getPrimaryTextColor() != null && appearanceConfig.getPrimaryTextColor().length() > 0) {
                    int headerTextColor = Color.parseColor(appearanceConfig.getPrimaryTextColor());// changing the hex color string to int
                    mBackImage.setColorFilter(headerTextColor);
                }
            }
        }


        declineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline writes no preference; it leaves through the activity's back handling and
                // then logs, with logFwkEvents skipping the event if getActivity() is already
                // null.
                getActivity().onBackPressed();
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "T&C Decline Button pressed");
            }
        });

        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSharedPreferences opens the private "ecomWallet" file; apply() updates the
                // in-memory value at once and writes to disk in the background.
                sharedpreferences = (getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE));
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("ecom_terms", true);
                editor.apply();
                VenueWalletManager.getInstance(getActivity()).setTcBackFlag(true);
                // popBackStack is asynchronous, so the pop is queued with the fragment manager's
                // pending work and the add transaction committed by loadFragment below is queued
                // after it.
                getActivity().getSupportFragmentManager().popBackStack();
                RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.VISIBLE);
                }
                logFwkEvents(getActivity(), "Add Card", "Wallet", "Viewed Add Card");
                // The provider string is compared case-insensitively with "3": that value opens
                // EcommerceVantivAddCard, any other value EcommerceWalletAddFragment. Both get the
                // same three arguments and the same back-stack tag.
                if (getResources().getString(R.string.emvwallet_payment_provider).equalsIgnoreCase("3")) {
                    EcommerceVantivAddCard ecommerceVantivAddCard = new EcommerceVantivAddCard();
                    Bundle vantiveBundle = new Bundle();
                    vantiveBundle.putSerializable("configResponse", eCommerceConfigResponse);
                    // The appearance id forwarded here comes from the static field of
                    // EcommerceWalletMainFragment, not from this fragment's own "appearanceId"
                    // argument.
                    vantiveBundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
                    vantiveBundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
                    ecommerceVantivAddCard.setArguments(vantiveBundle);
                    loadFragment(ecommerceVantivAddCard, "walletAddFragment");
                } else {
                    EcommerceWalletAddFragment walletAddFragment = new EcommerceWalletAddFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("configResponse", eCommerceConfigResponse);
                    bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
                    bundle.putBoolean("isDebitAndCreditCardPresent", isCreditDebitCardPresent);
                    walletAddFragment.setArguments(bundle);
                    loadFragment(walletAddFragment, "walletAddFragment");
                }
            }
        });
        // Back pops this screen and restores the activity header; like decline, it stores no
        // acceptance.
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "T&C screen back pressed");
                getActivity().getSupportFragmentManager().popBackStack();
                RelativeLayout headerLayout = getActivity().findViewById(R.id.main_header_layout);
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        setWebViewProperties(mainWebView);
        // When the activity has its own header, that one is hidden in favour of this screen's
        // header. Otherwise this screen's header and back image are removed, leaving the page and
        // buttons.
        RelativeLayout MainHeader = getActivity().findViewById(R.id.main_header_layout);
        if (MainHeader != null) {
            headerHandling();
        } else {
            mBackImage.setVisibility(View.GONE);
            header_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Name of the private preferences file that the accept handler writes the "ecom_terms" flag
     * into.
     */
    public static final String MyPREFERENCES = "ecomWallet";
    SharedPreferences sharedpreferences;

    /**
     * Enables JavaScript and built-in zoom. Overview mode with a wide viewport makes the page fit
     * the screen width. MainWebViewClient keeps link navigation inside this WebView.
     */
    private void setWebViewProperties(WebView webView) {

        webView.setWebViewClient(new MainWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        webView.loadUrl(tosUrl);
    }

    /**
     * Only called after initView has checked that the activity has main_header_layout, so the
     * lookup here is not null.
     */
    void headerHandling() {
        RelativeLayout MainHeader = getActivity().findViewById(R.id.main_header_layout);
        MainHeader.setVisibility(View.GONE);
    }

    /**
     * Uses add rather than replace, so the fragments already in the container stay beneath the new
     * one; the back-stack entry lets back remove it again. It does nothing once the fragment is
     * detached.
     */
    private void loadFragment(Fragment newFragment, String tag) {
        // safety check
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Add this fragment on top of the container view,
        // and add the transaction to the back stack
        transaction.add(container.getId(), newFragment);
        transaction.addToBackStack(tag);
        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from another screen or the background
        // logs another screen view.
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "T&C");
    }

    /**
     * Builds an analytics event with the current user id and empty screen reference and session
     * id; it is a no-op when the context is null.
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

    /**
     * Its shouldOverrideUrlLoading loads every followed link into the same WebView and returns
     * true, so links from the terms page stay inside this screen. Its page start and finish
     * callbacks are empty.
     */
    private class MainWebViewClient extends WebViewClient {
        MainWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
