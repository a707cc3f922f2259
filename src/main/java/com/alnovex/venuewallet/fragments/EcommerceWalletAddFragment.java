/*
 * Collects card details in one form and uses them in three ways: adding a new card to the wallet,
 * editing a stored card, or paying an order in checkout mode. initializeUI reads the fragment
 * arguments to pick the mode: a paymentRequest argument selects checkout, a cardId selects
 * editing, and otherwise a new card is sent through the payment provider whose number is read from
 * a string resource. Every submit passes through compareDate first, which parses the expiry field
 * into the shared month and year fields that the provider and checkout code read later. Text
 * watchers on all inputs call startAnimation to enable or grey out the submit controls. cardName,
 * set by card-type detection or by the stored card's operator, picks the card art, the CVV length
 * and the checkout payment method. Each provider path is a chain of asynchronous calls whose
 * callbacks start the next step, and the save control disabled on click is re-enabled by the
 * callbacks that end a submission.
 */
package com.alnovex.venuewallet.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.CustomSwipeViewNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.adapter.EcommerceOrderDetailsAdapter;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeConfigData;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeConfigList;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfileData;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeCustomerProfiles;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeErrorMessage;
import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeResponse;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeCustomerProfileNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeDotNetCardNotifier;
import com.alnovex.venuewallet.authorizedotnet.notifier.AuthorizeRegisterProfileNotifier;
import com.alnovex.venuewallet.authorizedotnet.utils.AuthorizeDotNetUtility;
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.holder.VenueWalletConfigNotifier;
import com.alnovex.venuewallet.holder.VenueWalletEditCardNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.ClientCredentialsConfig;
import com.alnovex.venuewallet.model.EcommerceAddCardResponse;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceEcomFreedomPayAddCardPayLoad;
import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardRequest;
import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse;
import com.alnovex.venuewallet.model.EcommerceFreedomPayBillingAddress;
import com.alnovex.venuewallet.model.EmvPaymentProvider;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.VenueWalletConfigResponse;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment;
import com.alnovex.venuewallet.notifiers.EcomFreedomPayAddCardNotifier;
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayAddCardNotifier;
import com.alnovex.venuewallet.notifiers.GetStateCodeNotifier;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.alnovex.venuewallet.retrofit.paciolan.PaciolanWalletApi;
import com.alnovex.venuewallet.shift4.holder.AddcardShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.GetShift4Notifier;
import com.alnovex.venuewallet.shift4.holder.VerifyCardNotifier;
import com.alnovex.venuewallet.shift4.model.AddCardData;
import com.alnovex.venuewallet.shift4.model.Shift4Response;
import com.alnovex.venuewallet.shift4.model.VerifyCardData;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.alnovex.venuewallet.utils.EcommerceCardType;
import com.alnovex.venuewallet.utils.EcommerceExpiryDateWatcher;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Implements IdentityTokenNotifier so that the identity manager can call back into onSuccess or
 * onFailure after the config and card-detail callbacks ask it for a fresh auth header on
 * getRefreshTokenFailure.
 */
public class EcommerceWalletAddFragment extends Fragment implements IdentityTokenNotifier{
    private EditText expiryDateEditText;
    private EditText walletCardAddress;
    private EditText walletCardLastName;
    private EditText walletCardFirstName;
    private EditText walletCardNumberEditText;
    private EditText walletCardMaskNumberEditText;
    private EditText walletCardCvvEditText;
    private EditText walletCardZipCode;
    private ImageView cardImageView;
    private ImageView walletBackImage;
    /**
     * Length limit applied to the card-number field when the first character has code 51. The
     * filter counts every character in the field, so the limit includes any separators the
     * formatter inserts, not just digits.
     */
    public static final int MAX_LENGTH_CARD_NUMBER_AMEX = 17;
    /**
     * Length limit for every other first character; afterTextChanged uses it both for codes 52 and
     * 53 and for the final fallback branch.
     */
    public static final int MAX_LENGTH_CARD_NUMBER_VISA_MASTERCARD = 19;
    /**
     * Detected card type as an enum name, or a config card name in edit mode. An empty string
     * means not yet detected; the number watcher only runs detection while it is empty, so
     * detection happens once per entry until the text shrinks back to 0 or 1 characters and resets
     * it.
     */
    private String cardName = "";
    TextView stateCode;
    /**
     * Read from the isDebitAndCreditCardPresent argument and false when that key is absent. When
     * false, successful adds log the first-card event and also make the new card the default, even
     * with the checkbox unchecked.
     */
    private boolean isCreditDebitCardPresent = false;
    private ImageView scanCardImage;
    TextView saveCard;
    /**
     * When true, the number formatter moves the cursor back one extra position after reformatting
     * and then clears the flag.
     */
    boolean spaceDeleted = false;
    /**
     * Non-null selects edit mode: initializeUI loads the stored card, save leads to
     * editCardProcess, and onSuccess reloads the card after a token refresh.
     */
    String cardId = null;
    RelativeLayout addressLayout;
    View addressView;
    ProgressBar progressBar;
    /**
     * Filled by callingConfigData's success callback. getCardDetials uses its credit-card list to
     * map the stored card's operator to a name, and checkout uses it to match cardName to a
     * payment method; both skip that mapping while it is null.
     */
    VenueWalletConfigResponse configResponse;
    ImageView zipFlagImg;
    RelativeLayout walletAddHeader;
    RelativeLayout ecomPayLyt;
    LinearLayout bottomLayout;
    String appearanceId = "";
    private RelativeLayout orderDetailsHeaderLayout;
    private ImageView orderDetailsManipulationView;
    private LinearLayout orderDetailsParentLayout;
    private TextView cancelButton;
    private TextView closeButton;

