/*
 * Shows the wallet pay screen: once the view is built it fetches the default card and stores it on
 * the VenueWalletManager singleton. A worker thread then reads benefits, stored value cards and
 * config from that manager and picks one of four layouts. Three of those layouts request a QR
 * payment code through getQRCode, whose success callback stores the lookup code, adds an
 * EmWalletQrCodeView to barcodeLytCustom and raises window brightness. The code view's timer
 * callbacks fetch a fresh code shortly before expiry and rebuild the view when it expires. A
 * shimmer placeholder covers the main layout while data loads, and FLAG_SECURE blocks screen
 * capture while the screen is resumed.
 */
package com.alnovex.venuewallet.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCheckoutNotifier;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.PWAWalletCardsData;
import com.alnovex.venuewallet.model.PaymentCodeObject;
import com.alnovex.venuewallet.model.QRCodeGenerateObject;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.EmWalletQrCodeView;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class represents the Pay And Manage on EMWallet Main Menu Screens.
 */
public class EcommercePayAndManageFragment extends Fragment {

    /**
     * Parent passed to onCreateView. Its id is the target of the fragment replacements in
     * performAddCard and loadFragment, so both assume this fragment was inflated into a container
     * that has an id.
     */
    private ViewGroup container = null;
    private View view;
    private LinearLayout ecomAddCardLayout = null;
    private RelativeLayout discountLyt, barcodeLytCustom, cardLyt, scannerBarLyt;
    private LinearLayout addCardLayout, offerAddCardLayout;
    private Button myWalletBtn;
    private ImageView closeImage, barcodeImage, cardImage;
    private TextView descriptionTxt, discountText, cardNumber, manageTxt;
    private View dividerView, scannerBar;
    private PaymentCodeObject paymentCodeObject;
    private EmWalletQrCodeView emWalletQrCodeView;
    private EcommerceConfigData configResponse;
    private ScrollView mainLyt;
    /**
     * System brightness setting as read in initializeUI and again in getCurrentScreenBrightness
     * after each successful code request.
     */
    private int curBrightnessValue;
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * Lookup code from the latest successful QR response. loadQRCodeView copies it into each new
     * PaymentCodeObject, so a code prefetched by the timer refresh is the one the rebuilt view
     * shows.
     */
    private String lookUpCode = null;
    /**
     * qrCodeSuccess records whether the latest QR request succeeded and gates the rebuild in
     * onTimerFinished. qrCodeMask comes from config settings and is passed to every
     * initiatePaymentCodeView call, including the one in onResume.
     */
    private boolean qrCodeSuccess = false, qrCodeMask = false;
    private QRCodeResponseData qrCodeData;
    private String stmDescription;
    /**
     * Ids of benefits whose category name matches either benefit string resource. When present,
     * they are sent as offerings in the QR request, and they outrank stored value cards when the
     * layout is chosen.
     */
    private ArrayList<String> benefitApplicableList;
    ObjectAnimator animator;
    /**
     * Stored value cards and the default card as last read from VenueWalletManager by
     * performPayAndManage. getQRCode and the layout methods read these fields, not the manager.
     */
    private ArrayList<VenueWalletCardsData> svCardList;
    private VenueWalletCardsData defaultWalletCardsData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        view = inflater.inflate(R.layout.ecom_pay_and_manage_layout, container, false);
        // initializeUI reads from view, so it must run after the inflate above. Passing false lets
        // the fragment manager attach the returned view itself.
        initializeUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // FLAG_SECURE keeps the payment code out of screenshots and non-secure displays while this
        // screen is in the foreground.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE);
        // onStop stops the code timer, and calling initiatePaymentCodeView again with the last
        // built PaymentCodeObject restarts it. Both fields are null until the first QR success, so
        // a resume before that does nothing here.
        if (emWalletQrCodeView != null && paymentCodeObject != null) {
            emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
        }
        // From API 21 the window draws its own status bar background instead of using a
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Puts the window brightness back to the system default before the screen leaves the
     * foreground. The raised level used for scanning applies only to this window.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 19) {
            restoreScreenBrightness();
        }
        // Lifted so that other screens hosted by the same activity can be captured again once this
        // one leaves the foreground.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Capturing Screen View Event
        EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Pay and Manage");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Repeats the cleanup from onPause, which the fragment lifecycle runs before this.
        // Applying the same window values a second time leaves them unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            restoreScreenBrightness();
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    void initializeUI() {
        // Registers the current activity on the manager singleton and clears its login flag before
        // any other manager call made by this screen.
        VenueWalletManager.getInstance(getActivity()).setAppContext(getActivity());
        VenueWalletManager.getInstance(getActivity()).setAppLoginFlag(false);

        myWalletBtn = view.findViewById(R.id.mywallet_btn);
        discountLyt = view.findViewById(R.id.discount_lyt);
        closeImage = view.findViewById(R.id.ecom_paynmanage_close_image);
        barcodeImage = view.findViewById(R.id.ecom_paynmanage_barcode_image);
        cardImage = view.findViewById(R.id.ecom_paynmanage_card_image);
        cardLyt = view.findViewById(R.id.card_lyt);
        descriptionTxt = view.findViewById(R.id.description_txt);
        cardNumber = view.findViewById(R.id.card_number);
        dividerView = view.findViewById(R.id.divider_view);
        addCardLayout = view.findViewById(R.id.ecom_addcard_layout);
        discountText = view.findViewById(R.id.ecom_paynmanage_discount_text);
        // Resolves the same id as addCardLayout above, so both fields refer to one view, and its
        // click always leads to performAddCard.
        ecomAddCardLayout = view.findViewById(R.id.ecom_addcard_layout);
        offerAddCardLayout = view.findViewById(R.id.ecom_offer_addcard_layout);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mainLyt = view.findViewById(R.id.main_layout);
        manageTxt = view.findViewById(R.id.manage_txt);
        scannerBar = view.findViewById(R.id.scanner_bar);
        scannerBarLyt = view.findViewById(R.id.scanner_bar_lyt);
        barcodeLytCustom = view.findViewById(R.id.barcode_lyt_custom);
        animator = null;

        // Hides the main layout behind the shimmer until performPayAndManage picks a layout and
        // stopShimmer is called.
        showShimmer();

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "pay and manage screen back pressed");
                getActivity().onBackPressed();
            }
        });

        ecomAddCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "pay and manage add card");
                performAddCard();
            }
        });

        offerAddCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "pay and manage offering add card");
                performAddCard();
            }
        });

        myWalletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "my wallet button click");
                // Replaces this screen without a back stack entry (see loadFragment) and then
                // stops the code timer. The commit runs later, so the code view still exists when
                // the timer is stopped.
                EcommerceWalletMainFragment emWalletMainFragment = new EcommerceWalletMainFragment();
                loadFragment(emWalletMainFragment);
                stopQRCodeTimer();
            }
        });

        // The brightness is captured once at view creation, even if no QR code was ever loaded.
        // If the setting is missing, the field stays 0.
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                curBrightnessValue = Settings.System
                    .getInt(Objects.requireNonNull(getActivity()).getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the default card, stores it on the manager, and only then starts
        // performPayAndManage, which reads it back through getDefaultCard. Success, null parse and
        // failure all end in that call.
        VenueWalletManager.getInstance(getActivity()).getPWADefaultCard(new OrderCheckoutNotifier() {
            @Override
            public void orderCheckoutSuccess(String response) {
                Gson mGson = new Gson();
                // Fields that are null in the parsed response are left unset on the copy. Any
                // non-null parse result becomes the default card. A response of {} still yields a
                // non-null default card with no id, last4 or image, so the default card layout is
                // shown with no card image.
                PWAWalletCardsData pwaWalletCardsData = mGson.fromJson(response, PWAWalletCardsData.class);
                VenueWalletCardsData venueWalletCardsData = new VenueWalletCardsData();
                if(pwaWalletCardsData != null) {
                    if (pwaWalletCardsData.getId() != null)
                        venueWalletCardsData.setId(pwaWalletCardsData.getId());
                    if (pwaWalletCardsData.getExpMonth() != null)
                        venueWalletCardsData.setExpMonth(pwaWalletCardsData.getExpMonth());
                    if (pwaWalletCardsData.getExpYear() != null)
                        venueWalletCardsData.setExpYear(pwaWalletCardsData.getExpYear());
                    if (pwaWalletCardsData.getLast4() != null)
                        venueWalletCardsData.setLast4(pwaWalletCardsData.getLast4());
                    if (pwaWalletCardsData.getZip() != null)
                        venueWalletCardsData.setZip(pwaWalletCardsData.getZip());
                    if (pwaWalletCardsData.getOperator() != null)
                        venueWalletCardsData.setOperator(pwaWalletCardsData.getOperator());
                    if (pwaWalletCardsData.getOperatorName() != null)
                        venueWalletCardsData.setOperatorName(pwaWalletCardsData.getOperatorName());
                    if (pwaWalletCardsData.getFirstName() != null)
                        venueWalletCardsData.setFirstName(pwaWalletCardsData.getFirstName());
                    if (pwaWalletCardsData.getLastName() != null)
                        venueWalletCardsData.setLastName(pwaWalletCardsData.getLastName());
                    if (pwaWalletCardsData.getCardImage() != null)
                        venueWalletCardsData.setCardImage(pwaWalletCardsData.getCardImage());
                    VenueWalletManager.getInstance(getActivity()).setDefaultCard(venueWalletCardsData);
                    performPayAndManage();
                } else {
                    // A null default card lets performPayAndManage fall through to the benefit,
                    // stored value or empty layouts.
                    VenueWalletManager.getInstance(getActivity()).setDefaultCard(null);
                    performPayAndManage();
                }
            }

            @Override
            public void orderCheckoutFailure(String errorMessage) {
                VenueWalletManager.getInstance(getActivity()).setDefaultCard(null);
                performPayAndManage();
            }
        });
    }

    /**
     * Opens the add card screen and reloads this screen once a card was added.
     */
    private void performAddCard() {
        // Returns early when detached, since the fragment manager comes from the activity.
        if(getActivity() == null) return;
        EcommerceWalletAddFragment addWalletFragment = new EcommerceWalletAddFragment();
        Bundle bundle = new Bundle();
        // Passes the config set by performPayAndManage. It is still null if the add screen opens
        // before that worker thread has run.
        bundle.putSerializable("configResponse", configResponse);
        bundle.putString("appearanceId", EcommerceWalletMainFragment.appearanceId);
        bundle.putString("fromFlag", "payandmanage");
        addWalletFragment.setArguments(bundle);
        EcommerceWalletCategoryViewHolder.splitFlag = false;
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(container.getId(), addWalletFragment);
        // Unlike loadFragment, this adds a back stack entry, so going back returns to this screen
        // and triggers the listener below.
        fragmentTransaction.addToBackStack("payandmanage");
        fragmentTransaction.commit();
        // Reloads this screen once after returning from the add card screen. This happens only
        // when this fragment is last in the manager's list and the manager's add flag is set. The
        // listener unregisters itself as soon as this fragment is last again, and the flag is
        // reset so a later back stack change does not reload again.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                List<Fragment> fragmentList = fm.getFragments();
                if (fragmentList.size() > 0) {
                    if(fragmentList.get(fragmentList.size()-1) instanceof  EcommercePayAndManageFragment) {
                        fm.removeOnBackStackChangedListener(this);
                        // If the flag is false when this fragment is last again, the listener is
                        // still removed and the screen is not reloaded.
                        if(VenueWalletManager.getInstance(getActivity()).isPayManageAddFlag()) {
                            performPayAndManage();
                            VenueWalletManager.getInstance(getActivity()).setPayManageAddFlag(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads benefits, stored value cards and the default card and prepares the QR code.
     */
    private void performPayAndManage() {
        logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls starting");
        showShimmer();
        // Manager reads and benefit filtering run off the UI thread, and every view change is
        // posted back with runOnUiThread.
        Thread payManageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                // The activity is captured once. If the fragment is already detached when the
                // thread runs, nothing loads and the shimmer stays.
                if (activity == null) return;

                ArrayList<BenefitCardData> benefitsList = VenueWalletManager.getInstance(getActivity()).getBenefitsList();
                // When the manager returns null, benefitApplicableList and stmDescription keep
                // whatever an earlier load left in them.
                if(benefitsList != null) {
                    benefitApplicableList = new ArrayList<>();
                    for (int i = 0; i <benefitsList.size(); i++) {
                        if(benefitsList.get(i).getOfferingCard()!=null && benefitsList.get(i).getOfferingCard().getCategory()!=null &&benefitsList.get(i).getOfferingCard().getCategory().getName()!=null) {
                            // stmDescription is overwritten on each match, so it ends as the
                            // description of the last matching benefit. With matches at positions
                            // 1 and 4, the list holds both ids and the description is that of
                            // benefit 4.
                            if (benefitsList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit)) || benefitsList.get(i).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit))) {
                                benefitApplicableList.add(String.valueOf(benefitsList.get(i).getId()));
                                stmDescription = benefitsList.get(i).getOfferingCard().getDescription();
                            }
                        }
                    }
                }
                configResponse = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                svCardList = VenueWalletManager.getInstance(getActivity()).getSvCardList();
                defaultWalletCardsData = VenueWalletManager.getInstance(getActivity()).getDefaultCard();
                // Stops and detaches a code view left by an earlier load so the chosen branch can
                // add a fresh one.
                if(emWalletQrCodeView !=null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emWalletQrCodeView.stopPaymentCodeTimer();
                            barcodeLytCustom.removeView(emWalletQrCodeView);
                        }
                    });
                }
                // Branches are tried in order: default card, then applicable benefits, then
                // exactly one stored value card. With no default card, no benefits and two stored
                // value cards, the last branch shows the empty add card layout without requesting
                // a code.
                if(configResponse != null && defaultWalletCardsData != null) {
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls preparing qrcode for default card");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            payAndManage();
                            getQRCode(true);
                            // A missing or blank image url hides the card image. A load error
                            // shows the generic card drawable instead.
                            if(defaultWalletCardsData!=null && defaultWalletCardsData.getCardImage()!=null && !defaultWalletCardsData.getCardImage().trim().isEmpty()) {
                                cardImage.setVisibility(View.VISIBLE);
                                ImageLoader.load(defaultWalletCardsData.getCardImage()).error(R.drawable.genericcard).into(cardImage);
                            } else {
                                cardImage.setVisibility(View.GONE);
                            }
                            // When last4 is null, cardNumber keeps whatever text and visibility it
                            // had before.
                            if(defaultWalletCardsData.getLast4() !=null) {
                                cardNumber.setText(defaultWalletCardsData.getLast4());
                                cardNumber.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if(configResponse != null && benefitApplicableList !=null && benefitApplicableList.size() > 0) {
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls preparing qrcode for benefits");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emptyCardWithOffering();
                            getQRCode(true);
                        }
                    });
                } else if(configResponse != null && svCardList != null && svCardList.size() == 1) {
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls preparing qrcode for benefits");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            emptyCardWithSVCard();
                            getQRCode(true);
                        }
                    });
                } else if(configResponse == null || configResponse != null) {
                    // Reached whenever none of the branches above matched. It is the only path
                    // that stops the shimmer without waiting for a QR callback.
                    logFwkEvents(getActivity(), "UI_Flow", "Wallet", "Pay and Manage calls empty without benefits");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopShimmer();
                            emptyCard();
                        }
                    });
                }
            }
        });
        payManageThread.start();
    }

    /*payandmanage card information*/
    private void payAndManage() {
        // Default card layout: the card row, barcode area and discount area are shown and the add
        // card prompts hidden. The description prefers the last matching benefit's text, then the
        // config payText, then the default string resource.
        addCardLayout.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.VISIBLE);
        if((benefitApplicableList != null && benefitApplicableList.size() > 0) && stmDescription != null) {
            descriptionTxt.setText(stmDescription);
        } else if(configResponse != null && configResponse.getConfigDict() !=  null && configResponse.getConfigDict().getDefaultCard() != null && configResponse.getConfigDict().getDefaultCard().getPayText() != null) {
            descriptionTxt.setText(configResponse.getConfigDict().getDefaultCard().getPayText());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage));
        }
        cardLyt.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.GONE);
        discountLyt.setVisibility(View.VISIBLE);
        discountText.setVisibility(View.GONE);
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /*empty card information*/
    private void emptyCard() {
        // Layout with no code: the barcode area is hidden and the add card prompt is shown. Its
        // text is the config addCardText or, failing that, the no card string.
        cardLyt.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.GONE);
        addCardLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins here are pixels. The prompt is centred 40 px below barcode_lyt, and these params
        // replace any from the XML.
        params.setMargins(0, 40, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.barcode_lyt);
        addCardLayout.setLayoutParams(params);

        discountLyt.setVisibility(View.GONE);
        if(configResponse != null && configResponse.getConfigDict() !=  null && configResponse.getConfigDict().getDefaultCard() != null && configResponse.getConfigDict().getDefaultCard().getAddCardText() != null) {
            descriptionTxt.setText(configResponse.getConfigDict().getDefaultCard().getAddCardText());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage_no_cc));
        }
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for benefits without a default card: the code area stays visible together with the
     * add card prompt. The description follows the same order as payAndManage.
     */
    private void emptyCardWithOffering() {
        cardLyt.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.VISIBLE);

        addCardLayout.setVisibility(View.VISIBLE);

        discountLyt.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 40, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.barcode_lyt);
        addCardLayout.setLayoutParams(params);
        if((benefitApplicableList != null && benefitApplicableList.size() > 0) && stmDescription != null) {
            descriptionTxt.setText(stmDescription);
        } else if(configResponse != null && configResponse.getConfigDict() !=  null && configResponse.getConfigDict().getDefaultCard() != null && configResponse.getConfigDict().getDefaultCard().getPayText() != null) {
            descriptionTxt.setText(configResponse.getConfigDict().getDefaultCard().getPayText());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage));
        }
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for a single stored value card with no default card or benefits. The only caller
     * requires svCardList to have exactly one entry, so get(0) is in range.
     */
    private void emptyCardWithSVCard() {
        cardLyt.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        barcodeLytCustom.setVisibility(View.VISIBLE);

        addCardLayout.setVisibility(View.VISIBLE);

        discountLyt.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 40, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.barcode_lyt);
        addCardLayout.setLayoutParams(params);
        // Empty descriptions are skipped like null ones. A blank long description with a non-empty
        // short one shows the short one.
        if((svCardList != null && svCardList.get(0) != null && svCardList.get(0).getLongDescription() != null && !svCardList.get(0).getLongDescription().isEmpty())) {
            descriptionTxt.setText(svCardList.get(0).getLongDescription());
        } else if(svCardList != null && svCardList.get(0) != null && svCardList.get(0).getShortDescription() != null && !svCardList.get(0).getShortDescription().isEmpty()) {
            descriptionTxt.setText(svCardList.get(0).getShortDescription());
        } else {
            descriptionTxt.setText(getResources().getString(R.string.ecom_pay_and_manage));
        }
        offerAddCardLayout.setVisibility(View.GONE);
        myWalletBtn.setVisibility(View.VISIBLE);
        manageTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Calls the QR Code Generator.
     */
    private void getQRCode(boolean initiatePaymentCodeFlag) {
        // Builds the request from the fields set by performPayAndManage. It uses benefit ids as
        // offerings (plus the default card id when it has one), otherwise the default card id,
        // otherwise the single stored value card id. When none applies, the object is serialized
        // with nothing set.
        QRCodeGenerateObject qrCodeGenerateObject =  new QRCodeGenerateObject();
        if(benefitApplicableList != null && benefitApplicableList.size() > 0) {
            String[] offering = new String[benefitApplicableList.size()];
            for(int i=0; i<benefitApplicableList.size(); i++) {
                offering[i] = benefitApplicableList.get(i);
            }
            qrCodeGenerateObject.setOfferings(offering);
            if(defaultWalletCardsData!=null && defaultWalletCardsData.getId()!=null)
                qrCodeGenerateObject.setCreditCard(defaultWalletCardsData.getId());
        } else if (defaultWalletCardsData!=null && defaultWalletCardsData.getId()!=null) {
            qrCodeGenerateObject.setCreditCard(defaultWalletCardsData.getId());
        } else if(svCardList!=null && svCardList.size() == 1) {
            String[] svCards = new String[1];
            svCards[0] = svCardList.get(0).getId();
            qrCodeGenerateObject.setSvCards(svCards);
        }

        Gson qrCodeGenerateRequestGson = new Gson();
        String qrCodeGenerateRequestJson = qrCodeGenerateRequestGson.toJson(qrCodeGenerateObject);

        // Prefer the PWA QR code API, fall back to the regular QR code API
        String apiPath = null;
        // Callers reach this only after performPayAndManage has seen a non-null configResponse.
        if(configResponse.getConfigDict()!=null && configResponse.getConfigDict().getAppSpecificAPI()!=null) {
            // A PWA entry wins even if a regular entry comes first: with entries [regular, PWA],
            // the second loop is skipped and the PWA path is used. If neither name matches or
            // there is no API list, apiPath stays null and is passed on as is.
            for(AppSpecificAPI appSpecificApi : configResponse.getConfigDict().getAppSpecificAPI()){
                if(appSpecificApi.getApi()!=null && appSpecificApi.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_pwa_qr_code))) {
                    apiPath = appSpecificApi.getApiPath();
                    break;
                }
            }
            if(apiPath == null) {
                for (AppSpecificAPI appSpecificApi : configResponse.getConfigDict().getAppSpecificAPI()) {
                    if (appSpecificApi.getApi() != null && appSpecificApi.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_qr_code))) {
                        apiPath = appSpecificApi.getApiPath();
                        break;
                    }
                }
            }
        }
        VenueWalletManager.getInstance(getActivity()).eCommerceQRCodeGenerate(apiPath, qrCodeGenerateRequestJson,new EcomQRCodeGenerateNotifier() {
            @Override
            public void onQRCodeSuccess(QRCodeResponseData responseData) {
                // The work is posted to the UI thread. The activity is checked again inside, since
                // the fragment can detach between the post and the run.
                if(getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null) {
                            qrCodeData = responseData;
                            qrCodeSuccess = true;
                            lookUpCode = qrCodeData.getCode();
                            // With the flag false (the timer's early refresh), only lookUpCode and
                            // qrCodeSuccess change here. The new code appears when onTimerFinished
                            // rebuilds the view.
                            if(initiatePaymentCodeFlag)
                                loadQRCodeView(initiatePaymentCodeFlag);
                            // Runs on every success, so each refreshed code raises window
                            // brightness again.
                            getCurrentScreenBrightness();
                        }
                        stopShimmer();
                    }
                });
            }

            @Override
            public void onQRCodeFailure(String errorMessage) {
                // Set before the activity check, so a failed early refresh keeps onTimerFinished
                // from rebuilding the view with a stale code.
                qrCodeSuccess = false;
                if(getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopShimmer();
                    }
                });
            }
        });
    }

    /**
     * Loads the Fragments in Host.
     * @param fragment
     */
    private void loadFragment(Fragment fragment) {
        // Sets the manager's flag, then replaces this screen under tag normal_wallet with
        // from=normal as its argument. No back stack entry is added, so going back does not return
        // here.
        VenueWalletManager.getInstance(getActivity()).setPayAndManageFlag(true);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("from", "normal");
        fragment.setArguments(bundle);
        fragmentTransaction.replace(container.getId(), fragment, "normal_wallet");
        fragmentTransaction.commit();
    }

    /**
     * Handles the Shimmer Loader using the Facebook's Shimmer Library
     */
    public void showShimmer() {
        // Both shimmer methods post to the UI thread, so the worker thread in performPayAndManage
        // can call them. They do nothing once the fragment is detached.
        if(getActivity() == null ) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainLyt.setVisibility(View.GONE);
                shimmerViewContainer.startShimmer();
                shimmerViewContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public void stopShimmer() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
                mainLyt.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Acquires the current Screen Brightness Level and raises the brightness for scanning.
     */
    private void getCurrentScreenBrightness() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // Records the system setting, then overrides only this window at 99 percent.
                // onPause and onDestroyView drop the override.
                curBrightnessValue = Settings.System
                    .getInt(Objects.requireNonNull(getActivity()).getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                changeScreenBrightness(99);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the Screen Brightness to (0.0f-1.0f)
     * @param brightnessValue
     */
    private void changeScreenBrightness(int brightnessValue) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Maps a percentage to the window's 0 to 1 scale: 99 becomes 0.99f.
        layoutParams.screenBrightness = brightnessValue / 100f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    private void restoreScreenBrightness() {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // The override constant makes the window follow the system setting again, including any
        // change made while the override was in place.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Scanner Bar Animation. This keeps moving from left to right and back.
     */
    void getScannerAnim() {
        // The animator is built in the layout callback so it starts after a layout pass. It moves
        // scannerBar 315 px along x and back, 1000 ms each way, with no end, and the instance is
        // kept in animator.
        scannerBarLyt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                animator = ObjectAnimator.ofFloat (scannerBar, "translationX", 315f);
                animator.setRepeatMode (ObjectAnimator.REVERSE);
                animator.setRepeatCount (ObjectAnimator.INFINITE);
                animator.setInterpolator (new AccelerateDecelerateInterpolator());
                animator.setDuration (1000);
                animator.start ();
            }
        });
    }

    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
        // Events are dropped when the context is null, as with a click that arrives after
        // detachment. The user id comes from the InitV2Utility singleton for that context.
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

    void startScanner() {
        // Sizes the scanner overlay to barcodeLytCustom's current width and height, so it must run
        // after that view is laid out; before layout both are 0. The overlay is placed below
        // crd_description_text and then animated.
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(barcodeLytCustom.getWidth(), barcodeLytCustom.getHeight());
        paramsText.addRule(RelativeLayout.BELOW, R.id.crd_description_text);
        paramsText.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scannerBarLyt.setLayoutParams(paramsText);
        scannerBarLyt.setVisibility(View.VISIBLE);
        getScannerAnim();
    }

    /**
     * Launches the QR Code View
     * @param initiatePaymentCodeFlag
     */
    public void loadQRCodeView(final boolean initiatePaymentCodeFlag) {
        if(getActivity() == null)  return;
        // Each call builds a new 400 by 400 QR PaymentCodeObject with the latest lookUpCode.
        // onResume reuses the most recent one.
        paymentCodeObject = new PaymentCodeObject();
        paymentCodeObject.setCodeType("QR");
        paymentCodeObject.setHeight(400);
        paymentCodeObject.setWidth(400);
        paymentCodeObject.setLookupCode(lookUpCode);
        // Timer flag, mask and timer length come from config settings. The length and the timer
        // colours go to the EcommerceWalletUtility singleton rather than to the payment code
        // object.
        if(configResponse.getConfigDict()!=null && configResponse.getConfigDict().getSettings()!=null) {
            boolean qrCodeTimerEnabled = configResponse.getConfigDict().getSettings().isQrCodeTimer();
            paymentCodeObject.setTimerFlag(qrCodeTimerEnabled);
            qrCodeMask = configResponse.getConfigDict().getSettings().isQrCodeMask();
            EcommerceWalletUtility.getInstance(getActivity()).setQrCodeTimerTime(configResponse.getConfigDict().getSettings().getQrCodeTimerTime());
        }
        if(configResponse != null && configResponse.getConfigDict() != null ) {
            // Timer colours are taken from the first appearance entry of the config.
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerFillColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerFillColor());
            EcommerceWalletUtility.getInstance(getActivity()).setQrTimerProgressColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerProgressColor());
        }
        if(getActivity() == null) return;
        // Each call creates a new view and stores it in emWalletQrCodeView. The callbacks below
        // read that field, not a captured instance.
        emWalletQrCodeView = new EmWalletQrCodeView(getActivity(), new EmWalletPaymentCodeNotifier() {
            @Override
            public void onTimerFinished() {
                // After loadQRCodeView(true), the field points at the newly added view. The
                // shimmerHandler and refreshQrCode calls that follow therefore act on the new
                // view, since the old one has been removed.
                if(!emWalletQrCodeView.isRunning()) {
                    emWalletQrCodeView.shimmerHandler(true);
                } else {
                    emWalletQrCodeView.shimmerHandler(false);
                }
                if(qrCodeSuccess) {
                    barcodeLytCustom.removeView(emWalletQrCodeView);
                    loadQRCodeView(true);
                    emWalletQrCodeView.shimmerHandler(false);
                    emWalletQrCodeView.refreshQrCode();
                }
            }

            @Override
            public void onTimerAboutToBeFinished() {
                // Prefetches a new code without rebuilding. onTimerFinished uses it if the request
                // succeeded.
                getQRCode(false);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emWalletQrCodeView.setLayoutParams(params);
        barcodeLytCustom.addView(emWalletQrCodeView);
        // With the flag false the view is added but not started.
        if(initiatePaymentCodeFlag)
            emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the code timer while the screen is not visible. onResume restarts it.
        if(emWalletQrCodeView != null)
            emWalletQrCodeView.stopPaymentCodeTimer();
    }

    public void stopQRCodeTimer() {
        if(emWalletQrCodeView !=null) {
            // Posts the stop to the UI thread. getActivity must be non-null whenever a code view
            // exists.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emWalletQrCodeView.stopPaymentCodeTimer();
                }
            });
        }
    }
}
