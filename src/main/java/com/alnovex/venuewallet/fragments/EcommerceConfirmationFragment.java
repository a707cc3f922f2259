/*
 * Shows the confirmation screen for a completed mobile order and lets the user choose or type a
 * tip and the card to pay it with. onCreateView inflates the layout and runs initializeUI.
 * initializeUI decodes the order from the fragment arguments as Gson JSON and builds offering and
 * payment lists from the vendor process response stored inside it. It then picks the card that
 * labels the pay button and binds the order list adapter. The tip text watcher, the tip buttons
 * built by percentageLayout and the card popup from performSelectPayOption all share tipAmount,
 * cardID and the visibility of the two pay buttons, and the pay button passes them to
 * performTipPay.
 */
package com.alnovex.venuewallet.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceConfirmationAdapter;
import com.alnovex.venuewallet.mobileordering.adapter.OrderCardListAdapter;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCompleteBackPressed;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommerceTipData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.RecyclerTouchListener;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements OrderCompleteBackPressed so the host can ask this fragment how a back press should be
 * handled; see onBackPressed.
 */
public class EcommerceConfirmationFragment extends Fragment
        implements OrderCompleteBackPressed {

    /**
     * Root of the inflated layout; every widget lookup goes through it, and so does the keyboard
     * hiding in the tip button clicks.
     */
    private View view;
    private RecyclerView orderDetailsRecycler;
    private RelativeLayout tipConfirmationLayout,tipDetailLayout;
    /**
     * Number of tip buttons that percentageLayout creates. initializeUI sets it to 3, and it is a
     * float because it also serves as the weight sum of the tip row.
     */
    private float count;
    /**
     * Parallel arrays indexed by tip button position; percentageLayout rebuilds them and each
     * button's click handler reads them back.
     */
    private TextView[] txtValueArr,txtLabelArr;
    private LinearLayout[] linearHorizontal;
    private LinearLayout tipButtonLayout,tipEditTextLayout,layoutTip;
    /**
     * Tip in currency units. The value -1 means no valid tip is chosen, and the pay click and the
     * card popup rows both refuse to act while it holds -1.
     */
    private float tipAmount = -1;
    /**
     * Index of the tip button that is currently highlighted, or -1 when none is. It is used to
     * reset the old button's look and to toggle a button off when it is clicked twice.
     */
    private int previousPercentageWindowClicked = -1;
    private TextView customTipText,tipDollar,orderTotalCost,orderTipCost,paidBillAmount;
    private int previousHeight;
    private OrderConfirmationData orderConfirmationData;
    private EditText tipAmountEditText;
    private ProgressBar progressBar;
    private ImageView orderedCardType,orderClose;
    private TextView orderedCardNumber;
    private EcommerceConfirmationAdapter orderConfirmationAdapter;
    private Button payButton,payOptionButton;
    private Boolean backStack;
    private TextView vendorName, orderNumber, orderConfirmationNumber,orderConfirmationPaid;
    /**
     * Id of the card the tip would be charged to; while it is null the pay button stays hidden. It
     * is set from the order's payment info, the default card, a card picked in the popup, or a
     * card added through the popup.
     */
    private String cardID = null;
    /**
     * Static, so it outlives this instance and other classes can read it; it is set to true each
     * time the view is created.
     */
    public static boolean svProductConfirmationFlag = false;
    private RecyclerView cardRecyclerView;
    /**
     * Parent passed to onCreateView, kept so the add-card flow can place its screen in the same
     * container.
     */
    ViewGroup container;
    private int svCardID = -1;

    public EcommerceConfirmationFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ecom_confirmation_layout, container, false);
        this.container = container;
        // initializeUI must run after view is assigned, because every widget lookup goes through
        // view.
        initializeUI();
        svProductConfirmationFlag = true;
        return view;
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void initializeUI(){

        // Hides the host's main header and sets its title while this screen is shown;
        // backStackHeaderHandling undoes this.
        headerHandling();

        layoutTip = view.findViewById(R.id.tip_layout_mainlayout);

        orderDetailsRecycler = view.findViewById(R.id.order_details_recycler);
        tipButtonLayout = view.findViewById(R.id.ordering_tip_lyt);
        customTipText = view.findViewById(R.id.custom_tip_text);
        tipEditTextLayout = view.findViewById(R.id.tip_edittext_layout);
        payButton = view.findViewById(R.id.pay_button);
        payOptionButton = view.findViewById(R.id.pay_option_button);
        tipConfirmationLayout = view.findViewById(R.id.tip_confirmation_layout);
        tipDetailLayout = view.findViewById(R.id.tip_detail_layout);
        orderTotalCost = view.findViewById(R.id.confirmation_order_total_cost);
        orderTipCost = view.findViewById(R.id.confirmation_order_tip_cost);
        orderedCardType = view.findViewById(R.id.confirmation_ordered_card_type);
        orderedCardNumber = view.findViewById(R.id.confirmation_ordered_card_number);
        paidBillAmount = view.findViewById(R.id.confirmation_paid_bill_amount);
        progressBar = view.findViewById(R.id.confirmation_progressBar);
        tipAmountEditText = view.findViewById(R.id.tip_amount_edit_text);
        tipDollar = view.findViewById(R.id.tip_dollar);
        vendorName = view.findViewById(R.id.company_name_txt);
        orderNumber = view.findViewById(R.id.order_num_txt);
        orderConfirmationNumber = view.findViewById(R.id.order_confirmation_num);
        orderConfirmationPaid = view.findViewById(R.id.order_confirmation_paid);
        RelativeLayout relativeLayout = view.findViewById(R.id.order_circle);
        // Looked up in the activity, not in this fragment's view; the animation layout is hidden
        // only if the host has one.
        RelativeLayout animationLayout = getActivity().findViewById(R.id.animationlayout);
        if (animationLayout!=null){
            animationLayout.setVisibility(View.GONE);
        }

        // A configured primary color, when present and non-empty, tints the circle behind the
        // order number. Color.parseColor throws on text it cannot parse.
        if (VenueWalletManager.
                getInstance(getActivity()).getConfigPrimaryColor() != null && VenueWalletManager.
                getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
            relativeLayout.getBackground().setColorFilter(Color.parseColor(VenueWalletManager.
                    getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }

        // Three tip buttons; percentageLayout reads this value to size its arrays and to set the
        // row's weight sum.
        count = 3;
        orderDetailsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // With nested scrolling disabled, the order list scrolls together with its parent instead
        // of on its own.
        orderDetailsRecycler.setNestedScrollingEnabled(false);

        orderClose = view.findViewById(R.id.order_close);

        if (VenueWalletManager.
                getInstance(getActivity()).getConfigPrimaryColor() != null && VenueWalletManager.
                getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
            payButton.getBackground().setColorFilter(Color.parseColor(VenueWalletManager.
                    getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }

        tipAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the field resets tipAmount to -1 and hides the pay buttons.
                if (s.length() != 0) {
                    if (s.length() > 0){
                        tipDollar.setVisibility(View.VISIBLE);
                    }else {
                        tipDollar.setVisibility(View.GONE);
                    }
                    try{
                        // Text that does not parse as a float, such as a lone ".", resets
                        // tipAmount to -1 and hides the pay buttons.
                        tipAmount = Float.parseFloat(s.toString());
                        // Example: typing 2.5 sets tipAmount to 2.5. The pay button appears only
                        // when a card is already chosen, while the option button always appears so
                        // that a card can be picked.
                        if(cardID != null)
                            payButton.setVisibility(View.VISIBLE);
                        else
                            payButton.setVisibility(View.GONE);
                        payOptionButton.setVisibility(View.VISIBLE);
                    }catch (Exception e){
                        tipAmount = -1;
                        payButton.setVisibility(View.GONE);
                        payOptionButton.setVisibility(View.GONE);
                    }
                } else {
                    tipAmount = -1;
                    payButton.setVisibility(View.GONE);
                    payOptionButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        orderClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card, decoded order data and a tip other than the -1 sentinel must all be
                // present; otherwise the click does nothing.
                if(cardID != null && orderConfirmationData != null && tipAmount != -1){
                    performTipPay(cardID);
                }
            }
        });

        customTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the custom tip field; the tip itself is set by the text watcher as
                // the user types.
                tipEditTextLayout.setVisibility(View.VISIBLE);
            }
        });

        Bundle confirmationBundle = getArguments();

        // The arguments must hold the order as JSON under orderConfirmationData, because the code
        // below uses orderConfirmationData without a null check.
        if(getArguments() != null) {
            orderConfirmationData = new Gson().fromJson(confirmationBundle.getString("orderConfirmationData"),OrderConfirmationData.class);
            // fragmentBackStack decides what onBackPressed returns.
            backStack = getArguments().getBoolean("fragmentBackStack");
        }

        // The vendor's finalize response is a JSON string inside the order and is decoded here. A
        // null response skips both list builds below.
        MobileOrderingProcessResponse response = new Gson().fromJson(orderConfirmationData.getFinalizeVendorProcessResponse(),
                MobileOrderingProcessResponse.class);

        // Lists already present in the order data are kept, and only missing ones are rebuilt from
        // the response. Offerings with discount type 3 go to the offerings list and all others go
        // to the payment list below, so when both lists are rebuilt each usage lands in exactly
        // one of them.
        if (orderConfirmationData.getCustomOfferingsInfo() == null
                && response != null){

            ArrayList<PaymentMethod> customOfferingsInfo = new ArrayList<>();

            if (response.getOfferingUsages() != null && (response.getOfferingUsages().size() > 0)) {

                for (int itemOfferingCount = 0; itemOfferingCount < response.getOfferingUsages().size(); itemOfferingCount++) {
                    if (response.getOfferingUsages().get(itemOfferingCount).getOffering().getDiscountType() == 3) {
                        PaymentMethod offers = new PaymentMethod();
                        offers.setOperatorName(response.getOfferingUsages().get(itemOfferingCount).getOffering().getName());
                        offers.setCardId(response.getOfferingUsages().get(itemOfferingCount).getId());
                        // Each entry records the usage id, the offering name and the usage's
                        // discount amount as its price.
                        offers.setCardType(OrderCardPaymentType.Offerings.value);
                        offers.setPriceInfo(response.getOfferingUsages().get(itemOfferingCount).getDiscountAmount());
                        customOfferingsInfo.add(offers);
                    }
                }
            }
            orderConfirmationData.setCustomOfferingsInfo(customOfferingsInfo);
        }

        if (orderConfirmationData.getCustomPaymentInfo() == null
                && response != null){

            ArrayList<PaymentMethod> customPaymentInfo = new ArrayList<>();

            //Add offerings
            if (response.getOfferingUsages() != null && (response.getOfferingUsages().size() > 0)) {

                for (int itemOfferingCount = 0; itemOfferingCount < response.getOfferingUsages().size(); itemOfferingCount++) {
                    // The opposite of the type 3 test above, so these offerings are treated as
                    // payments.
                    if (response.getOfferingUsages().get(itemOfferingCount).getOffering().getDiscountType() != 3) {
                        PaymentMethod offers = new PaymentMethod();
                        offers.setOperatorName(response.getOfferingUsages().get(itemOfferingCount).getOffering().getName());
                        offers.setCardId(response.getOfferingUsages().get(itemOfferingCount).getId());
                        offers.setCardType(OrderCardPaymentType.Offerings.value);
                        offers.setPriceInfo(response.getOfferingUsages().get(itemOfferingCount).getDiscountAmount());
                        customPaymentInfo.add(offers);
                    }
                }
            }

            //Add SV Card from the details
            if (response.getSvCards() != null && (response.getSvCards().size() > 0)){
                // Every stored value card gets the same price, the response's single stored value
                // amount, rather than an amount of its own.
                for (int svCount = 0; svCount < response.getSvCards().size(); svCount++){
                    PaymentMethod svCard = new PaymentMethod();
                    svCard.setOperatorName(response.getSvCards().get(svCount).getName());
                    svCard.setCardId(response.getSvCards().get(svCount).getId());
                    svCard.setImageUrl(response.getSvCards().get(svCount).getImage().getLargex3());
                    svCard.setCardType(OrderCardPaymentType.Sv_Card.value);
                    svCard.setPriceInfo(response.getSvCardsAmount());
                    customPaymentInfo.add(svCard);
                }
            }

            //Add Credit Card from the details
            if (response.getCreditCard() != null
                    && response.getCreditCardAmount() != null
                    && (Double.valueOf(Double.parseDouble(response.getCreditCardAmount())) > 0)){
                // A credit card is listed only when its amount parses to more than zero: "12.50"
                // adds it and "0.00" leaves it out. Text that is not a number makes parseDouble
                // throw.
                PaymentMethod creditCard = new PaymentMethod();
                creditCard.setCardId(response.getCreditCard().getId());
                creditCard.setLast4Digit(response.getCreditCard().getLast4());
                creditCard.setOperatorId(response.getCreditCard().getOperator());
                creditCard.setOperatorName(response.getCreditCard().getOperatorName());
                creditCard.setCardType(OrderCardPaymentType.Credit_Card.value);
                creditCard.setPriceInfo(response.getCreditCardAmount());
                customPaymentInfo.add(creditCard);
            }
            orderConfirmationData.setCustomPaymentInfo(customPaymentInfo);
        }

        if (orderConfirmationData != null
                && orderConfirmationData.getCustomPaymentInfo() != null
                && orderConfirmationData.getCustomPaymentInfo().size() > 0){
            for(int customPayment = 0; customPayment < orderConfirmationData.getCustomPaymentInfo().size(); customPayment++){
                // The first payment entry with card type 1 supplies both the pay button label (the
                // pay string plus last four digits and operator name) and cardID, and the loop
                // stops there.
                if (orderConfirmationData.getCustomPaymentInfo().get(customPayment).getCardType() == 1){

                    payButton.setText(getResources().getString(R.string.order_tip_pay_button)
                            + orderConfirmationData.getCustomPaymentInfo().get(customPayment).getLast4Digit()
                            + " " + orderConfirmationData.getCustomPaymentInfo().get(customPayment).getOperatorName());

                    // Concatenating with an empty string turns the card id into the String form
                    // that cardID holds.
                    cardID = ""+ orderConfirmationData.getCustomPaymentInfo().get(customPayment).getCardId();
                    break;
                }
            }
        }

        // Fallback when the order named no such card: the manager's default card is used. Its
        // label takes the nickname of the config credit card item whose operator equals the
        // card's, or else the raw operator. Example: last four 1234 with a matching nickname gives
        // the pay string, then 1234, a space and the nickname.
        if (cardID == null) {
            VenueWalletCardsData defaultCard = VenueWalletManager.
                    getInstance(getActivity()).getDefaultCard();

            if (defaultCard != null) {
                // A default card without an id leaves cardID null and the pay button hidden,
                // although the label may still be set below.
                if (defaultCard.getId() != null)
                    cardID = defaultCard.getId();
                String cardNickName = null;
                EcommerceConfigData configData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                if (null != configData) {
                    if (configData.getConfigDict() != null && configData.getConfigDict().getCreditCards() != null && configData.getConfigDict().getCreditCards().getItems().size() > 0) {
                        for (int i = 0; i < configData.getConfigDict().getCreditCards().getItems().size(); i++) {
                            if (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null &&
                                    defaultCard.getOperator() != null &&
                                    (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(defaultCard.getOperator()))) {
                                cardNickName = configData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                break;
                            }
                        }
                    }
                }
                if (defaultCard.getLast4() != null && cardNickName != null)
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + defaultCard.getLast4() + " " + cardNickName);
                else if (defaultCard.getLast4() != null && defaultCard.getOperator() != null)
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + defaultCard.getLast4() + " " + defaultCard.getOperator());
            }
        }

        // Opens the card chooser popup anchored under this button.
        payOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSelectPayOption();
            }
        });

        // The adapter receives the order data after both payment lists are filled in, so it sees
        // the derived lists.
        orderConfirmationAdapter = new EcommerceConfirmationAdapter(getActivity(),orderConfirmationData);
        orderDetailsRecycler.setAdapter(orderConfirmationAdapter);

        // The whole tip section starts hidden.
        layoutTip.setVisibility(View.GONE);

        //setting vendor name
        if (orderConfirmationData.getVendor() != null)
            vendorName.setText(orderConfirmationData.getVendor().getPoiTitle());

        //setting order Number
        if (orderConfirmationData.getExternalVendorOrderId() != null)
            orderNumber.setText(orderConfirmationData.getExternalVendorOrderId());

        //setting confirmation number
        if (orderConfirmationData.getExternalVendorConfirmation() != null &&
                !orderConfirmationData.getExternalVendorConfirmation().equalsIgnoreCase(""))
            orderConfirmationNumber.setText(getResources().getString(R.string.order_hash_symbol)+orderConfirmationData.getExternalVendorConfirmation());

        // The paid amount is the response's chargeable final amount, parsed as a number and
        // rounded to two decimals, behind the dollar symbol string.
        if (response != null && response.getChargeableFinalAmount() != null)
            orderConfirmationPaid.setText(getResources().getString(R.string.order_dollar_symbol)
                    + EcommerceWalletUtility.roundTwoDecimals(Double.valueOf(response.getChargeableFinalAmount())));
    }

    /**
     * Builds a popup that lists the manager's cards plus an add-card row. Picking a card sets
     * cardID and relabels the pay button. Adding a card hands control to the manager and waits for
     * this fragment to return to the top of the fragment list.
     */
    private void performSelectPayOption() {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup window hosts it.
        View popupView = inflater.inflate(R.layout.order_tip_cardlist_layout, null);
        cardRecyclerView = popupView.findViewById(R.id.card_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        cardRecyclerView.setLayoutManager(linearLayoutManager);
        // The same list backs the adapter and the row click lookup, so tapped positions line up
        // with list entries.
        ArrayList<VenueWalletCardsData> cardsList = VenueWalletManager.getInstance(getActivity()).getMainCardsList();
        OrderCardListAdapter orderCardListAdapter = new OrderCardListAdapter(getActivity(), cardsList);
        cardRecyclerView.setAdapter(orderCardListAdapter);
        // create the popup window
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        RelativeLayout addCard = popupView.findViewById(R.id.addcard_layout);

        addCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the add-card flow takes over the screen.
                popupWindow.dismiss();
                final FragmentManager fm = getActivity().getSupportFragmentManager();
                // The manager receives the fragment manager and this fragment's container so it
                // can show its add-card screen.
                VenueWalletManager.getInstance(getActivity()).performAddCard(fm, container);

                // The listener fires on every back stack change. It acts only when the last
                // fragment in the manager's list is again a confirmation fragment.
                fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        List<Fragment> list = fm.getFragments();

                        if (list.size() > 0 && list.get((list.size() - 1)) instanceof EcommerceConfirmationFragment) {
                            boolean payManageAddClick = VenueWalletManager.getInstance(getActivity()).isPayManageAddFlag();
                            // Only when the pay-manage-add flag is set does the listener remove
                            // itself and clear both manager flags; otherwise it stays registered
                            // for later changes.
                            if (payManageAddClick) {
                                fm.removeOnBackStackChangedListener(this);
                                VenueWalletManager.getInstance(getActivity()).setPayManageAddFlag(false);
                                VenueWalletManager.getInstance(getActivity()).setTipConfirmationFlag(false);
                            }

                            // The card added in the flow is read back as the tip card and labeled
                            // the same way initializeUI labels the default card.
                            VenueWalletCardsData defaultCard = VenueWalletManager.
                                    getInstance(getActivity()).getTipAddedCard();

                            if (defaultCard != null) {
                                if (defaultCard.getId() != null)
                                    cardID = defaultCard.getId();
                                String cardNickName = null;
                                EcommerceConfigData configData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                                if (null != configData) {
                                    if (configData.getConfigDict() != null && configData.getConfigDict().getCreditCards() != null && configData.getConfigDict().getCreditCards().getItems().size() > 0) {
                                        for (int i = 0; i < configData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                            if (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null &&
                                                    defaultCard.getOperator() != null &&
                                                    (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(defaultCard.getOperator()))) {
                                                cardNickName = configData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (defaultCard.getLast4() != null && cardNickName != null)
                                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + defaultCard.getLast4() + " " + cardNickName);
                                else if (defaultCard.getLast4() != null && defaultCard.getOperator() != null)
                                    payButton.setText(getResources().getString(R.string.order_tip_pay_button) + defaultCard.getLast4() + " " + defaultCard.getOperator());
                            }
                        }
                    }
                });
            }
        });

        // RecyclerTouchListener reports the tapped position, which indexes cardsList.
        cardRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                cardRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                VenueWalletCardsData venueWalletCardsData = cardsList.get(position);
                // A row is accepted only after a tip has been chosen; before that, taps leave the
                // popup open and change nothing.
                if(venueWalletCardsData != null && venueWalletCardsData.getId() != null
                        && orderConfirmationData != null && tipAmount != -1){
                    popupWindow.dismiss();
                    cardID =  venueWalletCardsData.getId();
                    payButton.setVisibility(View.VISIBLE);

                    String cardNickName = null;
                    EcommerceConfigData configData = VenueWalletManager.getInstance(getActivity()).getConfigResponse();
                    if (null != configData) {
                        if (configData.getConfigDict() != null && configData.getConfigDict().getCreditCards() != null && configData.getConfigDict().getCreditCards().getItems().size() > 0) {
                            for (int i = 0; i < configData.getConfigDict().getCreditCards().getItems().size(); i++) {
                                if (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator() != null &&
                                        venueWalletCardsData.getOperator() != null &&
                                        (configData.getConfigDict().getCreditCards().getItems().get(i).getOperator().equals(venueWalletCardsData.getOperator()))) {
                                    cardNickName = configData.getConfigDict().getCreditCards().getItems().get(i).getCardName();
                                    break;
                                }
                            }
                        }
                    }

                    // Unlike the other labeling code, this always sets the text and falls back to
                    // the operator when no config nickname matches.
                    payButton.setText(getResources().getString(R.string.order_tip_pay_button)+venueWalletCardsData.getLast4() + " "
                            + (cardNickName != null ? cardNickName : venueWalletCardsData.getOperator()));
                }
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Shown below the option button, shifted 30 pixels right and 30 pixels up.
        popupWindow.showAsDropDown(payOptionButton,30,-30);
    }

    /**
     * Prepares the tip request: it shows the progress bar and fills an EcommerceTipData with the
     * card, the rounded tip amount and the order identifier.
     */
    private void performTipPay(String cardId){
        progressBar.setVisibility(View.VISIBLE);
        EcommerceTipData ecommerceTipData = new EcommerceTipData();
        if (cardId != null)
            ecommerceTipData.setCreditCard(cardId);
        // Rounds the tip to cents through a US-locale string, so the decimal separator is always a
        // dot that parseDouble accepts. Example: tipAmount 2.456 becomes "2.456", then "2.46",
        // then 2.46.
        ecommerceTipData.setTotalAmount(Double.parseDouble(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(tipAmount)))));
        ecommerceTipData.setOrderIdentifier(orderConfirmationData.geteCommerceOrderIdentifier());
    }

    /**Method to calculate the precentage layout
     *
     * */
    void percentageLayout(){

        // Builds count tip buttons in tipButtonLayout, each showing an amount equal to its index
        // plus one; the cast drops any fraction of count. Example: with count 3 the buttons show
        // 1, 2 and 3, rounded to two decimals, behind the dollar symbol string.
        int countVal = (int) count;

        linearHorizontal = new LinearLayout[countVal];
        txtLabelArr = new TextView[countVal];
        txtValueArr = new TextView[countVal];


        for (int orderTipCount = 0; orderTipCount < countVal; orderTipCount++) {

            linearHorizontal[orderTipCount] = new LinearLayout(getContext());
            linearHorizontal[orderTipCount].setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 makes the buttons share the row equally against the weight
            // sum set at the end. The height is 100 pixels.
            LinearLayout.LayoutParams horizontalParms = new LinearLayout.LayoutParams(0, 100, 1f);
            linearHorizontal[orderTipCount].setLayoutParams(horizontalParms);
            ((LinearLayout.LayoutParams) linearHorizontal[orderTipCount].getLayoutParams()).setMargins(8, 0, 8, 0);
            linearHorizontal[orderTipCount].setPadding(0, 5, 0, 5);
            linearHorizontal[orderTipCount].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_add_tip_border));
            linearHorizontal[orderTipCount].setGravity(Gravity.CENTER);

            // The index is stored as the view id so the shared click handler can tell which button
            // was clicked.
            final int id = orderTipCount;
            linearHorizontal[id].setId(id);
            linearHorizontal[id].setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
                @Override
                public void onClick(View v) {
                    int tipCount = v.getId();

                    if(tipCount < 0){
                        tipCount = 0;
                    }
                    // The clicked button is highlighted first. If it was already the selected one,
                    // the reset below restores its plain look, so a second click turns it off.
                    linearHorizontal[tipCount].setBackground(getContext().getResources().
                            getDrawable(R.drawable.order_itemvolume_listitem_selected_bg));

                    if (VenueWalletManager.
                            getInstance(getActivity()).getConfigPrimaryColor() != null && VenueWalletManager.
                            getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
                        linearHorizontal[tipCount].getBackground().setColorFilter(Color.parseColor(VenueWalletManager.
                                getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                    }

                    txtLabelArr[tipCount].setTextColor(getContext().getResources().getColor(R.color.wallet_white));
                    txtValueArr[tipCount].setTextColor(getContext().getResources().getColor(R.color.wallet_white));
                    if(cardID != null)
                        payButton.setVisibility(View.VISIBLE);
                    payOptionButton.setVisibility(View.VISIBLE);

                    // Picking a preset tip hides any soft keyboard the custom tip field may have
                    // opened.
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (previousPercentageWindowClicked == countVal-1){
                        InputMethodManager imms = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imms.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    if (previousPercentageWindowClicked != -1){
                        linearHorizontal[previousPercentageWindowClicked].setBackground(getContext().getResources().
                                getDrawable(R.drawable.order_itemvolume_listitem_bg));
                        txtLabelArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.order_black));
                        txtValueArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.order_black));
                    }

                    // Example: clicking button 1 with nothing selected sets tipAmount to 2 and
                    // selects button 1. Clicking button 1 again resets its look, sets the
                    // selection to -1 and hides both pay buttons.
                    if(previousPercentageWindowClicked == tipCount){
                        previousPercentageWindowClicked = -1;
                    }else {
                        // Preset tips are whole amounts equal to the button index plus one.
                        tipAmount = tipCount + 1;
                        previousPercentageWindowClicked = tipCount;
                    }

                    if (previousPercentageWindowClicked == -1){
                        payButton.setVisibility(View.GONE);
                        payOptionButton.setVisibility(View.GONE);
                    }
                }
            });

            LinearLayout.LayoutParams txtLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);


            // Label views are created and recolored on clicks, but only the value view is added to
            // the button.
            txtLabelArr[orderTipCount] = new TextView(getContext());
            txtLabelArr[orderTipCount].setTextColor(getContext().getResources().getColor(R.color.order_black));
            txtLabelArr[orderTipCount].setLayoutParams(txtLabelParams);
            txtLabelArr[orderTipCount].setAllCaps(false);


            LinearLayout.LayoutParams txtValueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            txtValueArr[orderTipCount] = new TextView(getContext());
            txtValueArr[orderTipCount].setTextColor(getContext().getResources().getColor(R.color.order_black));
            txtValueArr[orderTipCount].setLayoutParams(txtValueParams);
            txtValueArr[orderTipCount].setAllCaps(false);

            String stippercentage = EcommerceWalletUtility.roundTwoDecimals(Float.valueOf(Float.parseFloat(String.valueOf(orderTipCount + 1))));
            // An empty rounded string leaves the cell blank instead of showing the symbol alone.
            stippercentage = (!stippercentage.equalsIgnoreCase(""))?(getString(R.string.order_dollar_symbol) + stippercentage):"";

            txtLabelArr[orderTipCount].setText("");
            txtValueArr[orderTipCount].setText(stippercentage);
            linearHorizontal[orderTipCount].addView(txtValueArr[orderTipCount]);
            tipButtonLayout.addView(linearHorizontal[orderTipCount]);

        }

        // The weight sum equals the button count, so each weight-1 button takes an equal share of
        // the row.
        tipButtonLayout.setWeightSum(count);
    }

    @Override
    public boolean onBackPressed() {
        // When fragmentBackStack was true, returns true and leaves the header unchanged. Otherwise
        // it restores the host header and its title and returns false for the
        // OrderCompleteBackPressed caller to act on.
        if (backStack){
            return true;
        }else{
            backStackHeaderHandling();
            return false;
        }
    }

    private void headerHandling() {
        // Both header methods look up the activity's header and title views; the title cast
        // expects title_textview to exist whenever the header does.
        RelativeLayout relativeLayout = getActivity().findViewById(R.id.main_header_layout);
        if (relativeLayout != null){
            relativeLayout.setVisibility(View.GONE);
            ((TextView)getActivity().findViewById(R.id.title_textview)).
                    setText(getResources().getString(R.string.mobile_ordering_header));
        }
    }

    private void backStackHeaderHandling() {
        RelativeLayout relativeLayout = getActivity().findViewById(R.id.main_header_layout);
        if (relativeLayout != null){
            relativeLayout.setVisibility(View.VISIBLE);
            ((TextView)getActivity().findViewById(R.id.title_textview)).
                    setText(getResources().getString(R.string.mobile_ordering_my_order));
        }
    }

    /**
     * Parses time with the seconds pattern in the default time zone and adds days in Calendar.HOUR
     * units. It then passes the current UTC time and the formatted result to
     * EcommerceWalletUtility.isValidDate.
     */
    private boolean isValidTimeStamp(String time, int days){
        try{
            VzCalendar vzCalendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss'Z'", time, TimeZone.getDefault());
            Date value = vzCalendar.getTime();
            VzCalendar vzCal = new VzCalendar();
            vzCal.setTime(value);
            vzCal.add(Calendar.HOUR,days);
            String expired = vzCal.toString("yyyy-MM-dd'T'HH:mm:ss'Z'");
            String current = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    TimeZone.getTimeZone("UTC"));
            return EcommerceWalletUtility.isValidDate(current,expired);
        }catch(Exception e){
            // A timestamp with a millisecond part fails the first pattern and is retried with the
            // .SSS pattern; if both patterns fail, the method returns false.
            try{
                VzCalendar vzCalendar = new VzCalendar("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", time, TimeZone.getDefault());
                Date value = vzCalendar.getTime();
                VzCalendar vzCal = new VzCalendar();
                vzCal.setTime(value);
                vzCal.add(Calendar.HOUR,days);
                String expired = vzCal.toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                String current = new VzCalendar().toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        TimeZone.getTimeZone("UTC"));
                return EcommerceWalletUtility.isValidDate(current,expired);
            }catch(Exception g){
                return false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing down this view also finishes the host activity.
        getActivity().finish();
    }
}
