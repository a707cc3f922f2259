/*
 * Shows a full-screen payment QR code built from the stored-value cards, coupons, offerings and
 * credit card id passed in the arguments, and lets a credit card shown with it be deleted.
 * onCreateView reads the arguments, fills the card panel and calls generateQRCode, whose success
 * callback stores the lookup code and calls loadQRCodeView to add an EmWalletQrCodeView to
 * barcodeLytCustom. That view's timer drives refresh: shortly before expiry it calls
 * generateQRCode(false) to fetch a new lookUpCode, and at expiry it rebuilds the view with that
 * code. While the screen is shown the window is marked secure and brightness is forced high, and
 * onDestroyView undoes both. Deleting goes through a confirm dialog, then either a session-key
 * fetch followed by a provider delete or a direct delete, each ending in the three-argument
 * showInfoDialog.
 */
package com.alnovex.venuewallet.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EmvPaymentProvider;
import com.alnovex.venuewallet.model.PaymentCodeObject;
import com.alnovex.venuewallet.model.QRCodeGenerateObject;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayDeleteCardNotifier;
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.EmWalletQrCodeView;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class EcommerceQRCodeFullScreenFragment extends Fragment {
    /**
     * Root of the inflated layout, returned from onCreateView.
     */
    private View view;
    ImageView barcodeImageView;
    TextView backImage;
    TextView qrCodeDiscountMessageView;
    TextView cardDescription;
    LinearLayout qrCodeLayout;
    ShimmerFrameLayout shimmerFrameLayout;
    private TextView cardTextView;
    private TextView cardBalanceText;
    private TextView cardValidityText;
    private ImageView cardImage;
    /**
     * Card passed as "walletCardData"; when null the card panel is hidden and the description and
     * QR code are laid out with fixed margins instead.
     */
    private VenueWalletCardsData ecomWalletCardsData;
    private Button deleteButton;
    /**
     * The non-Temp lists are the argument lists after removeDuplicates; the Temp fields keep the
     * raw argument lists, and couponOfferingList is used as passed, without deduplication.
     */
    private ArrayList<String> selectedSVCardList;
    private ArrayList<String> selectedSVCardListTemp;
    private ArrayList<String> couponList;
    private ArrayList<String> couponListTemp;
    private ArrayList<String> couponOfferingList;
    private ArrayList<String> benefitApplicableList;
    private ArrayList<String> benefitApplicableListTemp;
    private CardView detailCardView;
    private ProgressBar progressBar;
    /**
     * access_token parsed in getFreedomPaySessionKey and read by freedomPayDeleteCard, so it is
     * only valid after that fetch succeeds.
     */
    private String freedomPaySessionKey;
    private View scannerBar;
    private RelativeLayout scannerBarLyt;
    ObjectAnimator animator;
    /**
     * System brightness read in getCurrentScreenBrightness before the window override is applied.
     */
    private int curBrightnessValue;
    /**
     * Request last built by loadQRCodeView; onResume passes it to the QR view again to restart it.
     */
    private PaymentCodeObject paymentCodeObject;
    private RelativeLayout barcodeLytCustom;
    String appearanceId = "";

    /**
     * Empty or whitespace-only means no credit card is sent in the QR request.
     */
    private String selectedCreditDebitCardId = "";

    /**
     * Supplies the QR API paths, timer and mask settings, and timer colors.
     */
    EcommerceConfigData configResponse;

    /**
     * Code from the latest successful generate response, including timer-driven refreshes;
     * loadQRCodeView copies it into the next PaymentCodeObject.
     */
    private String lookUpCode = null;

    /**
     * Current QR view; replaced by a new instance each time the timer expires after a successful
     * generate.
     */
    private EmWalletQrCodeView emWalletQrCodeView;

    /**
     * Result of the most recent generate request; onTimerFinished only rebuilds the QR view when
     * this is true.
     */
    private boolean qrCodeSuccess = false;

    /**
     * Read from the config settings in loadQRCodeView and passed with every
     * initiatePaymentCodeView call.
     */
    private boolean qrCodeMask = false;

    /**
     * Binds the views, reads the arguments, fills the card panel or the card-less layout, starts
     * the first QR request and raises brightness; the QR view itself is only added later, from the
     * generate callback.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FLAG_SECURE keeps the payment code out of screenshots and screen recordings;
        // onDestroyView clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        view = inflater.inflate(R.layout.ecommerce_new_qrcode_layout, container, false);
        barcodeImageView = view.findViewById(R.id.barcode_image);
        barcodeLytCustom = view.findViewById(R.id.barcode_lyt_custom);
        qrCodeLayout = view.findViewById(R.id.qrcode_layout);
        backImage = view.findViewById(R.id.wallet_back_image);
        qrCodeDiscountMessageView = view.findViewById(R.id.ecom_qrcode_discount_message);
        this.cardDescription = view.findViewById(R.id.card_description);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        // Placeholder shimmer stays visible until either generate callback stops it.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.ecom_progressbar);
        scannerBar = view.findViewById(R.id.scanner_bar);
        scannerBarLyt = view.findViewById(R.id.scanner_bar_lyt);
        animator = null;
        cardTextView = view.findViewById(R.id.detail_wallet_card_name);
        cardBalanceText = view.findViewById(R.id.detail_balance_text);
        cardValidityText = view.findViewById(R.id.detail_wallet_validity);
        cardImage = view.findViewById(R.id.detail_card_type_img);
        detailCardView = view.findViewById(R.id.detail_card_view);
        deleteButton = view.findViewById(R.id.delete_btn);

        if (getArguments() != null) {
            configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            appearanceId = getArguments().getString("appearanceId", null);
            selectedSVCardListTemp = getArguments().getStringArrayList("svcardSelectedList");
            couponListTemp = getArguments().getStringArrayList("couponlist");
            couponOfferingList = getArguments().getStringArrayList("couponofferinglist");
            selectedCreditDebitCardId = getArguments().getString("creditdebitcardid", "");
            benefitApplicableListTemp = getArguments().getStringArrayList("benefitapplicablelist");
            // Each list is deduplicated only when the argument was present, e.g. ["a","b","a"]
            // becomes ["a","b"]; a missing argument leaves the field null, and generateQRCode then
            // omits that part of the request.
            if (selectedSVCardListTemp != null)
                selectedSVCardList = removeDuplicates(selectedSVCardListTemp);
            if (couponListTemp != null)
                couponList = removeDuplicates(couponListTemp);
            if (benefitApplicableListTemp != null)
                benefitApplicableList = removeDuplicates(benefitApplicableListTemp);
            ecomWalletCardsData = (VenueWalletCardsData) getArguments().getSerializable("walletCardData");
        }

        // The header is hidden only when the host activity's layout contains it; headerHandling
        // looks the view up again by the same id.
        final RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        if (mainHeaderLayout != null) {
            headerHandling();
        }

        deleteButton.setOnClickListener(v -> {
            String message = getActivity().getString(R.string.ecom_delete);
            showDeleteAlertDialog(message);
        });

        if (ecomWalletCardsData != null) {
            if (ecomWalletCardsData.getCardName() != null) {
                cardTextView.setText(ecomWalletCardsData.getCardName());
            }
            if (ecomWalletCardsData.getCardExpiryDate() != null) {
                cardValidityText.setText(ecomWalletCardsData.getCardExpiryDate());
            }
            if (ecomWalletCardsData.getCardBalance() != null) {
                cardBalanceText.setText(ecomWalletCardsData.getCardBalance());
            }
            // Image source order: a positive resource id, then the card image, then the
            // card_not_available drawable; genericcard replaces any of them if loading fails.
            if (ecomWalletCardsData.getResourceID() > 0) {
                ImageLoader.load(ecomWalletCardsData.getResourceID()).error(R.drawable.genericcard).into(cardImage);
            } else if (ecomWalletCardsData.getCardImage() != null) {
                ImageLoader.load(ecomWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(cardImage);
            } else {
                ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(cardImage);
            }

            if (ecomWalletCardsData.getEcommerceWalletCardsData() != null && ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription() != null) {
                String msg = ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription();
                cardDescription.setText(msg);
            }

            // Only credit cards can be deleted from this screen.
            if(ecomWalletCardsData.isCreditCard()){
                deleteButton.setVisibility(View.VISIBLE);
            }else{
                deleteButton.setVisibility(View.GONE);
            }

        } else {
            // Without a card, the description gets larger text and the margins below, which are
            // raw pixel values passed to setMargins.
            cardDescription.setTextSize(23f);
            detailCardView.setVisibility(View.GONE);
            // The discount message is shown only when at least one applicable benefit was passed.
            if (null != benefitApplicableList && benefitApplicableList.size() > 0)
                qrCodeDiscountMessageView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams qrCodeParams;
            LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams) cardDescription.getLayoutParams();
            descLayoutParams.setMargins(0, 100, 0, 0);
            cardDescription.setLayoutParams(descLayoutParams);
            qrCodeParams = (RelativeLayout.LayoutParams) barcodeLytCustom.getLayoutParams();
            qrCodeParams.setMargins(0, 50, 0, 20);
            barcodeLytCustom.setLayoutParams(qrCodeParams);
            LinearLayout.LayoutParams qrCodeDiscountParams = (LinearLayout.LayoutParams) qrCodeDiscountMessageView.getLayoutParams();
            qrCodeDiscountParams.setMargins(0, 40, 0, 0);
            qrCodeDiscountMessageView.setLayoutParams(qrCodeDiscountParams);
        }

        // true makes the success callback build and start the QR view; timer refreshes pass false.
        generateQRCode(true);

        backImage.setOnClickListener(v -> {
            logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "QR Code full screen back pressed");
            // The back arrow pops this screen and, when the "normal_wallet" fragment exists,
            // detaches and reattaches it so its view is rebuilt.
            getActivity().getSupportFragmentManager().popBackStack();

            Fragment fragment =  getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
            if(fragment != null) {
                //force refresh on wallet screen
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.detach(fragment);
                ft.attach(fragment);
                ft.commit();
            }
        });

        // Stores the current system brightness and sets the window brightness to 0.99.
        getCurrentScreenBrightness();

        return view;
    }

    /**
     * Builds the request body from the selection lists, resolves the endpoint from the config and
     * posts the request. With initiatePaymentCodeFlag true the success callback builds the QR
     * view; with false it only updates lookUpCode, which the next onTimerFinished rebuild uses.
     */
    private void generateQRCode(boolean initiatePaymentCodeFlag) {
        QRCodeGenerateObject qrCodeGenerateObject = new QRCodeGenerateObject();
        if (selectedCreditDebitCardId != null && selectedCreditDebitCardId.trim().length() > 0) {
            qrCodeGenerateObject.setCreditCard(selectedCreditDebitCardId);
        }
        if (selectedSVCardList != null) {
            // A non-null list is sent even when empty, unlike coupons, which are set only when
            // non-empty.
            String[] list = new String[selectedSVCardList.size()];
            for (int i = 0; i < selectedSVCardList.size(); i++) {
                list[i] = selectedSVCardList.get(i);
            }
            qrCodeGenerateObject.setSvCards(list);
        }
        if (benefitApplicableList != null) {
            String[] list = new String[benefitApplicableList.size()];
            for (int i = 0; i < benefitApplicableList.size(); i++) {
                list[i] = benefitApplicableList.get(i);
            }
            qrCodeGenerateObject.setOfferings(list);
        }
        // Example: couponOfferingList ["c1"] and benefits ["b1","b2"] give offerings
        // ["c1","b1","b2"]; with no coupon offerings the benefit array is kept unchanged.
        if (qrCodeGenerateObject.getOfferings() != null && qrCodeGenerateObject.getOfferings().length > 0) {
            if (couponOfferingList != null && couponOfferingList.size() > 0) {
                // coupon offerings first, followed by the benefit offerings
                String[] offeringsList = new String[couponOfferingList.size() + qrCodeGenerateObject.getOfferings().length];
                for (int i = 0; i < couponOfferingList.size(); i++) {
                    offeringsList[i] = "" + couponOfferingList.get(i);
                }
                for (int i = 0; i < qrCodeGenerateObject.getOfferings().length; i++) {
                    offeringsList[couponOfferingList.size() + i] = "" + qrCodeGenerateObject.getOfferings()[i];
                }
                qrCodeGenerateObject.setOfferings(offeringsList);
            }
        } else {
            // With no benefit offerings, the coupon offerings alone become the offerings; if both
            // are empty, offerings stays as it was (unset, or an empty array from an empty benefit
            // list).
            if (couponOfferingList != null && couponOfferingList.size() > 0) {
                String[] offeringsList = new String[couponOfferingList.size()];
                for (int i = 0; i < couponOfferingList.size(); i++) {
                    offeringsList[i] = "" + couponOfferingList.get(i);
                }
                qrCodeGenerateObject.setOfferings(offeringsList);
            }
        }
        if (couponList != null && couponList.size() > 0) {
            String[] list = new String[couponList.size()];
            for (int i = 0; i < couponList.size(); i++) {
                list[i] = couponList.get(i);
            }
            qrCodeGenerateObject.setCoupons(list);
        }

        // Gson leaves fields that were never set, and are still null, out of the JSON by default.
        final String qrCodeRequest = new Gson().toJson(qrCodeGenerateObject);

        // prefer the PWA QR code API, fall back to the regular one
        String qrCodeURL = null;
        // If the config has no API list or neither API name matches, qrCodeURL stays null and is
        // passed to the manager as is.
        if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
            final ArrayList<AppSpecificAPI> apis = configResponse.getConfigDict().getAppSpecificAPI();
            for (AppSpecificAPI api1 : apis) {
                if (api1.getApi() != null && api1.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_pwa_qr_code))) {
                    qrCodeURL = api1.getApiPath();
                    break;
                }
            }
            // The second pass runs only when no PWA entry was found; names are compared ignoring
            // case.
            if (qrCodeURL == null) {
                for (AppSpecificAPI api : apis) {
                    if (api.getApi() != null && api.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_qr_code))) {
                        qrCodeURL = api.getApiPath();
                        break;
                    }
                }
            }
        }

        VenueWalletManager.getInstance(getActivity()).eCommerceQRCodeGenerate(qrCodeURL, qrCodeRequest, new EcomQRCodeGenerateNotifier() {
            @Override
            public void onQRCodeSuccess(QRCodeResponseData qrCodeResponseData) {
                // The response can arrive after the fragment has been detached. Without this
                // check, getActivity() is null and the views below belong to a destroyed
                // layout.
                if (getActivity() == null)
                    return;
                // Checked by onTimerFinished to decide whether to rebuild the expired QR view.
                qrCodeSuccess = true;

                lookUpCode = qrCodeResponseData.getCode();
                // During a timer refresh (flag false) the new code is only stored here; it is
                // displayed when onTimerFinished calls loadQRCodeView.
                if (initiatePaymentCodeFlag) {
                    loadQRCodeView(initiatePaymentCodeFlag);
                }
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                qrCodeLayout.setVisibility(View.VISIBLE);
                barcodeLytCustom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onQRCodeFailure(String message) {
                if (getActivity() == null) {
                    return;
                }
                // A failure hides the QR area and shows a dialog whose OK button leaves this
                // screen.
                qrCodeSuccess = false;
                shimmerFrameLayout.stopShimmer();
                qrCodeLayout.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                qrCodeDiscountMessageView.setVisibility(View.GONE);
                showInfoDialog(message);
            }
        });
    }

    //Hides the main header
    void headerHandling() {
        RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
        mainHeaderLayout.setVisibility(View.GONE);
    }

    /**
     * OK pops this screen and rebuilds the "normal_wallet" fragment, the same steps as the back
     * arrow; the three-argument overload serves the delete flows.
     */
    public void showInfoDialog(String message) {

        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), (dialog, which) -> {
            dialog.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
            Fragment fragment =  getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
            if(fragment != null) {
                //force refresh on wallet screen
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.detach(fragment);
                ft.attach(fragment);
                ft.commit();
            }
        });
        alertDialog.setMessage(message);
        AlertDialog infoDialog = alertDialog.create();
        infoDialog.show();
    }

    private void getCurrentScreenBrightness() {
        try {
            // Brightness is read and overridden only on KITKAT and later; a missing setting is
            // only logged, and the override is then skipped.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                curBrightnessValue = Settings.System.getInt(Objects.requireNonNull(getActivity()).getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                // 99 becomes a window brightness of 0.99 in changeScreenBrightness.
                changeScreenBrightness(99);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void changeScreenBrightness(int brightness) {
        WindowManager.LayoutParams layoutpars = getActivity().getWindow().getAttributes();
        // Percent to the 0..1 window scale, e.g. 99 -> 99f / 100f = 0.99f; this overrides
        // brightness for this window only and leaves the system setting unchanged.
        layoutpars.screenBrightness = (float)brightness/(float)100;
        getActivity().getWindow().setAttributes(layoutpars);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the window brightness override set in getCurrentScreenBrightness, so the
        // window follows the system brightness again.
        WindowManager.LayoutParams layoutpars = getActivity().getWindow().getAttributes();
        layoutpars.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(layoutpars);

        // Matches the FLAG_SECURE set in onCreateView.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "QR Code screen");

        // Restarts the QR view with the last request after onStop stopped its timer; before the
        // first generate succeeds both are null and nothing is restarted.
        if (emWalletQrCodeView != null) {
            if (paymentCodeObject != null) {
                emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
            }
        }

    }

    /**
     * Keeps the first occurrence of each element in its original order, comparing with equals,
     * e.g. ["x","y","x","z"] -> ["x","y","z"]; each contains call scans the new list, so the cost
     * grows with the square of the size, and a null list throws.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<>();
        for (T element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    /**
     * Once the scanner layout has been laid out, slides scannerBar 480 pixels along X and back,
     * one second each way, repeating indefinitely.
     */
    void getScannerAnim() {
        ViewTreeObserver vto = scannerBarLyt.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scannerBarLyt.getMeasuredWidth();
                animator = ObjectAnimator.ofFloat(scannerBar, "translationX", 480);
                // REVERSE combined with INFINITE makes the bar sweep back and forth instead of
                // jumping back to its start.
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(1000);
                animator.start();
            }
        });
    }

    /**
     * Does nothing without a context; the screen reference and session id are always sent empty.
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
     * Builds a 600x600 QR request from lookUpCode and the config, creates a new QR view whose
     * timer callbacks drive refreshing, and adds it to barcodeLytCustom; with the flag false the
     * view is added but not started.
     */
    public void loadQRCodeView(boolean initiatePaymentCodeFlag) {

        paymentCodeObject = new PaymentCodeObject();
        paymentCodeObject.setCodeType("QR");
        paymentCodeObject.setHeight(600);
        paymentCodeObject.setWidth(600);
        paymentCodeObject.setLookupCode(lookUpCode);

        // Timer flag, mask flag and timer length come from the settings only when they are
        // present; otherwise the earlier values remain.
        if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null) {
            final boolean qrCodeTimer = configResponse.getConfigDict().getSettings().isQrCodeTimer();
            paymentCodeObject.setTimerFlag(qrCodeTimer);
            qrCodeMask = configResponse.getConfigDict().getSettings().isQrCodeMask();
            EcommerceWalletUtility.getInstance(getActivity()).setQrCodeTimerTime(configResponse.getConfigDict().getSettings().getQrCodeTimerTime());
        }

        if (configResponse != null && configResponse.getConfigDict() != null) {
            // Timer colors are taken from the first appearance entry of the config.
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerFillColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerFillColor());
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerProgressColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerProgressColor());
        }

        emWalletQrCodeView = new EmWalletQrCodeView(getActivity(), new EmWalletPaymentCodeNotifier() {
            @Override
            public void onTimerFinished() {
                // Shows the shimmer when the view reports it is no longer running.
                if (!emWalletQrCodeView.isRunning()) {
                    emWalletQrCodeView.shimmerHandler(true);
                } else {
                    emWalletQrCodeView.shimmerHandler(false);
                }
                // Rebuilds only when the latest generate succeeded; otherwise the expired view
                // stays in place.
                if (qrCodeSuccess) {
                    // The old view is removed first so the layout never holds two QR views.
                    // loadQRCodeView then reassigns emWalletQrCodeView, so the two calls after it
                    // act on the new view.
                    barcodeLytCustom.removeView(emWalletQrCodeView);
                    loadQRCodeView(true);
                    emWalletQrCodeView.shimmerHandler(false);
                    emWalletQrCodeView.refreshQrCode();
                }
            }

            @Override
            public void onTimerAboutToBeFinished() {
                // Fetches a new code before expiry so lookUpCode is already current when
                // onTimerFinished rebuilds the view.
                generateQRCode(false);
            }
        });
        emWalletQrCodeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        barcodeLytCustom.addView(emWalletQrCodeView);
        if (initiatePaymentCodeFlag) {
            emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the screen is not visible; onResume restarts the view.
        if (emWalletQrCodeView != null) {
            emWalletQrCodeView.stopPaymentCodeTimer();
        }
    }

    /**
     * Sizes the scanner overlay to barcodeLytCustom's current width and height, places it below
     * the description text and centered, then starts the sweep animation.
     */
    void startScanner() {
        RelativeLayout.LayoutParams scannerBarLayoutParams = new RelativeLayout.LayoutParams(barcodeLytCustom.getWidth(), barcodeLytCustom.getHeight());
        scannerBarLayoutParams.addRule(RelativeLayout.BELOW, R.id.crd_description_text);
        scannerBarLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scannerBarLyt.setLayoutParams(scannerBarLayoutParams);
        scannerBarLyt.setVisibility(View.VISIBLE);
        getScannerAnim();
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch; only OK, which starts the
     * delete, or Cancel closes it.
     */
    public void showDeleteAlertDialog(String message) {

        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        alertDialog.setMessage(message);
        alertDialog.setTitle("Delete Card");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(
                "OK",
                (dialog, which) -> {
                    dialog.dismiss();

                    // The provider comes from an integer string resource; FREEDOMPAY needs a
                    // session key before deleting, and every other provider deletes directly. A
                    // non-numeric resource makes Integer.valueOf throw.
                    int paymentProvider = Integer.valueOf(
                            getActivity().getResources().getString(R.string.emvwallet_payment_provider));
                    if (paymentProvider == EmvPaymentProvider.FREEDOMPAY.value) {
                        getFreedomPaySessionKey();
                    } else {
                        deleteCardProcess();
                    }
                });

        alertDialog.setNegativeButton(
                "Cancel",
                (dialog, which) -> dialog.dismiss());

        AlertDialog infoDialog = alertDialog.create();
        infoDialog.show();
    }

    /**
     * First step of the FREEDOMPAY delete: the progress bar stays visible until the delete
     * callback or a failure hides it.
     */
    void getFreedomPaySessionKey() {
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getFreedomPaySessionKey(new EcomGetFreedomPaySessionKeyNotifier() {
            @Override
            public void onEcomGetFreedomPaySessionSuccess(String response) {
                try {
                    // A response that is not JSON or has no access_token ends in the catch, which
                    // shows the unsuccessful message and keeps this screen open.
                    JSONObject jsonObject = new JSONObject(response);
                    freedomPaySessionKey = jsonObject.getString("access_token");
                    freedomPayDeleteCard();
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
                }
            }

            @Override
            public void onEcomGetFreedomPaySessionFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }
        });
    }

    /**
     * Deletes the card by its id through the manager; on success it clears the manager's config
     * response and flags the credit/debit list for refresh, then shows a message whose OK leaves
     * this screen.
     */
    void deleteCardProcess() {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
        logFwkEvents(getActivity(),"Card List", "Wallet", "Delete");
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getWalletDeleteCard(getActivity(),
                ecomWalletCardsData.getId(), new VenueWalletAddCardNotifier() {
                    @Override
                    public void onAddCardSuccess(String response) {
                        VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                        //force refresh in Credit/Debit Cards List
                        VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                        if (getActivity() == null)
                            return;
                        progressBar.setVisibility(View.GONE);
                        // exitFlag true with id 0 means OK goes back, either with onBackPressed or
                        // by popping the back stack.
                        showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
                    }

                    @Override
                    public void onAddCardsFailure() {
                        progressBar.setVisibility(View.GONE);
                        showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
                    }

                    @Override
                    public void getRefreshTokenFailure(String message) {
                        progressBar.setVisibility(View.GONE);
                        // A refresh-token failure shows a plain alert and leaves this screen open.
                        Utility.showAlertDialog(getActivity(), message);
                    }
                });
    }

    /**
     * OK only dismisses when exitFlag is false. When it is true, id 1 finishes the activity, and
     * any other id goes back: onBackPressed when the activity has no main header layout, otherwise
     * a back-stack pop. Every caller here passes id 0.
     */
    private void showInfoDialog(String message, final boolean exitFlag, final int id) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), (dialog, which) -> {
            logFwkEvents(getActivity(), "Wallet Alert Ok Button Clicked", "Wallet", "Wallet Add");
            dialog.dismiss();
            if (exitFlag) {
                if (id == 1) {
                    getActivity().finish();
                } else {
                    final RelativeLayout mainHeaderLayout = getActivity().findViewById(R.id.main_header_layout);
                    if (mainHeaderLayout == null) {
                        getActivity().onBackPressed();
                    } else {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }
        });
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        AlertDialog infoDialog = alertDialog.create();
        infoDialog.show();
    }

    /**
     * Second step of the FREEDOMPAY delete; it sends freedomPaySessionKey, so it must run after
     * getFreedomPaySessionKey has stored the token.
     */
    void freedomPayDeleteCard() {
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Delete Card");
        logFwkEvents(getActivity(),"Card List", "Wallet", "Delete");
        VenueWalletManager.getInstance(getActivity()).freedomPayDeleteCard(ecomWalletCardsData.getId(), freedomPaySessionKey, new EcommerceFreedomPayDeleteCardNotifier() {
            @Override
            public void onEcommerceFreedomPayDeleteCardSuccess() {
                VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                //force refresh in Credit/Debit Cards List
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                // Same result handling as the direct delete: the cached config is cleared, the
                // list refresh is flagged and OK leaves this screen.
                showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
            }

            @Override
            public void onEcommerceFreedomPayDeleteCardFailure() {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
            }
        });
    }
}