    RecyclerView ecomCheckoutExpandableListView;
    /**
     * Non-null means checkout mode, which hides the wallet header, checkbox and scan icon, shows
     * the pay layout, and sends the entered card inside this request's checkout payload instead of
     * saving it.
     */
    EmvPaymentRequest paymentRequest;
    EcommerceOrderDetailsAdapter ecommerceCheckoutDetailExpandableAdapter;
    /**
     * Request code for the scan activity; onActivityResult ignores any result carrying a different
     * code.
     */
    int MY_SCAN_REQUEST_CODE = 100;
    private View view;
    /**
     * Expiry month as an int, set by compareDate from the expiry field or by getCardDetials from
     * the stored card. addCardToShift4 and the checkout payload read it after compareDate has run.
     */
    int month;
    /**
     * Four-digit expiry year, for example 2027 after compareDate turns "27" into "2027"; read
     * together with month by the Shift4 and checkout paths.
     */
    int year;
    /**
     * Access token from the FreedomPay session response; sent as the second part of the
     * authorization value and again inside the add-card payload.
     */
    private String freedomPaySessionKey;
    private String freedomPaySessionKeyType;
    private String fromFlag = null;
    /**
     * Customer profiles returned by getCustomerProfiles; authorizeAddCardProcess walks them one
     * request at a time using customerProfilePosition as the index.
     */
    private ArrayList<AuthorizeCustomerProfileData> customerProfilesData;
    /**
     * Index into customerProfilesData, -1 until profiles arrive, then 0 up to size - 1 while the
     * walk runs. The walk ends when position + 1 equals the list size.
     */
    private int customerProfilePosition = -1;
    /**
     * Reset to false when a walk starts and set to true by any success callback, even one whose
     * XML reports an error. At the last profile it separates "some requests got a response" from
     * "every request failed".
     */
    private boolean profileFlag = false;
    /**
     * Payment profiles that the server reported as created during the walk; authorizeAddCardAPI
     * sends this list to register the card.
     */
    private ArrayList<AuthorizeCustomerProfileData> successCustomerProfilesData;
    /**
     * Container passed to onCreateView, kept so showInfoDialog can find the fragment currently
     * shown in it by id.
     */
    private ViewGroup container = null;
    CheckBox defaultCardEnableCheckbox;
    /**
     * Stored card loaded in edit mode; editCardProcess sends its id with the update request.
     */
    VenueWalletCardsData walletCardsData;
    EcommerceConfigData eCommerceConfigResponse;
    /**
     * Created by headerHandling only in checkout mode with a positive countdown argument.
     * Submitting cancels it, a wallet checkout error restarts it, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    /**
     * Whole seconds left at the last tick. Checkout outcomes set it to 0; onDestroy reports a
     * non-zero value to the checkout listener.
     */
    long timerElapsed;
    /**
     * Countdown length in seconds from the countdown_timer argument, 0 when absent, which means no
     * timer is created.
     */
    Float countdownTime;
    Animation animation;
    /**
     * Packs only cardId, appearanceId and the e-commerce config. initializeUI also reads
     * paymentRequest, countdown_timer, fromFlag and isDebitAndCreditCardPresent, which are absent
     * here and fall back to null, 0, null and false, so an instance built this way runs in add or
     * edit mode, never checkout.
     */
    public static EcommerceWalletAddFragment newInstance(String cardId, EcommerceConfigData eCommerceConfigResponse, String appearanceId) {
        Bundle args = new Bundle();
        args.putString("cardId", cardId);
        args.putString("appearanceId", appearanceId);
        args.putSerializable("configResponse", eCommerceConfigResponse);
        EcommerceWalletAddFragment fragment = new EcommerceWalletAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the inflated view before initializeUI because every findViewById in initializeUI goes
     * through the view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ecommerce_new_wallet_add_card,container,false);
        this.container = container;
        initializeUI();
        return view;
    }

    /**
     * Binds the views, reads the arguments, chooses the mode and installs every listener.
     * checkEditText runs last, so the submit-control watchers are added after the formatting
     * watchers installed by setExpiryDate and setCardType.
     */
    public void initializeUI(){
        VenueWalletManager.getInstance(getActivity()).setTcBackFlag(false);
        expiryDateEditText = view.findViewById(R.id.wallet_card_expiry_date);
        walletCardAddress = view.findViewById(R.id.wallet_card_address);
        walletCardLastName = view.findViewById(R.id.wallet_card_last_name);
        walletCardFirstName = view.findViewById(R.id.wallet_card_first_name);
        walletCardNumberEditText = view.findViewById(R.id.wallet_card_number);
        walletCardMaskNumberEditText = view.findViewById(R.id.wallet_card_mask_number);
        walletCardCvvEditText = view.findViewById(R.id.wallet_card_cvv);
        walletCardZipCode = view.findViewById(R.id.wallet_card_zip_code);
        cardImageView = view.findViewById(R.id.card_image);
        walletBackImage =  view.findViewById(R.id.wallet_back_image);
        scanCardImage =  view.findViewById(R.id.scan_card_image);
        saveCard = (TextView) view.findViewById(R.id.wallet_save_txt);
        stateCode = (TextView) view.findViewById(R.id.state_code);
        progressBar = view.findViewById(R.id.ecom_addcard_progressbar);
        addressLayout = view.findViewById(R.id.address_layout);
        defaultCardEnableCheckbox = view.findViewById(R.id.default_checkbutton);
        addressView = view.findViewById(R.id.address_view);
        zipFlagImg = view.findViewById(R.id.zip_flag_img);
        walletAddHeader = view.findViewById(R.id.wallet_add_header);
        ecomPayLyt = view.findViewById(R.id.ecom_pay_lyt);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        orderDetailsHeaderLayout = view.findViewById(R.id.orderdetails_headerlayout);
        orderDetailsManipulationView = view.findViewById(R.id.orderdetails_updowniamgeview);
        // The arrow starts pointing up, matching the order list being visible; the header click
        // handler swaps it on each toggle.
        orderDetailsManipulationView.setBackgroundResource(R.drawable.ecom_uparrow);
        orderDetailsParentLayout = view.findViewById(R.id.order_details_parentlayout);
        cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        closeButton = (TextView) view.findViewById(R.id.close_btn);

        // The expiry field is still empty here, so the split yields one element and the call takes
        // its empty-string branch.
        getExpirationDate();
        if (getArguments() != null) {
            paymentRequest = (EmvPaymentRequest) getArguments().getSerializable("paymentRequest");
            cardId = getArguments().getString("cardId",null);
            eCommerceConfigResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");
            // Countdown length in seconds; 0 when the argument is absent, which headerHandling
            // treats as no timer.
            countdownTime = getArguments().getFloat("countdown_timer", 0);
            appearanceId = getArguments().getString("appearanceId", null);
            fromFlag = getArguments().getString("fromFlag",null);
            isCreditDebitCardPresent = getArguments().getBoolean("isDebitAndCreditCardPresent");
            // Normalises a missing appearanceId to an empty string, since getString with a null
            // default can return null.
            if (appearanceId == null) {
                appearanceId = "";
            }
            // Checkout mode: the appearance id comes from a resource instead, the bottom layout is
            // hidden, and name and address are prefilled from the values callCheckEditnAddCardApi
            // saves to the manager on each checkout submit.
            if (paymentRequest != null) {
                appearanceId = getResources().getString(R.string.emvwallet_appearanceId);
                bottomLayout.setVisibility(View.GONE);
                String userFirstName = VenueWalletManager.getInstance(getActivity()).getUserFirstName();
                String userLastName = VenueWalletManager.getInstance(getActivity()).getUserLastName();
                String userAddress = VenueWalletManager.getInstance(getActivity()).getUserAddress();

                if (userFirstName != null) {
                    walletCardFirstName.setText(userFirstName);
                }
                if (userLastName != null) {
                    walletCardLastName.setText(userLastName);
                }
                if (userAddress != null) {
                    walletCardAddress.setText(userAddress);
                }
            }

            // With a card id the progress bar is shown. Outside checkout the config is fetched
            // first and its callbacks then call getCardDetials, so configResponse can be set
            // before the operator-to-name mapping runs; in checkout the details are fetched
            // straight away.
            if (cardId != null) {
                progressBar.setVisibility(View.VISIBLE);
                if (paymentRequest == null) {
                    callingConfigData();
                } else {
                    getCardDetials(cardId);
                }
            }

        }
        ecomCheckoutExpandableListView = (RecyclerView) view.findViewById(R.id.order_details_recyclerview);
        ecomCheckoutExpandableListView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        // Checkout branch. callingConfigData is requested here so configResponse is available for
        // payment-method matching, and its success callback also styles the host header.
        if (paymentRequest != null) {
            callingConfigData();
            defaultCardEnableCheckbox.setVisibility(View.GONE);
            scanCardImage.setVisibility(View.GONE);
            walletAddHeader.setVisibility(View.GONE);

            // The pay button checks only card number and expiry format here; compareDate then
            // rejects expired or malformed dates, and callCheckEditnAddCardApi checks the
            // remaining fields.
            ecomPayLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utility utility = new Utility();
                    if (!walletCardNumberEditText.getText().toString().equals("") && walletCardNumberEditText.getText().toString().length() != 0) {

                        if (!expiryDateEditText.getText().toString().equals("") && expiryDateEditText.getText().toString().length() != 0) {

                            // The expiry needs a slash between its parts: "12/27" splits into two
                            // pieces and goes on, while "1227" gives one piece and shows the
                            // expiry alert.
                            if ((expiryDateEditText.getText().toString().split("/").length > 1)) {

                                compareDate(expiryDateEditText.getText().toString());
                            } else {
                                utility.showInfoDialog(getResources().getString(R.string.ecom_expiry_data), getActivity());

                            }
                        } else {

                            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_expirydate), getActivity());
                        }
                    } else {
                        utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cardnumber), getActivity());
                    }

                    hideKeyboard();

                }
            });
            // The order-details section stays hidden in both modes; the adapter is still attached
            // so the list can be shown by toggling.
            orderDetailsParentLayout.setVisibility(View.GONE);
            // The adapter builds its rows from the payment request passed in.
            ecommerceCheckoutDetailExpandableAdapter = new EcommerceOrderDetailsAdapter(getActivity(), paymentRequest);
            ecomCheckoutExpandableListView.setAdapter(ecommerceCheckoutDetailExpandableAdapter);
            orderDetailsHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each header tap toggles the list and flips the arrow: visible becomes gone
                    // with a down arrow, gone becomes visible with an up arrow.
                    if (ecomCheckoutExpandableListView.getVisibility() == View.VISIBLE) {
                        ecomCheckoutExpandableListView.setVisibility(View.GONE);
                        orderDetailsManipulationView.setBackgroundResource(R.drawable.ecom_downarrow);
                    } else {
                        ecomCheckoutExpandableListView.setVisibility(View.VISIBLE);
                        orderDetailsManipulationView.setBackgroundResource(R.drawable.ecom_uparrow);
                    }
                }
            });
        } else {
            // The scan icon is hidden only when the config explicitly sets the add-card scan
            // setting to "false" (case-insensitive); any missing level of the config, or any other
            // value, leaves it visible.
            if ((eCommerceConfigResponse != null) && (eCommerceConfigResponse.getConfigDict() != null) && (eCommerceConfigResponse.getConfigDict().getSettings()!=null) && (eCommerceConfigResponse.getConfigDict().getSettings().getAddCardScanIcon()!=null)
                && (eCommerceConfigResponse.getConfigDict().getSettings().getAddCardScanIcon().equalsIgnoreCase("false"))) {
                scanCardImage.setVisibility(View.GONE);
            } else {
                scanCardImage.setVisibility(View.VISIBLE);
            }
            // Outside checkout the pay layout and the order details are never shown.
            ecomPayLyt.setVisibility(View.GONE);
            orderDetailsParentLayout.setVisibility(View.GONE);
        }


       // Disables save before validation so a second tap cannot start a second submission while
       // network calls run; validation failures and provider callbacks enable it again.
       saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(),"Add Card", "Wallet", "Submit Card");
                saveCard.setEnabled(false);
                // compareDate parses and checks the expiry and, only when the card is not expired,
                // calls callCheckEditnAddCardApi.
                compareDate(expiryDateEditText.getText().toString());
                hideKeyboard();

            }
       });

       // New-card mode starts with the checkbox hidden and save visible but greyed and not
       // clickable; startAnimation makes it clickable once every field meets its length threshold.
       if (cardId == null) {
           defaultCardEnableCheckbox.setVisibility(View.GONE);
           saveCard.setVisibility(View.VISIBLE);
           saveCard.setClickable(false);
           saveCard.setBackgroundResource(R.drawable.ecommerce_capusle_greyout_bg);
       }
        animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_down);

       // Opens the card scanner with manual entry suppressed and expiry both required and scanned;
       // the result arrives in onActivityResult under MY_SCAN_REQUEST_CODE.
       scanCardImage.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               logFwkEvents(getActivity(),"Add Card", "Wallet", "Scan Card");
               EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Add Card Scan");
               Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
               scanIntent.putExtra("io.card.payment.suppressManual", true);
               scanIntent.putExtra("io.card.payment.hideLogo", true);
               scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false);
               scanIntent.putExtra("io.card.payment.requireExpiry", true);
               scanIntent.putExtra("io.card.payment.scanExpiry", true);
               // The scanner's guide colour follows the app's primary colour resource.
               scanIntent.putExtra("io.card.payment.guideColor",
                      ContextCompat.getColor(getActivity(),R.color.colorPrimary) );
               // start scanning
               startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
           }
       });

        // The expiry formatter is attached before checkEditText's expiry watcher, so the watchers
        // run in that order on each change.
        setExpiryDate();

        // Installs the card-number watcher that detects the card type and reformats the number as
        // it is typed.
        setCardType();

        setCVVListener();

        // Swaps between the real and masked number fields when focus changes.
        setCardNumberFocusListener();

        // Outside checkout, a host header makes headerHandling take its else branch, which hides
        // that header; without a host header the fragment's own back image is hidden instead.
        if (paymentRequest == null) {
            RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
            if (headerLayout != null) {
                headerHandling();
            } else {
                walletBackImage.setVisibility(View.GONE);
            }
        }

        // The close, cancel and back-image controls each log the same event and hand navigation to
        // the activity's back handling.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(),"Wallet Back Button Clicked", "Wallet", "add Card");
                getActivity().onBackPressed();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(),"Wallet Back Button Clicked", "Wallet", "add Card");
                getActivity().onBackPressed();
            }
        });
        walletBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(),"Wallet Back Button Clicked", "Wallet", "add Card");
                getActivity().onBackPressed();
            }
        });
        // Logs a default-card change only when the box becomes checked, with underscores in the
        // card name turned into spaces, so AMERICAN_EXPRESS is logged as "AMERICAN EXPRESS".
        // Unchecking logs nothing.
        defaultCardEnableCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Uses a local copy so the replace does not change the cardName field that
                    // other code compares against enum-style names.
                    String cardName = EcommerceWalletAddFragment.this.cardName;
                    if (cardName.contains("_")) {
                        cardName = cardName.replace("_", " ");
                    }
                    logFwkEvents(getActivity(),"Change Default", "Wallet", cardName);
                }
            }
        });

        // Adds the watchers that call startAnimation on every edit so the submit controls follow
        // the form's completeness.
        checkEditText();
    }

    /**
     * All expiry formatting is delegated to EcommerceExpiryDateWatcher; compareDate later expects
     * a slash between month and year in the formatted text.
     */
    public void setExpiryDate(){
        expiryDateEditText.addTextChangedListener(new EcommerceExpiryDateWatcher(expiryDateEditText));
    }

    /**
     * Two overlaid fields hold the number: leaving the real field shows a masked copy, and
     * focusing the masked copy clears it and shows the real field again. The real field is made
     * INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    public void setCardNumberFocusListener() {
        walletCardNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    setMaskCardNumber();
                }
            }
        });
        walletCardMaskNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    walletCardNumberEditText.setVisibility(View.VISIBLE);
                    walletCardMaskNumberEditText.setText("");
                    walletCardMaskNumberEditText.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Replaces every character except the last four with X, keeping any character with code 45 in
     * place, so "12345678" shows as "XXXX5678". With four or fewer characters the masked field
     * keeps its current text, which is empty after the focus handler has cleared it.
     */
    public void setMaskCardNumber(){
        walletCardMaskNumberEditText.setVisibility(View.VISIBLE);
        walletCardNumberEditText.setVisibility(View.INVISIBLE);
        String textVal = walletCardNumberEditText.getText().toString();
        if (textVal.length() > 4) {
            String str = "";
            for (int index = 0; index < textVal.length() - 4; index++) {
                final char currentValue = textVal.charAt(index);
                if (currentValue != (char)45) {
                    str = str + "X";
                } else {
                    str = str + currentValue;
                }
            }
            // Appends the last four characters unchanged.
            for ( int  index = textVal.length()-4;index<=textVal.length()-1;index++){
                str = str + textVal.charAt(index);
            }
            walletCardMaskNumberEditText.setText(str);
        }
    }

    /**
     * onTextChanged resets the card art at 0 or 1 characters and runs detection once at 2 or more
     * characters while cardName is empty. afterTextChanged, only for new cards, picks a length
     * limit from the first character and reformats the number through EcommerceWalletUtility.
     */
    public void setCardType(){
        walletCardNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String cardNumber = s.toString();
                // Clearing the field back to one character resets cardName, so typing again
                // re-runs detection.
                if (cardNumber != null && (cardNumber.length() == 0 || cardNumber.length() == 1)) {
                    cardImageView.setImageResource(R.drawable.ecom_new_wallet_card_image);
                    cardName = "";
                }
                if (cardNumber != null && cardNumber.length() >= 2 && cardName.length() == 0) {
                    setCardImage(cardNumber);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored cards show only their last four digits and the field is disabled, so no
                // reformatting is done in edit mode.
                if (cardId == null) {
                    // First character with code 51 gets the shorter limit and the AMEX formatter.
                    if (walletCardNumberEditText.getText().length() > 0 && walletCardNumberEditText.getText().charAt(0) == (char) 51) {
                        walletCardNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_CARD_NUMBER_AMEX)});
                        // The watcher removes itself before setText, because setText fires
                        // afterTextChanged again and would otherwise recurse without end; it is
                        // added back once the cursor is placed.
                        walletCardNumberEditText.removeTextChangedListener(this);
                        int ssLength = walletCardNumberEditText.getSelectionStart();
                        String filterText = EcommerceWalletUtility.formatTextAmEx(s);
                        walletCardNumberEditText.setText(filterText);
                        // Moves the cursor by the number of characters formatting added, so its
                        // place in the typed digits is kept: if five typed characters become six
                        // and the cursor was at 5, it ends at 6.
                        walletCardNumberEditText.setSelection(ssLength + (filterText.length() - s.length()));
                        if (spaceDeleted) {

                            walletCardNumberEditText.setSelection(walletCardNumberEditText.getSelectionStart() - 1);
                            spaceDeleted = false;
                        }

                        walletCardNumberEditText.addTextChangedListener(this);
                    } else if (walletCardNumberEditText.getText().length() > 0 &&
                            (walletCardNumberEditText.getText().charAt(0) == (char) 52 || walletCardNumberEditText.getText().charAt(0) == (char) 53)) {
                        // First character with code 52 or 53 gets the longer limit and the
                        // Visa/Mastercard formatter; the final else branch applies the same limit
                        // and formatter to every other start.
                        walletCardNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_CARD_NUMBER_VISA_MASTERCARD)});
                        walletCardNumberEditText.removeTextChangedListener(this);
                        int ssLength = walletCardNumberEditText.getSelectionStart();
                        String filterText = EcommerceWalletUtility.formatTextVisaMasterCard(s);
                        walletCardNumberEditText.setText(filterText);
                        walletCardNumberEditText.setSelection(ssLength + (filterText.length() - s.length()));
                        if (spaceDeleted) {

                            walletCardNumberEditText.setSelection(walletCardNumberEditText.getSelectionStart() - 1);
                            spaceDeleted = false;
                        }

                        walletCardNumberEditText.addTextChangedListener(this);
                    } else {
                        walletCardNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_CARD_NUMBER_VISA_MASTERCARD)});
                        walletCardNumberEditText.removeTextChangedListener(this);
                        int ssLength = walletCardNumberEditText.getSelectionStart();
                        String filterText = EcommerceWalletUtility.formatTextVisaMasterCard(s);
                        walletCardNumberEditText.setText(filterText);
                        walletCardNumberEditText.setSelection(ssLength + (filterText.length() - s.length()));
                        if (spaceDeleted) {

                            walletCardNumberEditText.setSelection(walletCardNumberEditText.getSelectionStart() - 1);
                            spaceDeleted = false;
                        }

                        walletCardNumberEditText.addTextChangedListener(this);
                    }
                }
            }
        });
    }

    /**
     * Detects the type from the entered prefix. A known type is stored in cardName and the art
     * flips: scaleX goes from 1 to 0 over 500 ms, the image is swapped at the midpoint, then
     * scaleX goes from 0 back to 1. UNKNOWN clears cardName so the next keystroke tries again; a
     * null result leaves cardName unchanged.
     */
    public void setCardImage(String enteredString){
        EcommerceCardType cardType =EcommerceCardType.detect(enteredString);
        if (cardType != null) {
            cardName = cardType.name();
            if (!cardName.equalsIgnoreCase("UNKNOWN")) {
                ObjectAnimator scaleDownAnimator = ObjectAnimator.ofFloat(cardImageView, "scaleX",
                    1f, 0f);
                final ObjectAnimator scaleUpAnimator = ObjectAnimator.ofFloat(cardImageView, "scaleX",
                    0f, 1f);
                scaleDownAnimator.setInterpolator(new DecelerateInterpolator());
                scaleUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                scaleDownAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Swaps the image while it is edge-on, so the change is hidden by the
                        // flip.
                        setCardImage();
                        scaleUpAnimator.start();
                        scaleUpAnimator.setDuration(500L);
                    }

                });
                scaleDownAnimator.start();
                scaleDownAnimator.setDuration(500L);

            } else {
                cardName = "";
            }
        }
    }

    /**
     * Every focus change on the CVV field flips the card art: gaining focus shows the CVV art, and
     * losing focus restores the brand art through setCardImage().
     */
    public void setCVVListener(){
        walletCardCvvEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, final boolean hasFocus) {
                final ObjectAnimator scaleDownAnimator = ObjectAnimator.ofFloat(cardImageView, "scaleX",
                        1f, 0f);
                final ObjectAnimator scaleUpAnimator = ObjectAnimator.ofFloat(cardImageView, "scaleX",
                        0f, 1f);
                scaleDownAnimator.setInterpolator(new DecelerateInterpolator());
                scaleUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                scaleDownAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!hasFocus) {
                            setCardImage();
                            scaleUpAnimator.start();
                            scaleUpAnimator.setDuration(500L);
                        } else {
                            cardImageView.setImageResource(R.drawable.ecom_cvv_card);
                            scaleUpAnimator.start();
                            scaleUpAnimator.setDuration(500L);
                        }
                    }

                });
                scaleDownAnimator.start();
                scaleDownAnimator.setDuration(500L);
            }
        });
    }

    /**
     * Maps cardName to brand art and a CVV length: 4 characters for AMERICAN_EXPRESS, 3 for the
     * other listed names. Any other name, including a config card name that differs from these, is
     * reset to empty and the generic art is shown.
     */
    public void setCardImage(){
        if (cardName.equalsIgnoreCase("VISA")) {
            Logger.d("Card Type :: ", "VISA");
            walletCardCvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardImageView.setImageResource(R.drawable.managewallet_visa);
        } else if (cardName.equalsIgnoreCase("MASTERCARD")) {
            Logger.d("Card Type :: ", "MASTERCARD");
            walletCardCvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardImageView.setImageResource(R.drawable.managewallet_mastercard);
        } else if (cardName.equalsIgnoreCase("AMERICAN_EXPRESS")) {
            Logger.d("Card Type :: ", "AMERICAN_EXPRESS");
            walletCardCvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            cardImageView.setImageResource(R.drawable.managewallet_amex);
        } else if (cardName.equalsIgnoreCase("DINERS_CLUB")) {
            Logger.d("Card Type :: ", "DINERS_CLUB");
            walletCardCvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardImageView.setImageResource(R.drawable.managewallet_diner);
        } else if (cardName.equalsIgnoreCase("DISCOVER")) {
            Logger.d("Card Type :: ", "DISCOVER");
            walletCardCvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardImageView.setImageResource(R.drawable.managewallet_discover);
        } else if (cardName.equalsIgnoreCase("JCB")) {
            Logger.d("Card Type :: ", "JCB");
            walletCardCvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardImageView.setImageResource(R.drawable.managewallet_jcb);
        } else {
            cardName = "";
            walletCardCvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardImageView.setImageResource(R.drawable.ecom_new_wallet_card_image);
        }
    }

    /**
     * Every input's afterTextChanged calls startAnimation, so the submit controls are recomputed
     * after each edit in any field.
     */
    public void checkEditText(){
        walletCardFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                startAnimation();
            }
        });

        walletCardLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                startAnimation();
            }
        });

        walletCardNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                startAnimation();
            }
        });

        walletCardAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                startAnimation();
            }
        });

        expiryDateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                startAnimation();
            }
        });
        // Shows the date-format hint only while the expiry field has focus and the plain label
        // hint otherwise.
        expiryDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    expiryDateEditText.setHint(getResources().getString(R.string.ecomm_wallet_date_hint));
                } else {
                    expiryDateEditText.setHint(getResources().getString(R.string.venue_wallet_add_expirydate));
                }
            }
        });
        walletCardCvvEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                startAnimation();
            }
        });
        walletCardZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zipCode = s.toString();
                // Any zip edit clears the state label, so a state code found for an earlier zip
                // does not stay in the label that freedompayAddCardProcess sends as the billing
                // state.
                stateCode.setText("");
                startAnimation();
            }
        });
    }

    /**
     * Fetches the wallet config. Success and failure both continue to getCardDetials in edit mode
     * outside checkout, so the card still loads without a config; in checkout, success styles the
     * host header. A refresh-token failure asks for a fresh auth header with this fragment as the
     * notifier, which leads to onSuccess.
     */
    void callingConfigData() {

        VenueWalletManager.getInstance(getActivity()).getWalletConfigData(getActivity(), new VenueWalletConfigNotifier() {
            @Override
            public void onConfigDataSuccess(VenueWalletConfigResponse response) {
                progressBar.setVisibility(View.GONE);
                Gson gson = new Gson();
                String responseStr = gson.toJson(response);

                // Stored before getCardDetials is called so the operator mapping in its success
                // callback can use the new config.
                EcommerceWalletAddFragment.this.configResponse = response;

                if ((paymentRequest == null) && (cardId != null)) {
                    progressBar.setVisibility(View.VISIBLE);
                    getCardDetials(cardId);
                }

                if (paymentRequest != null) {
                    RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
                    if (headerLayout != null) {
                        headerHandling();
                    } else {
                        walletBackImage.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onConfigDataFailure() {
                progressBar.setVisibility(View.GONE);
                if ((paymentRequest == null) && (cardId != null)) {
                    progressBar.setVisibility(View.VISIBLE);
                    getCardDetials(cardId);
                }
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                LanmefenIdentityManager.getInstance(getActivity()).getFreshAuthHeader(EcommerceWalletAddFragment.this, true);
            }
        });
    }

    /**
     * Loads a stored card, fills the form, and locks the number, name and zip fields while hiding
     * the address and zip rows, so only expiry and CVV remain editable. The expiry is shown as
     * month/last two year digits, so "2027" becomes "27".
     */
    void getCardDetials(String id){

        VenueWalletManager.getInstance(getActivity()).getCardDetails(getActivity(),id, new VenueWalletEditCardNotifier() {
            @Override
            public void onEditCardSuccess(VenueWalletCardsData walletCardsData) {
                EcommerceWalletAddFragment.this.walletCardsData = walletCardsData;
                progressBar.setVisibility(View.GONE);
                walletCardNumberEditText.setText(walletCardsData.getLast4());
                walletCardFirstName.setText(walletCardsData.getFirstName());
                walletCardLastName.setText(walletCardsData.getLastName());
                // substring(2) assumes a year of at least three characters, such as four digits.
                expiryDateEditText.setText(walletCardsData.getExpMonth()+"/"+walletCardsData.getExpYear().substring(2));
                walletCardAddress.setText(walletCardsData.getAddress());
                walletCardZipCode.setText(walletCardsData.getZip());
                walletCardNumberEditText.setEnabled(false);
                walletCardFirstName.setEnabled(false);
                walletCardLastName.setEnabled(false);
                walletCardNumberEditText.setTextColor(getResources().getColor(R.color.ecom_addcard_hinttextcolor));
                walletCardFirstName.setTextColor(getResources().getColor(R.color.ecom_addcard_hinttextcolor));
                walletCardLastName.setTextColor(getResources().getColor(R.color.ecom_addcard_hinttextcolor));
                walletCardCvvEditText.setHintTextColor(getResources().getColor(R.color.ecom_addcard_textcolor));
                walletCardZipCode.setEnabled(false);
                addressLayout.setVisibility(View.GONE);
                addressView.setVisibility(View.GONE);
                walletCardZipCode.setVisibility(View.GONE);
                zipFlagImg.setVisibility(View.GONE);
                stateCode.setVisibility(View.GONE);

                // Takes the name of the first config card whose operator equals the stored card's.
                // If an entry's operator or the card's operator is null, the loop stops at that
                // entry with an empty name, even when a later entry would match.
                if ((configResponse != null) && (configResponse.getConfigDict() != null) && (configResponse.getConfigDict().getCreditCards() != null)&&(configResponse.getConfigDict().getCreditCards().size() > 0)) {
                    for (int x = 0; x < configResponse.getConfigDict().getCreditCards().size(); x++) {

                        if ((configResponse.getConfigDict().getCreditCards().get(x).getOperator() != null)&&(walletCardsData.getOperator() != null)) {

                            if (configResponse.getConfigDict().getCreditCards().get(x).getOperator().equals(walletCardsData.getOperator())) {
                                cardName = configResponse.getConfigDict().getCreditCards().get(x).getCardName();
                                if (cardName == null) {
                                    cardName = "";
                                }
                                break;
                            }
                        } else {
                            cardName = "";
                            break;
                        }
                    }
                }
                // Applies the mapped name; names outside setCardImage's list become empty and show
                // the generic art.
                setCardImage();
                Log.i("Jordan",""+String.valueOf(walletCardsData.getExpYear()).substring(2));

                Log.i("Jordan",""+walletCardsData.getExpYear());
                Log.i("Jordan",""+walletCardsData.getExpYear().substring(2));

                // Parses the stored expiry into the shared month and year fields only when present
                // and non-empty; a non-numeric value would throw NumberFormatException.
                if ((walletCardsData.getExpYear() != null) && (!walletCardsData.getExpYear().equals("")))
                    year = Integer.parseInt(walletCardsData.getExpYear());

                if ((walletCardsData.getExpMonth() != null) && !(walletCardsData.getExpMonth().equals("")))
                    month = Integer.parseInt(walletCardsData.getExpMonth());

            }

            @Override
            public void onEditCardsFailure() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                LanmefenIdentityManager.getInstance(getActivity()).getFreshAuthHeader(EcommerceWalletAddFragment.this, true);
            }
        });

    }
    /**
     * Runs only when a number was entered; the card is actually submitted through
     * getCustomerProfiles, which starts the profile walk.
     */
    void addCardProcess() {

        if (!walletCardNumberEditText.getText().toString().equals("") && walletCardNumberEditText.getText().toString().length() != 0){
            HashMap<String,Object> hashMap = new HashMap<String,Object>();
            hashMap.put("card_number",walletCardNumberEditText.getText().toString());
            hashMap.put("cvv",walletCardCvvEditText.getText().toString());
            hashMap.put("first_name",walletCardFirstName.getText().toString());
            hashMap.put("last_name",walletCardLastName.getText().toString());
            hashMap.put("address",walletCardAddress.getText().toString());
            String[] state = getState(walletCardZipCode.getText().toString());
            if (state != null) {
                hashMap.put("city",state[1]);
                hashMap.put("state",state[0]);
            } else {
                hashMap.put("city","default");
                hashMap.put("state","default");
            }
            hashMap.put("zip",walletCardZipCode.getText().toString());
            hashMap.put("exp_month",monthFromExpirydate(expiryDateEditText.getText().toString()));
            hashMap.put("exp_year",yearFromExpiryDate(expiryDateEditText.getText().toString()));
            progressBar.setVisibility(View.VISIBLE);
            getCustomerProfiles();
        }
    }

    /**
     * Checks first name, last name, expiry and CVV in that order. The first empty one re-enables
     * save and shows its alert; when all are present the update is posted for the stored card's id
     * with city and state filled as "default".
     */
    void editCardProcess(){

        logFwkEvents(getActivity(),"BUTTON_CLICK", "Wallet", "Edit Card");

        Utility utility = new Utility();
        if (!walletCardFirstName.getText().toString().equals("") && walletCardFirstName.getText().toString().length() != 0){
            if(!walletCardLastName.getText().toString().equals("") && walletCardLastName.getText().toString().length() != 0){

                if(!expiryDateEditText.getText().toString().equals("") && expiryDateEditText.getText().toString().length() != 0 ){

                    if(!walletCardCvvEditText.getText().toString().equals("") && walletCardCvvEditText.getText().toString().length() != 0){
                        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Edit Card");
                        HashMap<String,Object> hashMap = new HashMap<String,Object>();
                        hashMap.put("cvv",walletCardCvvEditText.getText().toString());
                        hashMap.put("first_name",walletCardFirstName.getText().toString());
                        hashMap.put("last_name",walletCardLastName.getText().toString());
                        hashMap.put("address",walletCardAddress.getText().toString());
                        String[] state = getState(walletCardZipCode.getText().toString());
                        if (state != null) {
                            hashMap.put("city",state[1]);
                            hashMap.put("state",state[0]);
                        } else {
                            hashMap.put("city","default");
                            hashMap.put("state","default");
                        }

                        hashMap.put("zip",walletCardZipCode.getText().toString());
                        hashMap.put("exp_month",monthFromExpirydate(expiryDateEditText.getText().toString()));
                        hashMap.put("exp_year",yearFromExpiryDate(expiryDateEditText.getText().toString()));
                        progressBar.setVisibility(View.VISIBLE);
                        // Success shows the dialog with exitFlag true, which leaves this screen;
                        // failure shows it with false and stays.
                        VenueWalletManager.getInstance(getActivity()).getWalletUpdateCard(getActivity(),walletCardsData.getId(),hashMap, new VenueWalletAddCardNotifier() {
                            @Override
                            public void onAddCardSuccess(String response) {
                                hideKeyboard();
                                progressBar.setVisibility(View.GONE);
                                showInfoDialog(getString(R.string.venue_wallet_edit_card_successful_msg),true);
                                saveCard.setEnabled(true);
                            }

                            @Override
                            public void onAddCardsFailure() {
                                hideKeyboard();
                                progressBar.setVisibility(View.GONE);
                                showInfoDialog(getString(R.string.venue_wallet_edit_card_unsuccessful_msg), false);
                                saveCard.setEnabled(true);
                            }

                            @Override
                            public void getRefreshTokenFailure(String message) {
                                hideKeyboard();
                                Utility.showAlertDialog(getActivity(),message);
                                saveCard.setEnabled(true);
                            }
                        });
                    } else {
                        saveCard.setEnabled(true);
                        utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cvvcode), getActivity());
                    }
                }else{
                    saveCard.setEnabled(true);
                    utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_expirydate), getActivity());
                }
            } else{
                saveCard.setEnabled(true);
                utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
            }
        } else{
            saveCard.setEnabled(true);
            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
        }

    }

    /**
     * Enables submitting only when every field passes its length check: expiry over 1 character,
     * names and address non-empty, number over 1, zip over 4 (5 or more) and CVV over 2 (3 or
     * more). A zip of "1234" keeps save greyed. In checkout a complete form reveals the pay
     * layout; the incomplete branch changes only the save controls.
     */
    public void startAnimation(){

        if (expiryDateEditText.getText().toString() != null && expiryDateEditText.getText().toString().length() > 1 && walletCardFirstName.getText().toString() != null && walletCardFirstName.getText().toString().length() > 0 &&
            walletCardLastName.getText().toString() != null && walletCardLastName.getText().toString().length() > 0 && walletCardNumberEditText.getText().toString() != null && walletCardNumberEditText.getText().toString().length() > 1 &&
            walletCardAddress.getText().toString() != null && walletCardAddress.getText().toString().length() > 0 && walletCardZipCode.getText().toString() != null && walletCardZipCode.getText().toString().length() > 4 && walletCardCvvEditText.getText().toString() != null && walletCardCvvEditText.getText().toString().length() > 2) {
            if (paymentRequest != null) {
                ecomPayLyt.setVisibility(View.VISIBLE);

            } else {
                defaultCardEnableCheckbox.setVisibility(View.VISIBLE);
                saveCard.setVisibility(View.VISIBLE);
                saveCard.setClickable(true);
                saveCard.setBackgroundResource(R.drawable.ecommerce_capusle_bg);
                // Tints the enabled save background with the configured primary colour when one is
                // set; Color.parseColor throws IllegalArgumentException for a string it cannot
                // parse.
                if (VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null) {
                    if (VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
                        saveCard.getBackground().setColorFilter(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        } else {
            defaultCardEnableCheckbox.setVisibility(View.GONE);
            saveCard.setVisibility(View.VISIBLE);
            saveCard.setClickable(false);
            saveCard.setBackgroundResource(R.drawable.ecommerce_capusle_greyout_bg);
        }

    }

    /**
     * Replaces the activity's frameLayout content with slide animations and puts the change on the
     * back stack under the walletCheckoutFragment name.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_bottom);
        ft.replace(R.id.frameLayout, fragment);
        ft.addToBackStack("walletCheckoutFragment");
        ft.commit();

    }
    /**
     * In checkout mode, styles the host header from the appearance config: background image or
     * colour, title and sub-header colour, font and size, then starts the optional countdown.
     * Outside checkout, or when detached, it hides the host header. The fragment must be attached,
     * because the else branch calls getActivity without a check.
     */
    void headerHandling() {
        if ((paymentRequest != null) && (getActivity() != null)) {
            final RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);

            TextView headerText = (TextView) getActivity().findViewById(R.id.title_textview);
            TextView subheaderText = (TextView) getActivity().findViewById(R.id.wallet_counter_txt);

            EcomAppearanceConfigHandler ecomAppearanceConfigHandler = new EcomAppearanceConfigHandler(getActivity());
            String bgImage = ecomAppearanceConfigHandler.getHeaderBGImage();
            String bgColor = ecomAppearanceConfigHandler.getHeaderColor();
            String headerTextColor = ecomAppearanceConfigHandler.getTitleTextColor();
            String headerFontColor = ecomAppearanceConfigHandler.getBarSubItemFontColor();
            String headerFontName = ecomAppearanceConfigHandler.getBarSubItemFont();
            String headerFontSize = ecomAppearanceConfigHandler.getBarSubItemFontSize();
            String headerTitleFont = ecomAppearanceConfigHandler.getTitleFont();
            String headerTitleFontSize = ecomAppearanceConfigHandler.getTitleFontSize();

            if (bgImage != null) {
                // The image name is lowercased and resolved to a drawable id; 0 means no such
                // resource and nothing is set, and the colour fallback is not tried because it
                // runs only when no image name is configured.
                int imageId = Utility.getResourceId(bgImage.toLowerCase(), getActivity());
                if (imageId > 0) {
                    ImageTarget imageTarget = new ImageTarget() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
                            headerLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Exception ee, Drawable errorDrawable){
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable){
                            Log.d("TAG", "Prepare Load");
                        }
                    };
                    // Loads the drawable asynchronously and sets it as the header background when
                    // the bitmap arrives, using genericcard on error.
                    ImageLoader.load(imageId).error(R.drawable.genericcard).into(imageTarget);

                }
            } else {
                if (bgColor != null) {
                    int color = Color.parseColor(bgColor);
                    headerLayout.setBackgroundColor(color);
                }
            }
            if (headerTextColor != null){
                int color = Color.parseColor(headerTextColor);
                headerText.setTextColor(color);
            }
            // "Default" in any letter case keeps the current typeface; a name that yields no
            // typeface is also ignored.
            if (headerTitleFont!=null && !headerTitleFont.equalsIgnoreCase("Default")){
                Typeface headerTypeface = Utility.getFontTypeface(getActivity(), headerTitleFont);
                if (headerTypeface != null) {
                    headerText.setTypeface(headerTypeface);
                }
            }

            if (headerTitleFontSize!=null){
                // Font sizes are parsed as floats, so a non-numeric value throws
                // NumberFormatException.
                headerText.setTextSize(Float.parseFloat(headerTitleFontSize));
            }
            // sub header section changes
            if (headerFontColor != null){
                int fontColor = Color.parseColor(headerFontColor);
                subheaderText.setTextColor(fontColor);
            }
            if (headerFontName!=null && !headerFontName.equalsIgnoreCase("Default")){
                Typeface typeface = Utility.getFontTypeface(getActivity(),headerFontName);
                if (typeface != null) {
                    subheaderText.setTypeface(typeface);
                }
            }
            if (headerFontSize!=null){
                subheaderText.setTextSize(Float.parseFloat(headerFontSize));
            }

            // Looks up the same view id as subheaderText, so the countdown text replaces the
            // sub-header text but keeps the styling applied above.
            final TextView counterText = (TextView) getActivity().findViewById(R.id.wallet_counter_txt);
            // countdown timer
            if ((countdownTime != null) && (countdownTime > 0) ) {
                // Seconds become milliseconds, so 90.5 gives 90500; the int cast drops any
                // fraction of a millisecond.
                int timeInMilliseconds = (int)(countdownTime * 1000);
                // Ticks every second; the timer starts as soon as it is built.
                countDownTimer = new CountDownTimer(timeInMilliseconds, 1000) {

                    public void onTick(long millisUntilFinished) {
                        timerElapsed = millisUntilFinished/1000;
                        // Prints minutes and zero-padded remaining seconds: 125000 ms gives 2
                        // minutes and 125 - 120 = 5 seconds, shown as "2:05", while timerElapsed
                        // becomes 125.
                        counterText.setText("" + String.format("%d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                    }

                    // At the end the label shows "00:00", timerElapsed is cleared so onDestroy
                    // reports nothing, and the expiry dialog appears only while attached; its OK
                    // button finishes the activity.
                    public void onFinish() {
                        counterText.setText("" + "00:00");
                        timerElapsed = 0;
                        if(getActivity() != null) {
                            errorMessageDialog(getResources().getString(R.string.emvenue_timer_expiry_message));
                        }
                    }
                }.start();
            }
        } else {
            RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Called after a fresh auth header is obtained. The token is stored in the private
     * "VenueWallet" preferences under the key spelled "AcessToken", and the stored card is
     * reloaded when the arguments carry a card id; the config is not requested again.
     */
    @Override
    public void onSuccess(final String token) {
        SharedPreferences pref = getActivity().getSharedPreferences("VenueWallet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("AcessToken", token);
        editor.apply();
        Bundle args = getArguments();
        if (args != null) {
            cardId = getArguments().getString("cardId", null);
            if (cardId != null) {
                progressBar.setVisibility(View.VISIBLE);
                getCardDetials(cardId);
            }
        }

    }

    /**
     * Token refresh failed: hides the progress bar and shows the server's message.
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        progressBar.setVisibility(View.GONE);
        Utility.showAlertDialog(getActivity(), errorMessage);
    }
    /**
     * Shows a non-cancelable message. With exitFlag false, OK only dismisses it. With exitFlag
     * true, OK leaves this screen and refreshes whichever wallet screen is found: the
     * wallet_details fragment first, then normal_wallet, then an extra pop for the payandmanage
     * flow without tip confirmation, or finally the main fragment's session check.
     */
    public void showInfoDialog(String message, final boolean exitFlag){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        hideKeyboard();
                        logFwkEvents(getActivity(),"Wallet Alert Ok Button Clicked", "Wallet", "add Card");
                        dialog.dismiss();
                        if (exitFlag) {
                            // For the payandmanage flow the manager is told a card was added
                            // before this screen is popped.
                            if ((fromFlag != null) && fromFlag.equalsIgnoreCase("payandmanage")) {
                                VenueWalletManager.getInstance(getActivity()).setPayManageAddFlag(true);
                            }
                            // popBackStack is queued rather than run at once, so the lookups below
                            // still see the fragment manager's state before the pop.
                            getActivity().getSupportFragmentManager().popBackStack();
                            Fragment walletDetailsFragment = getActivity().getSupportFragmentManager().findFragmentByTag("wallet_details");
                            Fragment normalWalletFragment = getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
                            if (walletDetailsFragment != null) {
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                // Detaching and reattaching the same fragment in one transaction
                                // recreates its view, so the list is rebuilt with the new card.
                                ft.detach(walletDetailsFragment);
                                ft.attach(walletDetailsFragment);
                                ft.commit();
                            } else if (normalWalletFragment != null) {
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.detach(normalWalletFragment);
                                ft.attach(normalWalletFragment);
                                ft.commit();

                            } else if ((fromFlag != null) && (fromFlag.equalsIgnoreCase("payandmanage")) && (!VenueWalletManager.getInstance(getActivity()).isTipConfirmationFlag())) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            } else {
                                // Looks up the fragment currently in this fragment's own container
                                // and, if it is the main wallet fragment, asks it to check its
                                // session data again.
                                Fragment mainFragment = getFragmentManager().findFragmentById(container.getId());
                                if (mainFragment instanceof EcommerceWalletMainFragment) {
                                    ((EcommerceWalletMainFragment)mainFragment).validateSessionData();
                                }
                            }
                        }
                    }
                });

        alertDialog.setMessage(message);
        alertDialog.create().show();
    }

    /**
     * First Shift4 step: fetches the server address and access block for the token, then moves on
     * to addCardToShift4. Failure re-enables save, hides progress and shows a toast.
     */
    private void callShift4Service(final String accessToken) {
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getShift4Data(accessToken,"",new GetShift4Notifier() {
            @Override
            public void onShift4Success(String response) {

                Gson gson = new Gson();
                Shift4Response shift4Response = gson.fromJson(response,Shift4Response.class);
                // Moves on only when the token, server and access block are all present; the
                // access block is sent as its string form.
                if(accessToken!=null &&shift4Response.i4go_server!=null &&shift4Response.i4go_accessblock!=null)
                    addCardToShift4(accessToken,shift4Response.i4go_server,shift4Response.i4go_accessblock.toString());

            }

            @Override
            public void onShift4Failure() {
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity().getApplicationContext(), "failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Second Shift4 step: posts the card to the server returned by the first step. Month and year
     * are the ints set by compareDate, and the holder name is first and last name joined by one
     * space. Success passes the returned unique id and meta token to verifyCard.
     */
    private void addCardToShift4(final String accessToken, String server, String accessBlock) {

        String cardNumber,expMonth,expYear,cvv,cardholderName,billingStreet,billingZip;

        cardNumber = walletCardNumberEditText.getText().toString();
        // String.valueOf gives no leading zero, so month 3 is sent as "3", and year 2027 as
        // "2027".
        expMonth = String.valueOf(month);
        expYear = String.valueOf(year);
        cvv = walletCardCvvEditText.getText().toString();
        cardholderName = walletCardFirstName.getText().toString() + " " + walletCardLastName.getText().toString();
        billingStreet = walletCardAddress.getText().toString();
        billingZip = walletCardZipCode.getText().toString();

        VenueWalletManager.getInstance(getActivity()).addShift4Card(server,accessToken,"api.jsonPostCardEntry",
                accessBlock,cardNumber,expMonth,expYear,cvv,"1",cardholderName,billingStreet,billingZip,new AddcardShift4Notifier() {

                    @Override
                    public void onAddcardShift4Success(String response) {
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        AddCardData addCardData = gson.fromJson(response,AddCardData.class);
                        verifyCard(accessToken,addCardData.getI4goUniqueid(),addCardData.getI4goMetatoken());

                    }

                    @Override
                    public void onAddcardShift4Failure() {
                        saveCard.setEnabled(true);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), "Failure", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Last Shift4 step: verifies the stored card and reads only the first attempt. Status 1 leads
     * to the success path, which refreshes or clears wallet data, sets the default when checked,
     * logs and shows a success dialog that leaves the screen. Any other status maps its error code
     * to a message and keeps the form open.
     */
    private void verifyCard(final String accessToken, String I4go_Uniqueid, String I4go_Metatoken) {

        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).verifyCard(accessToken , I4go_Uniqueid ,I4go_Metatoken , new VerifyCardNotifier() {
            @Override
            public void onVerifyCardSuccess(String response) {
                Gson gson = new Gson();
                VerifyCardData verifyCardData = gson.fromJson(response , VerifyCardData.class);

                if(verifyCardData.getAttempts().get(0).getStatus() == 1){
                    // For payandmanage the card list is refreshed; otherwise the cached config is
                    // cleared so it is loaded again.
                    if ((fromFlag != null) && fromFlag.equalsIgnoreCase("payandmanage")) {
                      callingCardsList();
                    } else {
                        VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                    }
                 // Sets the default only when the checkbox is checked; any exception while reading
                 // the new card id skips this step and the success dialog is still shown.
                 if (defaultCardEnableCheckbox.isChecked()) {
                        try {
                            String cardId = verifyCardData.getCard().getId();
                            setDefaultCard(cardId);
                        } catch (Exception ignore) {

                        }
                    }
                    firstCardAddLogEevent();

                    // Flags the card list as changed so other screens reload it.
                    VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                    showInfoDialog(verifyCardData.getAttempts().get(0).getStatus()  == 1? getContext().getResources().getString(R.string.venue_wallet_add_card_successful_msg) :verifyCardData.getAttempts().get(0).getStatusMessage(),true);

                }else {
                    // Each listed error code has its own string resource; any other code falls
                    // through to the generic unsuccessful message.
                    if(verifyCardData.getAttempts().get(0).getStatusErrorCode() == 42010){
                        showInfoDialog(getContext().getResources().getString(R.string.general_exception),false);
                    }else if(verifyCardData.getAttempts().get(0).getStatusErrorCode() == 42011) {
                        showInfoDialog(getContext().getResources().getString(R.string.operation_declined),false);
                    }else if(verifyCardData.getAttempts().get(0).getStatusErrorCode() == 42012){
                        showInfoDialog(getContext().getResources().getString(R.string.cvv_validation_failed),false);
                    }else if(verifyCardData.getAttempts().get(0).getStatusErrorCode() == 42013){
                        showInfoDialog(getContext().getResources().getString(R.string.avs_validation_failed),false);
                    }else if(verifyCardData.getAttempts().get(0).getStatusErrorCode() == 42014){
                        showInfoDialog(getContext().getResources().getString(R.string.card_has_expired),false);
                    }else if(verifyCardData.getAttempts().get(0).getStatusErrorCode() == 32010){
                        showInfoDialog(getContext().getResources().getString(R.string.timeout_exception),false);
                    }else {
                        showInfoDialog(getContext().getResources().getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                    }



                    // Only the non-success branch hides progress and re-enables save; the success
                    // branch leaves this screen through its dialog.
                    progressBar.setVisibility(View.GONE);
                    saveCard.setEnabled(true);
                }
            }

            @Override
            public void onVerifyCardFailure(int code) {

                // A failure code of 32010 uses the same timeout message as the matching attempt
                // code; any other code shows the generic message.
                if(code == 32010){
                    showInfoDialog(getContext().getResources().getString(R.string.timeout_exception),false);
                }else {
                    showInfoDialog(getContext().getResources().getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                }
                progressBar.setVisibility(View.GONE);
                saveCard.setEnabled(true);


            }
        });
    }

    /**
     * Hides the soft keyboard for the view that currently has focus; with no focused view it does
     * nothing.
     */
    void hideKeyboard(){
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Converts "M/YY" or "MM/YY" into "CCYY-MM", taking the century from the current year: "3/27"
     * pads the month to "03", the current year divided by 100 gives 20, and the result is
     * "2027-03". Text without exactly one slash returns an empty string.
     */
    private String getExpirationDate(){

        String date = expiryDateEditText.getText().toString();

        String[] dateArray = date.split("/");
        if (dateArray.length == 2) {
            String month = dateArray[0];
            if (month.length() == 1) {
                month = "0" + month;
            }

            Calendar now = Calendar.getInstance();
            int century = now.get(Calendar.YEAR);
            century = century / 100;

            return (String.valueOf(century)+ dateArray[1] + "-"+ month);
        }
        return "";
    }
    /**
     * Returns the part before the first slash, padded to two digits when it has one: "3/27" gives
     * "03" and "12/27" gives "12". Null or empty input returns "".
     */
    String monthFromExpirydate(String expiryDate) {
        String month = "";
        if ((expiryDate!= null) && (!(expiryDate.equalsIgnoreCase("")))) {
            String[] expiryDateStrArray = expiryDate.split("/");
            if (expiryDateStrArray[0] != null) {
                if (expiryDateStrArray[0].length() > 1) {
                    month = month + expiryDateStrArray[0];
                } else  {
                    month = "0" + expiryDateStrArray[0];
                }
            }
        }
        return month ;
    }
    /**
     * Prefixes "20" to the part after the first slash: "12/27" gives "2027". Without a slash, or
     * with null or empty input, it returns "".
     */
    String yearFromExpiryDate(String expiryDate) {
        String year = "";
        if ((expiryDate!= null) && (!(expiryDate.equalsIgnoreCase("")))) {
            String[] expiryDateStrArray = expiryDate.split("/");
            if (expiryDateStrArray.length > 1) {
                year = year + "20" +expiryDateStrArray[1];
            }
        }
        return year;
    }

    /**
     * Pads both parts to two digits, turns the year into 20YY, stores month and year in the shared
     * fields, and checks expiry with "M/YYYY", so "3/27" is checked as "3/2027". expiryFlag starts
     * true, so text without exactly two parts is treated as expired and shows the expiry alert.
     */
    void compareDate(String expirydate){
        Utility utility = new Utility();
        boolean expiryFlag = true;
        String[] expiryDateStrArray =expirydate.split("/");
        if ((expiryDateStrArray != null) && (expiryDateStrArray.length == 2)) {
            if (expiryDateStrArray[0].length() == 1) {
                expiryDateStrArray[0] = "0"+expiryDateStrArray[0];
            }
            // A one-digit year is padded first, so "7" becomes "07" and then "2007".
            if (expiryDateStrArray[1].length() == 1) {
                expiryDateStrArray[1] = "0"+expiryDateStrArray[1];
            }
            expiryDateStrArray[1] = "20"+expiryDateStrArray[1];
            // Integer.parseInt throws NumberFormatException when either part has non-digit
            // characters.
            month = Integer.parseInt(expiryDateStrArray[0]);
            year = Integer.parseInt(expiryDateStrArray[1]);
            expiryFlag = EcommerceWalletUtility.isCardExpired(month+"/"+year);
        }
        if (expiryFlag) {
            utility.showInfoDialog(getResources().getString(R.string.ecom_expiry_data), getActivity());
            saveCard.setEnabled(true);
        } else {
            callCheckEditnAddCardApi();
        }
    }

    /**
     * Checkout mode validates five fields and sends the card inside the payment request's checkout
     * payload. Otherwise the provider number from a string resource picks the Authorize.Net,
     * Shift4 or FreedomPay path.
     */
    void callCheckEditnAddCardApi() {
        if (paymentRequest != null) {
            Utility utility = new Utility();
            // Checks run in order: number, expiry, CVV, first name, last name; the first empty
            // field shows its alert and nothing is sent.
            if (!walletCardNumberEditText.getText().toString().equals("") && walletCardNumberEditText.getText().toString().length() != 0) {


                if (!expiryDateEditText.getText().toString().equals("") && expiryDateEditText.getText().toString().length() != 0) {

                            if (!walletCardCvvEditText.getText().toString().equals("") && walletCardCvvEditText.getText().toString().length() != 0) {

                                if (!walletCardFirstName.getText().toString().equals("") && walletCardFirstName.getText().toString().length() != 0) {

                                    if (!walletCardLastName.getText().toString().equals("") && walletCardLastName.getText().toString().length() != 0) {


                                        /**
                                         * Adds the card as a Paciolan payment and runs the guest checkout.
                                         */

                                        AppCustomData appCustomData = paymentRequest.getAppCustomData();

                                        // Appends a fresh random UUID to the order identifier on
                                        // the shared payload, so each submit changes it and a
                                        // second submit appends another UUID after the first.
                                        String orderIdentifier = appCustomData.getCheckoutPayload().getOrderIdentifier();
                                        orderIdentifier = orderIdentifier + UUID.randomUUID().toString();
                                        appCustomData.getCheckoutPayload().setOrderIdentifier(orderIdentifier);
                                        ArrayList<eMVPaciolanPayment> paymentArrayList = new ArrayList<>();

                                        // Reuses the first payment already in the payload and
                                        // sends it as a one-element list, replacing any other
                                        // payments.
                                        eMVPaciolanPayment paymentData = appCustomData.getCheckoutPayload().getPacPayload().getPayments().get(0);
                                        String cardNumber = walletCardNumberEditText.getText().toString();
                                        // The number is sent with its "-" characters removed.
                                        cardNumber = cardNumber.replace("-", "");
                                        paymentData.setAccountNumber(cardNumber);
                                        // Chooses the payment method whose type equals cardName,
                                        // but only when cardName also matches a config card name
                                        // (both case-insensitive). Without a match the payment
                                        // keeps whatever method it already had, which the check
                                        // before the token request rejects if empty.
                                        if ((configResponse != null) &&
                                                (configResponse.getConfigDict() != null) &&
                                                (configResponse.getConfigDict().getCreditCards() != null)) {
                                            for (int count = 0; count < configResponse.getConfigDict().getCreditCards().size(); count++) {
                                                if (cardName.equalsIgnoreCase(configResponse.getConfigDict().getCreditCards().get(count).getCardName())) {
                                                    if (appCustomData.getAvailablePaymentMethods() != null) {
                                                        for (int avl = 0; avl < appCustomData.getAvailablePaymentMethods().size(); avl++) {
                                                            if (appCustomData.getAvailablePaymentMethods().get(avl).getType().equalsIgnoreCase(cardName)) {
                                                                paymentData.setPaymentMethod(appCustomData.getAvailablePaymentMethods().get(avl).getCode());
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        paymentData.setCardholderName(walletCardFirstName.getText().toString() + " " + walletCardLastName.getText().toString());
                                        paymentData.setAccountPIN(null);
                                        paymentData.setDocumentNumber(null);
                                        // The CVV is sent as typed, so leading zeros stay ("012").
                                        paymentData.setCardVerificationNumber(walletCardCvvEditText.getText().toString());
                                        // Month and year are the ints compareDate set just before
                                        // this method ran.
                                        paymentData.setExpirationMonth(month);
                                        paymentData.setExpirationYear(year);
                                        paymentData.setBillingAddress(walletCardAddress.getText().toString());
                                        // The billing country is always sent as "USA".
                                        paymentData.setBillingCountryCode("USA");
                                        paymentData.setBillingPostalCode(walletCardZipCode.getText().toString());
                                        paymentData.setBankAccountNumber(null);
                                        paymentData.setRoutingNumber(null);

                                        paymentArrayList.add(paymentData);
                                        // Saves name and address in the manager; initializeUI
                                        // prefills them the next time checkout mode opens.
                                        VenueWalletManager.getInstance(getActivity()).saveUserInfo(walletCardFirstName.getText().toString(), walletCardLastName.getText().toString(), walletCardAddress.getText().toString());
                                        appCustomData.getCheckoutPayload().getPacPayload().setPayments(paymentArrayList);
                                        // Stops the external checkout timer and the local
                                        // countdown before the network call, so the session cannot
                                        // expire while the checkout request is pending.
                                        VenueWalletManager.paciolanCheckoutListener.onCheckoutStopTimer();
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();

                                        }
                                        final RelativeLayout animationLayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);

                                        // Shows the payment-option error and returns before the
                                        // loading overlay appears and before a token is requested.
                                        if ((paymentData.getPaymentMethod() == null) || (paymentData.getPaymentMethod().length() == 0) ) {
                                            errorDialog(getResources().getString(R.string.ecom_error_payment_option));
                                            return;
                                        }
                                        if (animationLayout != null) {
                                            animationLayout.setVisibility(View.VISIBLE);
                                        }

                                        // Gets an auth header asynchronously; the guest checkout
                                        // is sent from its success callback with that token.
                                        LanmefenIdentityManager.getInstance(getActivity()).getAuthHeader(
                                                new IdentityTokenNotifier() {
                                                    @Override
                                                    public void onSuccess(String token) {

                                                        PaciolanWalletApi paciolanWalletApi = new PaciolanWalletApi(getActivity());
                                                        paciolanWalletApi.guestCheckout(token, appCustomData.getCheckoutPayload(),
                                                            new PaciolanCheckoutListener() {
                                                                @Override
                                                                public void onWalletCheckoutError(String message) {
                                                                    // CountDownTimer.start begins again from the full
                                                                    // original duration, not from the time left when it
                                                                    // was cancelled.
                                                                    if (countDownTimer != null) {
                                                                        countDownTimer.start();
                                                                    }
                                                                    if (animationLayout != null) {
                                                                        animationLayout.setVisibility(View.GONE);
                                                                    }
                                                                    errorDialog(message);
                                                                    if (VenueWalletManager.paciolanCheckoutListener != null) {
                                                                        VenueWalletManager.paciolanCheckoutListener.onWalletCheckoutError(message);
                                                                    }

                                                                }

                                                                // A checkout response clears timerElapsed so
                                                                // onDestroy reports nothing, finishes the activity
                                                                // and forwards the response to the external
                                                                // listener.
                                                                @Override
                                                                public void onCheckoutResponse(CheckoutResponse response) {
                                                                    timerElapsed = 0;
                                                                    if (animationLayout != null) {
                                                                        animationLayout.setVisibility(View.GONE);
                                                                    }
                                                                    getActivity().finish();
                                                                    if (countDownTimer != null) {
                                                                        countDownTimer.cancel();

                                                                    }
                                                                    if (VenueWalletManager.paciolanCheckoutListener != null) {
                                                                        VenueWalletManager.paciolanCheckoutListener.onCheckoutResponse(response);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCheckoutError(String message) {
                                                                    timerElapsed = 0;
                                                                    if (animationLayout != null) {
                                                                        animationLayout.setVisibility(View.GONE);
                                                                    }

                                                                    getActivity().finish();
                                                                    if (countDownTimer != null) {
                                                                        countDownTimer.cancel();

                                                                    }
                                                                    if (VenueWalletManager.paciolanCheckoutListener != null) {
                                                                        VenueWalletManager.paciolanCheckoutListener.onCheckoutError(message);
                                                                    }
                                                                }

                                                                // The timer callbacks only clear timerElapsed and
                                                                // hide the overlay.
                                                                @Override
                                                                public void onCheckoutStopTimer() {
                                                                    timerElapsed = 0;
                                                                    if (animationLayout != null) {
                                                                        animationLayout.setVisibility(View.GONE);
                                                                    }

                                                                }

                                                                @Override
                                                                public void onCheckoutTimerElapsed(long time) {
                                                                    timerElapsed = 0;
                                                                    if (animationLayout != null) {
                                                                        animationLayout.setVisibility(View.GONE);
                                                                    }

                                                                }

                                                                @Override
                                                                public void onCheckoutTimerError() {
                                                                    timerElapsed = 0;
                                                                    if (animationLayout != null) {
                                                                        animationLayout.setVisibility(View.GONE);
                                                                    }

                                                                }
                                                            });
                                                    }

                                                    @Override
                                                    public void onFailure(int errorCode, String message) {
                                                        if (animationLayout != null) {
                                                            animationLayout.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                    } else {
                                        utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
                                    }
                                } else {
                                    utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
                                }
                            } else {
                                utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cvvcode), getActivity());
                            }
                }else{
                    utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_expirydate), getActivity());
                }

            } else{
                utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cardnumber), getActivity());
            }

        } else {
            // The provider id is parsed from a string resource, so a non-integer value throws
            // NumberFormatException; it is compared with the enum values below.
            int paymentProvider = Integer.valueOf(getActivity().getResources().getString(R.string.emvwallet_payment_provider));

            if (paymentProvider == EmvPaymentProvider.AUTHORIZEDOTNET.value) {

                // Proceeds only while the save label equals the add string; then a missing card id
                // adds a card and a present one edits it.
                if (saveCard.getText().toString().equals(getString(R.string.venue_wallet_add))) {

                    if (cardId == null) {
                        addCardProcess();
                    } else {
                        editCardProcess();
                    }
                }
            } else if (paymentProvider == EmvPaymentProvider.SHIFT4.value) {

                // Reads the current auth header synchronously; an empty header shows the
                // unsuccessful message instead of contacting Shift4.
                String token = LanmefenIdentityManager.getInstance(getContext()).getAuthHeader();
                Utility utility = new Utility();
                if (!walletCardNumberEditText.getText().toString().equals("") && walletCardNumberEditText.getText().toString().length() != 0){
                    if (!expiryDateEditText.getText().toString().equals("") && expiryDateEditText.getText().toString().length() != 0) {
                        if (!walletCardCvvEditText.getText().toString().equals("") && walletCardCvvEditText.getText().toString().length() != 0){
                            if (!walletCardFirstName.getText().toString().equals("") && walletCardFirstName.getText().toString().length() != 0){
                                if (!walletCardLastName.getText().toString().equals("") && walletCardLastName.getText().toString().length() != 0){
                                    if (!token.equalsIgnoreCase("")) {
                                        saveCard.setEnabled(false);
                                        callShift4Service(token);
                                    } else {
                                        saveCard.setEnabled(true);
                                        utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_card_unsuccessful_msg), getActivity());
                                    }
                                } else{
                                    utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
                                }
                            } else{
                                utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
                            }
                        } else {
                            utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cvvcode), getActivity());
                        }
                    } else {
                        utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_expirydate), getActivity());
                    }
                } else{
                    utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cardnumber), getActivity());
                }
            } else if (paymentProvider == EmvPaymentProvider.FREEDOMPAY.value) {
                // The FreedomPay path does no field checks here and goes straight to fetching a
                // session key.
                getFreedomPaySessionKey();

            }
        }
    }

    /**
     * Fills the form from a scan. The number is set formatted, made non-focusable and masked; the
     * type is detected from its first two characters; a valid expiry is written as month/last two
     * year digits, so month 3 of 2027 becomes "3/27".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MY_SCAN_REQUEST_CODE && data != null && data.hasExtra("io.card.payment.scanResult")) {

            CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

            // Never log a raw card number. Avoid displaying it, but if necessary use getFormattedCardNumber()
            String resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

            walletCardNumberEditText.setText(scanResult.getFormattedCardNumber());
            // The real number field can no longer take focus, so the scanned number is not edited
            // by hand; focusing the masked copy still shows it again.
            walletCardNumberEditText.setFocusable(false);
            setMaskCardNumber();
            setCardImage(scanResult.getFormattedCardNumber().substring(0, 2));

            if (scanResult.isExpiryValid()) {
                resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";

                expiryDateEditText.setText(scanResult.expiryMonth + "/" + String.valueOf(scanResult.expiryYear).substring(2));

            }
            if (scanResult.cvv != null) {
                // Never log or display a CVV
                resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
            }
            if (scanResult.postalCode != null) {
                String postalCode = scanResult.postalCode;
            }
        }
    }

    /**
     * Leaving with seconds still on the countdown reports them to the checkout listener, then the
     * timer is cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timerElapsed != 0) {
            if (VenueWalletManager.paciolanCheckoutListener != null) {
                VenueWalletManager.paciolanCheckoutListener.onCheckoutTimerElapsed(timerElapsed);
            }
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countdownTime = null;
        }

    }
    /**
     * Shown when the countdown ends; it cannot be dismissed without OK, and OK finishes the
     * activity and tells the listener the timer ran out. Does nothing when detached.
     */
    private void errorMessageDialog(String message){
        if(getActivity() == null) {
            return;
        }
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.venue_wallet_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        getActivity().finish();
                        if (VenueWalletManager.paciolanCheckoutListener != null) {
                            VenueWalletManager.paciolanCheckoutListener.onCheckoutTimerError();
                        }

                    }
                });
        alertDialogBuilder.setMessage(message);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Non-cancelable error message whose OK button only dismisses it, leaving the form open for
     * another attempt.
     */
    private void errorDialog(String message){
        if(getActivity() == null) {
            return;
        }
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.venue_wallet_ok_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();

                    }
                });
        alertDialogBuilder.setMessage(message);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    // Always returns null; callers fall back to default city and state.
    public String[] getState(String zipCode) {
        return null;
    }
    /**
     * Reads a geocoding-style JSON reply: within the first result's address_components, the first
     * component whose types include administrative_area_level_1 supplies its short_name as the
     * state label. A JSON error or a failure leaves the label unchanged.
     */
    private void getStateCode(final String zipcode) {
        VenueWalletManager.getInstance(getActivity()).getStateCode(zipcode, new GetStateCodeNotifier() {
            @Override
            public void onGetStateCodeSuccess(String response) {
                try {
                      JSONObject jsonObject = new JSONObject(response);
                      JSONArray jsonArray = jsonObject.getJSONArray("results");
                      JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                      JSONArray jsonArray1 = jsonObject1.getJSONArray("address_components");
                      for (int x = 0; x < jsonArray1.length(); x++) {
                          JSONObject jsonObject2 = jsonArray1.getJSONObject(x);
                          JSONArray jsonArray2 = jsonObject2.getJSONArray("types");
                          int length = jsonArray2.length();
                          // Reset for each component, so the outer loop stops after the first
                          // component that set the label.
                          boolean stateSet = false;
                          if (length > 0) {
                              for (int y=0;y<length;y++) {
                                  String value = jsonArray2.getString(y);
                                  if (value.equalsIgnoreCase("administrative_area_level_1")) {
                                      String state_code = jsonObject2.getString("short_name");
                                      stateCode.setText(state_code);
                                      stateSet = true;
                                      break;
                                  }
                              }
                              if (stateSet) {
                                  break;
                              }
                          }
                      }
                } catch (JSONException e) {

                }


            }

            @Override
            public void onGetStateCodeFailure() {

            }
        });
    }

    /**
     * First FreedomPay step: fetches a session, reads access_token and token_type, then builds the
     * card request. A missing key or bad JSON lands in the catch and shows the unsuccessful
     * message.
     */
    void getFreedomPaySessionKey() {
        progressBar.setVisibility(View.VISIBLE);
        VenueWalletManager.getInstance(getActivity()).getFreedomPaySessionKey( new EcomGetFreedomPaySessionKeyNotifier() {
            @Override
            public void onEcomGetFreedomPaySessionSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    freedomPaySessionKey = jsonObject.getString("access_token");
                    freedomPaySessionKeyType = jsonObject.getString("token_type");
                    freedompayAddCardProcess();
                } catch (Exception ex) {
                    saveCard.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                }
            }

            @Override
            public void onEcomGetFreedomPaySessionFailure() {
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
            }
        });
    }
    /**
     * Last FreedomPay step: registers the card token with the wallet. On success the default is
     * set when the wallet had no card or the checkbox is checked, then a success dialog leaves the
     * screen; if the card id cannot be read, the default is skipped but success is still shown.
     */
    void callEcomFreedomPayAddCardApi(String payload) {
        VenueWalletManager.getInstance(getActivity()).ecommerceFreedomPayAddCard( payload,new EcomFreedomPayAddCardNotifier() {
            @Override
            public void onEcomFreedomPayAddCardSuccess(String responseStr) {
                hideKeyboard();
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                if (((fromFlag == null) || (!fromFlag.equalsIgnoreCase("payandmanage")))) {
                    VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                }
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                if ((fromFlag != null) && (fromFlag.equalsIgnoreCase("payandmanage"))) {
                    // Checking the box before the default test means payandmanage always makes the
                    // new card the default; if the box was unchecked this also fires its
                    // listener's default-change event.
                    defaultCardEnableCheckbox.setChecked(true);
                    callingCardsList();
                }
                firstCardAddLogEevent();
                if ((!isCreditDebitCardPresent) || (defaultCardEnableCheckbox.isChecked())) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String cardId = jsonObject.getJSONObject("card").getString("id");
                        Gson gson = new Gson();
                        EcommerceAddCardResponse response = gson.fromJson(responseStr, EcommerceAddCardResponse.class);
                        if ((response != null) && (response.getVenueWalletCardsData() != null)){
                            VenueWalletManager.getInstance(getActivity()).setDefaultCard(response.getVenueWalletCardsData());
                        }
                        setDefaultCard(cardId);
                    } catch (JSONException ex) {

                    }
                }
                showInfoDialog(getString(R.string.venue_wallet_add_card_successful_msg),true);
            }

            @Override
            public void onEcomFreedomPayAddCardFailure() {
                hideKeyboard();
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
            }
        });
    }
    /**
     * Second FreedomPay step: builds the tokenise request with AVS and CVV checks required,
     * preferred and save-on-file set, the number stripped of "-", and the state taken from the
     * label. The authorization value is token_type, a space and access_token. A non-null response
     * passes the card token and session key to callEcomFreedomPayAddCardApi.
     */
    void freedompayAddCardProcess() {
        EcommerceFreedomPayAddCardRequest addCardRequest = new EcommerceFreedomPayAddCardRequest();
        addCardRequest.setAvsVerificationRequired(true);
        addCardRequest.setCvvVerificationRequired(true);
        addCardRequest.setCvv(walletCardCvvEditText.getText().toString());
        String expirydate = expiryDateEditText.getText().toString().trim();
        String[] expirySeparatedDate = expirydate.split("/");
        // The split assumes a slash, which compareDate has checked; the year becomes "20" plus the
        // two digits, so "27" is sent as 2027.
        addCardRequest.setExpiryMonth(Integer.valueOf(expirySeparatedDate[0]));
        String year = "20" + expirySeparatedDate[1];
        addCardRequest.setExpiryYear(Integer.valueOf(year));
        addCardRequest.setNickName("");
        addCardRequest.setNameOnCard(walletCardFirstName.getText().toString() + " " + walletCardLastName.getText().toString());
        addCardRequest.setPreferred(true);
        addCardRequest.setSaveOnFile(true);
        String cardNumber = walletCardNumberEditText.getText().toString().trim();
        cardNumber = cardNumber.replace("-","");
        addCardRequest.setCardNumber(cardNumber);

        EcommerceFreedomPayBillingAddress billingAddress = new EcommerceFreedomPayBillingAddress();
        billingAddress.setCity("");
        billingAddress.setCountry("");
        billingAddress.setPostalCode(walletCardZipCode.getText().toString());
        billingAddress.setStreet1(walletCardAddress.getText().toString());
        billingAddress.setStreet2("");
        billingAddress.setState(stateCode.getText().toString());
        addCardRequest.setBillingAddress(billingAddress);

        Gson gson = new Gson();
        String requestStr = gson.toJson(addCardRequest);

        VenueWalletManager.getInstance(getActivity()).freedomPayAddCard(freedomPaySessionKeyType + " " +freedomPaySessionKey, requestStr,new EcommerceFreedomPayAddCardNotifier() {

            @Override
            public void onEcommFreedomPayAddCardSuccess(EcommerceFreedomPayAddCardResponse addCardResponse) {
                if (addCardResponse != null) {
                    EcommerceEcomFreedomPayAddCardPayLoad addCardPayLoad = new EcommerceEcomFreedomPayAddCardPayLoad();
                    addCardPayLoad.setCreditCardToken(addCardResponse.getToken());
                    addCardPayLoad.setFreedomPayAccessToken(freedomPaySessionKey);
                    Gson gson = new Gson();
                    String addCardStr = gson.toJson(addCardPayLoad);
                    callEcomFreedomPayAddCardApi(addCardStr);
                }

            }

            @Override
            public void onEcommFreedomPayAddCardFailure(String message) {
                hideKeyboard();
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(message,false);
            }
        });
    }

    /**
     * Asks the server to make the card the default; all three callbacks are empty, so the result
     * is not shown to the user.
     */
    void setDefaultCard(String cardId) {
        VenueWalletManager.getInstance(getActivity()).setWalletDefaultCreditCard(getActivity(), cardId, new EcommerceWalletSetDefaultCardNotifier() {
            @Override
            public void onDefaultCardSuccess(String response) {

            }

            @Override
            public void onDefaultCardFailure() {
            }

            @Override
            public void getRefreshTokenFailure(String message) {
            }

        });
    }
    /**
     * Logs the first-card event, using the card name with underscores turned into spaces, only
     * when the wallet had no card before.
     */
    private void firstCardAddLogEevent() {
        if (!isCreditDebitCardPresent) {
            String cardName = this.cardName;
            if (cardName.contains("_")) {
                cardName = cardName.replace("_", " ");
            }
            logFwkEvents(getActivity(), "First Card Added", "Wallet", cardName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Add Card Manual");
    }

    /**
     * Sends an analytics event tagged with the current user id and empty screen and session
     * fields; a null context, as when detached, skips it.
     */
    private void logFwkEvents(Context context, String event, String category, String eventValue) {
        if(context != null) {
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
            logEvent.setEventCategory(category);
            logEvent.setEventType(event);
            logEvent.setEventValue(eventValue);
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
            VzAnalyticsManager.logEventFwk(logEvent);
        }
    }

    /**
     * Only the Authorize.Net provider does anything here. It starts a fresh success list and
     * fetches the customer profiles; a non-empty list starts the walk at position 0 with
     * profileFlag false, and an empty or missing list, or any failure, shows the unsuccessful
     * message.
     */
    void getCustomerProfiles() {

        int paymentProvider = Integer.valueOf(getResources().getString(R.string.emvwallet_payment_provider));

        if (paymentProvider == EmvPaymentProvider.AUTHORIZEDOTNET.value) {
            successCustomerProfilesData = new ArrayList<>();
            successCustomerProfilesData.clear();
            VenueWalletManager.getInstance(getActivity()).getCustomerProfiles(new AuthorizeCustomerProfileNotifier() {
                @Override
                public void onSuccess(AuthorizeCustomerProfiles authorizeCustomerProfiles) {
                    if (authorizeCustomerProfiles != null) {
                        customerProfilesData = authorizeCustomerProfiles.getCustomerProfilesData();
                        if ((customerProfilesData != null) && (customerProfilesData.size() > 0)) {
                            customerProfilePosition = 0;
                            profileFlag = false;
                            authorizeAddCardProcess();
                            return;
                        }
                    }
                    saveCard.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                }

                @Override
                public void onFailure(String message) {
                    saveCard.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                }

                @Override
                public void onFailure() {
                    saveCard.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                }
            });
        }

    }
    /**
     * Handles one step of a sequential walk over the customer profiles: it creates a payment
     * profile for the current one and, in each callback, either moves to the next position and
     * calls itself or, at the last position, decides the outcome. With three profiles the requests
     * go to positions 0, 1 and 2, and the decision follows the reply for position 2.
     */
    void authorizeAddCardProcess() {
        HashMap<String,Object> hashMap = new HashMap<String,Object>();

        String walletConfigData = EcommerceWalletUtility.loadWalletConfig(getActivity());

        Gson gson = new Gson();
        ClientCredentialsConfig clientCredentialsConfig = gson.fromJson(walletConfigData, ClientCredentialsConfig.class);
        if (clientCredentialsConfig != null) {
            String clientCredentialsConfigStr = EcommerceWalletUtility.loadWalletConfigData(getActivity(), clientCredentialsConfig.getClientCredentials());
            Gson gsonClientCred = new Gson();
            AuthorizeConfigList authorizeConfigList = gsonClientCred.fromJson(clientCredentialsConfigStr, AuthorizeConfigList.class);
            if (authorizeConfigList != null) {
                for (AuthorizeConfigData authorizeConfigData : authorizeConfigList.getAuthorizeConfig()) {
                    // Credentials come from the first local config entry whose merchant token
                    // matches the current profile's merchant account token; if none matches, the
                    // request is sent without them.
                    if ((authorizeConfigData != null) && (authorizeConfigData.getMerchantToken() != null) && (authorizeConfigData.getMerchantToken().equalsIgnoreCase(customerProfilesData.get(customerProfilePosition).getMerchantAccountToken()))) {
                        hashMap.put("merchantAuthenticationName", authorizeConfigData.getAuthorizeNetLogin());
                        hashMap.put("transactionKey", authorizeConfigData.getAuthorizeTransactionKey());
                        break;
                    }
                }
                hashMap.put("customerProfileId",customerProfilesData.get(customerProfilePosition).getCustomerProfileToken());
                hashMap.put("postType","add");
                hashMap.put("firstName",walletCardFirstName.getText().toString());
                hashMap.put("lastName",walletCardLastName.getText().toString());
                hashMap.put("cardNumber",walletCardNumberEditText.getText().toString().replaceAll("-",""));
                // The expiry is sent as "YY-MM": "3/27" gives "2027", cut to "27", plus "03",
                // which is "27-03".
                hashMap.put("expiryDate",yearFromExpiryDate(expiryDateEditText.getText().toString()).substring(2)+"-"+monthFromExpirydate(expiryDateEditText.getText().toString()));
                hashMap.put("cardCode",walletCardCvvEditText.getText().toString());
                hashMap.put("address",walletCardAddress.getText().toString());

                String[] state = getState(walletCardZipCode.getText().toString());
                if (state != null) {
                    hashMap.put("city",state[1]);
                    hashMap.put("state",state[0]);
                } else {
                    hashMap.put("city","default");
                    hashMap.put("state","default");
                }

                hashMap.put("zip",walletCardZipCode.getText().toString());
                // The customerPaymentProfileId value sent is the profile's merchant account token.
                hashMap.put("customerPaymentProfileId",customerProfilesData.get(customerProfilePosition).getMerchantAccountToken());

                progressBar.setVisibility(View.VISIBLE);
                VenueWalletManager.getInstance(getActivity()).getAuthorizeCardAction(AuthorizeDotNetUtility.getPostData(getActivity(), hashMap), new AuthorizeDotNetCardNotifier() {
                    @Override
                    public void onSuccess(String result) {

                        // Any success callback counts for profileFlag, including a reply whose
                        // result code is an error.
                        profileFlag = true;
                        try {
                            // The XML reply is converted to JSON for Gson; a profile counts as
                            // created when the result code matches the ok or success string,
                            // case-insensitive, and is recorded with its new payment-profile id
                            // and merchant token.
                            org.json.JSONObject xmlJSONObj = XML.toJSONObject(result);
                            AuthorizeResponse response = new Gson().fromJson(xmlJSONObj.toString(), AuthorizeResponse.class);
                            if ((response != null) && (response.getCreateCustomerPaymentProfileResponse() != null)
                                    && (response.getCreateCustomerPaymentProfileResponse().getMessages() != null)
                                    && (response.getCreateCustomerPaymentProfileResponse().getMessages().getResultCode() != null)
                                    && ((response.getCreateCustomerPaymentProfileResponse().getMessages().getResultCode().equalsIgnoreCase(getString(R.string.venue_wallet_ok_txt)))
                                    || (response.getCreateCustomerPaymentProfileResponse().getMessages().getResultCode().equalsIgnoreCase(getString(R.string.venue_wallet_success_txt))))) {
                                AuthorizeCustomerProfileData authorizeCustomerProfileData = new AuthorizeCustomerProfileData();
                                String customerPaymentProfileId = response.getCreateCustomerPaymentProfileResponse().getCustomerPaymentProfileId();
                                authorizeCustomerProfileData.setPaymentProfileToken(customerPaymentProfileId);
                                authorizeCustomerProfileData.setMerchantAccountToken(customerProfilesData.get(customerProfilePosition).getMerchantAccountToken());
                                successCustomerProfilesData.add(authorizeCustomerProfileData);
                            }
                        } catch (Exception ex) {
                            ex.toString();
                        }

                        // At the last profile the walk ends; before that it moves on however this
                        // reply went.
                        if ((customerProfilePosition + 1) == customerProfilesData.size()) {
                            if (profileFlag) {
                                if (successCustomerProfilesData.size() == 0) {   // no payment profile was created
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    try {
                                        org.json.JSONObject xmlJSONObj = XML.toJSONObject(result);
                                        AuthorizeResponse response = new Gson().fromJson(xmlJSONObj.toString(), AuthorizeResponse.class);
                                        if ((response != null) && (response.getCreateCustomerPaymentProfileResponse() != null)
                                                && (response.getCreateCustomerPaymentProfileResponse().getMessages() != null)
                                                && (response.getCreateCustomerPaymentProfileResponse().getMessages().getResultCode() != null)) {
                                            AuthorizeErrorMessage authorizeErrorCode = response.getCreateCustomerPaymentProfileResponse().getMessages().getMessage();
                                            if ((authorizeErrorCode != null) && (authorizeErrorCode.getCode() != null)) {
                                                // Only the last reply's error code picks the
                                                // message: four listed codes show the server's own
                                                // text, E00008 shows the processor message, and
                                                // others show the generic message.
                                                if ((authorizeErrorCode.getCode().equalsIgnoreCase("E00039"))
                                                        || (authorizeErrorCode.getCode().equalsIgnoreCase("E00040"))
                                                        || (authorizeErrorCode.getCode().equalsIgnoreCase("E00042"))
                                                        || (authorizeErrorCode.getCode().equalsIgnoreCase("E00027"))) {
                                                    if (authorizeErrorCode.getText() != null) {
                                                        saveCard.setEnabled(true);
                                                        progressBar.setVisibility(View.GONE);
                                                        showInfoDialog(authorizeErrorCode.getText(),false);
                                                    }
                                                } else if (authorizeErrorCode.getCode().equalsIgnoreCase("E00008")){
                                                    saveCard.setEnabled(true);
                                                    progressBar.setVisibility(View.GONE);
                                                    showInfoDialog(getString(R.string.venue_wallet_add_card_processor_error_msg),false);
                                                } else {
                                                    saveCard.setEnabled(true);
                                                    progressBar.setVisibility(View.GONE);
                                                    showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                                                }
                                            }
                                        } else {
                                            saveCard.setEnabled(true);
                                            progressBar.setVisibility(View.GONE);
                                            showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                                        }
                                    } catch (Exception e) {
                                        saveCard.setEnabled(true);
                                        progressBar.setVisibility(View.GONE);
                                        showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                                    }
                                } else {  // register the created payment profiles
                                    authorizeAddCardAPI();
                                }
                            }
                        } else {
                            // Moves to the next profile; the next request starts only after this
                            // reply, so the requests never overlap.
                            customerProfilePosition++;
                            authorizeAddCardProcess();
                        }
                    }

                    // A failure with a message is handled the same way as one without.
                    @Override
                    public void onFailure(String message) {
                        onFailure();
                    }

                    @Override
                    public void onFailure() {
                        // At the last profile, earlier created profiles still get registered. When
                        // no request reached a success callback at all, profileFlag is false and
                        // the generic failure is shown.
                        if ((customerProfilePosition + 1) == customerProfilesData.size()) {
                            if (profileFlag) {
                                if (successCustomerProfilesData.size() == 0) {   // no payment profile was created
                                    saveCard.setEnabled(true);
                                    progressBar.setVisibility(View.GONE);
                                    showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                                } else {  // register the created payment profiles
                                    authorizeAddCardAPI();
                                }
                            } else {
                                saveCard.setEnabled(true);
                                progressBar.setVisibility(View.GONE);
                                showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
                            }
                        } else {
                            customerProfilePosition++;
                            authorizeAddCardProcess();
                        }
                    }
                });
            }
        }
    }
    /**
     * Registers the created payment profiles as one wallet card. Success clears the cached config
     * outside payandmanage, flags the list changed, refreshes the card list for payandmanage or
     * tip confirmation, sets the default when the wallet had no card or the box is checked, and
     * shows a success dialog that leaves the screen.
     */
    void authorizeAddCardAPI() {
        AuthorizeCustomerProfiles authorizeCustomerProfiles = new AuthorizeCustomerProfiles();
        authorizeCustomerProfiles.setPaymentProfilesData(successCustomerProfilesData);
        VenueWalletManager.getInstance(getActivity()).registerPaymentProfiles(new Gson().toJson(authorizeCustomerProfiles), new AuthorizeRegisterProfileNotifier() {
            @Override
            public void onSuccess(String responseStr) {
                hideKeyboard();
                if (((fromFlag == null) || (!fromFlag.equalsIgnoreCase("payandmanage")))) {
                    VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
                }
                VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);

                // In payandmanage without tip confirmation the box is checked first, so the
                // default test below always sets the new card as default.
                if ((fromFlag != null) && (fromFlag.equalsIgnoreCase("payandmanage")) && !VenueWalletManager.getInstance(getActivity()).isTipConfirmationFlag()) {
                    defaultCardEnableCheckbox.setChecked(true);

                    callingCardsList();
                }
                // With tip confirmation the new card is given to the manager when the reply
                // carries its id, and the card list is refreshed with empty callbacks.
                if(VenueWalletManager.getInstance(getActivity()).isTipConfirmationFlag()){

                    Gson gson = new Gson();
                    EcommerceAddCardResponse response = gson.fromJson(responseStr, EcommerceAddCardResponse.class);
                    if((response != null) && (response.getVenueWalletCardsData() != null) && (response.getVenueWalletCardsData().getId() != null)) {
                        VenueWalletManager.getInstance(getActivity()).setTipAddedCard(response.getVenueWalletCardsData());
                    }
                    WalletServicesManager.getInstance(getActivity()).callingCardsList(new CustomSwipeViewNotifier() {
                        @Override
                        public void customSwipeViewNotifierSuccess() {

                        }

                        @Override
                        public void customSwipeViewNotifierFailure() {

                        }
                    });
                }
                firstCardAddLogEevent();
                if ((!isCreditDebitCardPresent) || (defaultCardEnableCheckbox.isChecked())) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String cardId = jsonObject.getJSONObject("card").getString("id");
                        Gson gson = new Gson();
                        EcommerceAddCardResponse response = gson.fromJson(responseStr, EcommerceAddCardResponse.class);
                        if ((response != null) && (response.getVenueWalletCardsData() != null)){
                            VenueWalletManager.getInstance(getActivity()).setDefaultCard(response.getVenueWalletCardsData());
                        }
                        setDefaultCard(cardId);
                    } catch (JSONException ex) {

                    }
                }

                showInfoDialog(getString(R.string.venue_wallet_add_card_successful_msg),true);
            }

            @Override
            public void onFailure(String result) {
                hideKeyboard();
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
            }

            @Override
            public void onFailure() {
                hideKeyboard();
                saveCard.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getString(R.string.venue_wallet_add_card_unsuccessful_msg),false);
            }
        });
    }

    /**
     * Refreshes the wallet card list through WalletServicesManager when attached; both callbacks
     * are empty, so nothing here waits for the result.
     */
    public void callingCardsList() {
        if (getActivity() != null) {
            WalletServicesManager.getInstance(getActivity()).callingCardsList(new CustomSwipeViewNotifier() {
                @Override
                public void customSwipeViewNotifierSuccess() {

                }

                @Override
                public void customSwipeViewNotifierFailure() {

                }
            });
        }
    }
}
