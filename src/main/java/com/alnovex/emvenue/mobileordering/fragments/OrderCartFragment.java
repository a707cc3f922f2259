/*
 * Shows the user's mobile-ordering cart, lets them change quantities or remove lines, and hands
 * the cart to the venue wallet for payment. When the view is created it reads the stored cart id
 * and fetches the cart. It then sorts the lines and modifiers by numeric id and builds the list
 * adapter, subtotal and vendor info text from that response. Every later server update replaces
 * the shared orderCartResponse field in the same way. Adapter callbacks use positions in that
 * sorted list to send remove or quantity updates, and they also refresh the cart count on the menu
 * screen. The payment button checks the phone number and sign-in, and then paymentReq turns the
 * cart into a payment request; its success callback opens the confirmation screen and clears the
 * stored cart keys.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartItemInfoAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectItemsHorizontalAdapter;
import com.alnovex.emvenue.mobileordering.model.OrderCardPaymentType;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderContents;
import com.alnovex.emvenue.mobileordering.model.OrderCreateCartContents;
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.alnovex.emvenue.mobileordering.model.OrderSelectedModifiers;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.utils.VZAccessPageHandler;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.PayWalletNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationShoppingCart;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.notifier.OrderCloseNotifier;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * fragment for order cart
 */

public class OrderCartFragment extends Fragment implements OrderCloseNotifier {

    /**
     * Root view, assigned in onCreateView before initializeUI runs; every child view is looked up
     * through it.
     */
    View view;
    RecyclerView orderCartItemsRecycler;
    private RelativeLayout parentLyt;
    private RelativeLayout paymenLyt;
    private TextView emptyCart;

    private RecyclerView cartInfoRecycler;
    private Button orderAddMore;
    private Button selectPaymentBtn;
    private  RelativeLayout swipeLytWallet;

    private TextView orderCartVendor;
    /**
     * Read once from the OrderUtils store in initializeUI and used for every get and update call.
     * The stored key is removed after payment or when the last line is removed, but this field
     * keeps the old value.
     */
    private String cartId;
    private ProgressBar cartProgressBar;
    private OrderCartItemInfoAdapter orderCartItemInfoAdapter;
    /**
     * Latest cart from the server; null until the first fetch succeeds. Each successful get or
     * update replaces it whole and sorts it before any adapter sees it. The payment button does
     * nothing while it is null.
     */
    private OrderCartResponse orderCartResponse;
    private String vendorCartInfoText = "";
    private TextView subtotalPrice;
    /**
     * Built by paymentReq; stays null until that method has run.
     */
    private EmvPaymentRequest emvPayRequest;
    /**
     * Vendor data JSON read from the OrderUtils store in fetchCartInfoText; starts as an empty
     * string.
     */
    private String vendorRes = "";
    /**
     * POI entry picked in fetchCartInfoText, and null until then. paymentReq adds tip settings
     * only when it is set, so tips depend on the cart fetch having finished first.
     */
    OrderPoiList orderPoiList = null;
    /**
     * Index into the chosen map's POI list, taken from the "vendorChildClickedPos" argument; it is
     * 0 when there are no arguments.
     */
    private int poiLevel = 0;
    /**
     * Index into the vendor's map list, taken from the "mapLevel" argument; it is 0 when there are
     * no arguments.
     */
    private int mapLevel = 0;
    private ImageView orderInfoIcon;
    private TextView orderInfoTxt;
    /**
     * Created again by setAdapter on every cart response rather than updated in place.
     */
    OrderCartAdapter orderCartAdapter;
    private RelativeLayout phoneNumberLayout;
    private TextView phoneNumberText;
    private TextView orderPhoneText;
    private TextView phoneNumberHeaderText;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field must be set here before initializeUI, which reads its child views.
        view = inflater.inflate(R.layout.order_cart_fragment, container, false);

        initializeUI();

        return view;
    }
    /**
     * Reads the arguments and the stored cart id, wires every listener, applies the phone-number
     * settings and then starts the cart fetch. The list, subtotal and info text fill in only when
     * that fetch calls back.
     */
    public void initializeUI() {
        Bundle bundle = this.getArguments();
        // With no arguments both indices stay 0, so fetchCartInfoText uses the first map and its
        // first POI.
        if (this.getArguments() != null) {
            mapLevel = bundle.getInt("mapLevel");
            poiLevel = bundle.getInt("vendorChildClickedPos");
        }

        OrderUtils orderUtils = OrderUtils.getInstance(this.getContext());
        cartId = orderUtils.getOrderKey(OrderUtils.ORDER_CART_ID);

        headerHandling();

        orderCartItemsRecycler = (RecyclerView) view.findViewById(R.id.order_cart_items_view);
        parentLyt = (RelativeLayout) view.findViewById(R.id.order_cart_parent_lyt);
        paymenLyt = (RelativeLayout) view.findViewById(R.id.order_cart_payment_lyt);
        emptyCart = (TextView) view.findViewById(R.id.order_empty_cart);
        swipeLytWallet = (RelativeLayout) view.findViewById(R.id.order_cart_swipe_to_pay_lyt_wallet);
        selectPaymentBtn = (Button) view.findViewById(R.id.order_cart_select_payment_btn);
        cartProgressBar  = (ProgressBar) view.findViewById(R.id.order_cart_progressBar);
        cartInfoRecycler = (RecyclerView) view.findViewById(R.id.order_cart_info_recycler);
        orderCartVendor = (TextView) view.findViewById(R.id.order_cart_vendor);
        orderAddMore = (Button) view.findViewById(R.id.order_add_more);
        subtotalPrice = (TextView) view.findViewById(R.id.order_cart_subtotal_price);
        phoneNumberLayout = (RelativeLayout) view.findViewById(R.id.phone_number_layout);
        phoneNumberText = (TextView) view.findViewById(R.id.phone_number);
        orderPhoneText = (TextView) view.findViewById(R.id.order_phone_text);
        phoneNumberHeaderText = (TextView) view.findViewById(R.id.phone_text);
        orderInfoTxt = (TextView) view.findViewById(R.id.order_info_txt);
        orderInfoIcon = (ImageView) view.findViewById(R.id.order_info_icon);
        View dividerView = (View)  view.findViewById(R.id.dividerView);

        // Both flags come from the saved order info. Support controls whether the phone row, its
        // label and the divider appear. Required decides the header text and blocks payment when
        // no number is set.
        boolean phoneNumberSuppotFlag = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().isSmsPhoneNumberSupport();
        boolean phoneNumberRequiredFlag = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().isSmsPhoneNumberRequried();

        if(!phoneNumberSuppotFlag) {
            phoneNumberLayout.setVisibility(View.GONE);
            orderPhoneText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // When a number is optional, the header shows the order_phone_text string; when it is
        // required, the layout's own text is kept.
        if(!phoneNumberRequiredFlag) {
            phoneNumberHeaderText.setText(getString(R.string.order_phone_text));
        }

        cartInfoRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
        cartInfoRecycler.setNestedScrollingEnabled(false);

        String brandName = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName();
        if (brandName != null) {
            orderCartVendor.setText(brandName);
        }

        // Disables the button first so repeated taps cannot start a second payment. Every path
        // re-enables it: the phone alert does so at once, the wallet callbacks do so later, and
        // the sign-in path waits for onResume or for a payment started after sign-in.
        selectPaymentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps before the first cart fetch, or on a cart without an id, are ignored and
                // the button stays enabled.
                if(orderCartResponse != null && orderCartResponse.getCartId() != null) {
                    selectPaymentBtn.setEnabled(false);

                    String phoneNumber = EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();

                    // A required number that is missing or empty shows an alert, re-enables the
                    // button and sends no payment.
                    if(phoneNumberRequiredFlag && (phoneNumber == null || phoneNumber.length() == 0)) {
                        selectPaymentBtn.setEnabled(true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setMessage(getResources().getString(R.string.order_phone_number_alert));
                        AlertDialog tandc = builder.create();
                        tandc.show();
                    } else if(!EmvenueMaster.getInstance(getActivity()).isUserSignedIn()){
                        EmkitInitMaster.getInstance(getActivity()).setUserSignInNotifier(new UserSignInNotifier() {
                            @Override
                            public void signInSuccess() {
                                // After a successful sign-in, payment starts without a second tap.
                                paymentReq();
                                EmkitInitMaster.getInstance(getActivity()).setUserSignInNotifier(null);
                            }

                            @Override
                            public void signInFailure(EmkitErrorCode emkitErrorCode) {
                                 EmkitInitMaster.getInstance(getActivity()).setUserSignInNotifier(null);
                            }
                        });
                        displayGettingScreen();
                    } else {
                        paymentReq();
                    }
                }

            }
        });

        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(selectPaymentBtn);

        orderAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes back one step through the activity's back handling, reusing whatever screen
                // is below in the back stack instead of opening a new one.
                getActivity().onBackPressed();

            }
        });

        phoneNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone entry screen is added on top of this fragment in order_frame_layout,
                // not swapped in for it, and gets a back stack entry. Going back therefore returns
                // here with the cart state intact.
                OrderPhoneNumberFragment orderCartFragment = new OrderPhoneNumberFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
                fragmentTransaction.add(R.id.order_frame_layout, orderCartFragment, "");
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commitAllowingStateLoss();


            }
        });

        swipeLytWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             VenueWalletManager.getInstance(getActivity()).payWithWallet(getContext(), emvPayRequest, new PayWalletNotifier() {
                 @Override
                 public void onPreAuthSuccess(String eventID, String eventTitle, String tenantName) {
                 }

                 @Override
                 public void onPreAuthFailure() {
                 }

                 @Override
                 public void onPayChargeSuccess() {
                 }

                 @Override
                 public void onPayChargeFailure() {
                 }
             });
            }
        });

        // Shown before the fetch and hidden either by setAdapter on success or by the failure
        // callback.
        cartProgressBar.setVisibility(View.VISIBLE);
        callGetCreateCartAPI(cartId);

        // Set phone Number
        setPhoneNumber();
    }

    /**
     * Reads the number from the shared master on each call and replaces the text only when the
     * number is non-empty; otherwise the layout's own text stays.
     */
    public void setPhoneNumber() {
        String phoneNumber = EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            phoneNumberText.setText(phoneNumber);
        }
    }

    @Override
    public void onResume() {
        // Re-enables the payment button after a tap whose flow left this screen, such as the
        // sign-in path, where nothing else re-enables it.
        super.onResume();
        selectPaymentBtn.setEnabled(true);
    }

    /**
     * The title view belongs to the activity, not to this fragment's layout, so it is looked up
     * through getActivity and may be absent. The configured title for the USER_CART page is used
     * when it is not blank; otherwise the order_cart string is used.
     */
    private void headerHandling() {
        TextView signInText = (TextView)getActivity().findViewById(R.id.order_title_textview);
        if(signInText !=null){
            String title = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.USER_CART.getTypeCode());
            if(title != null && title.trim().length() > 0) {
                signInText.setText(title);
            } else {
                signInText.setText(getResources().getString(R.string.order_cart));
            }

        }
    }

    /**
     * Turns orderCartResponse into an EmvPaymentRequest and passes it to the wallet manager.
     * orderCartResponse must be non-null because its cart id is read without a check further down;
     * the click handler ensures this. Each cart line becomes an item row followed by one row per
     * modifier. The subtotal, each fee and the order total then become rows in the payment
     * summary.
     */
    public void paymentReq() {

        ArrayList<EmvOrderItem> itemsData = new ArrayList();

        if (orderCartResponse != null && orderCartResponse.getContents() != null && orderCartResponse.getContents().size() > 0) {

            for (int i = 0; i < orderCartResponse.getContents().size(); i++) {

                // Example: price "4.50" with quantity 2 gives a unit price of "4.50" and a price
                // of 9.0. An original price of "5.00" gives the original amount string "10.0",
                // because the double is joined onto an empty string.
                EmvOrderItem emvOrderItem = new EmvOrderItem();
                emvOrderItem.setQty(orderCartResponse.getContents().get(i).getQuantity());
                emvOrderItem.setId(orderCartResponse.getContents().get(i).getProductId());
                emvOrderItem.setUnitPrice(orderCartResponse.getContents().get(i).getProductPrice());
                if (orderCartResponse.getContents().get(i).getOriginalProductPrice() != null) {
                    String price = "" + orderCartResponse.getContents().get(i).getQuantity() * Double.parseDouble(orderCartResponse.getContents().get(i).getOriginalProductPrice());
                    emvOrderItem.setOriginalAmount(price);
                }
                Double price = 0.0;
                // Double.valueOf on the price string throws NumberFormatException if the server
                // sends text that is not a number.
                price = Double.valueOf(orderCartResponse.getContents().get(i).getProductPrice()) * Double.valueOf(orderCartResponse.getContents().get(i).getQuantity());
                emvOrderItem.setPrice(price);
                emvOrderItem.setName(orderCartResponse.getContents().get(i).getProductName());
                itemsData.add(emvOrderItem);

                // The line total for each modifier is modifier price times modifier quantity times
                // line quantity. Example: "0.75" with quantity 1 on a line of quantity 2 gives
                // 1.5. Modifier rows are flagged with setModifier(true) and follow their parent
                // item in itemsData.
                if (orderCartResponse.getContents().get(i).getModifiers() != null) {

                    for (int j = 0; j < orderCartResponse.getContents().get(i).getModifiers().size(); j++) {

                        EmvOrderItem emvOrderItemModifier = new EmvOrderItem();
                        emvOrderItemModifier.setId(orderCartResponse.getContents().get(i).getModifiers().get(j).getModifierId() + "");
                        emvOrderItemModifier.setName(orderCartResponse.getContents().get(i).getModifiers().get(j).getModifierName());
                        Double modifierTotal = 0.0;
                        emvOrderItemModifier.setModifier(true);
                        emvOrderItemModifier.setUnitPrice(orderCartResponse.getContents().get(i).getModifiers().get(j).getModifierPrice());
                        Double dPrice = Double.parseDouble(orderCartResponse.getContents().get(i).getModifiers().get(j).getModifierPrice()) * Double.valueOf(orderCartResponse.getContents().get(i).getModifiers().get(j).getQuantity());
                        modifierTotal = (dPrice * orderCartResponse.getContents().get(i).getQuantity());
                        emvOrderItemModifier.setPrice(modifierTotal);
                        itemsData.add(emvOrderItemModifier);
                    }
                }
            }
        }

        // The subtotal adds the price of every row, items and modifiers alike: 9.0 + 1.5 = 10.5.
        // An empty cart gives 0.0.
        double totalPrice = 0.0;

        for(int j = 0;j<itemsData.size();j++){


            totalPrice = totalPrice + itemsData.get(j).getPrice();
        }

        ArrayList<EmvPaymentItem> paymentItems = new ArrayList<>();

        EmvPaymentItem emvPaymentItem = new EmvPaymentItem();
        // Fixed English title, not a string resource.
        emvPaymentItem.setItemTitle("Sub Total");
        emvPaymentItem.setAmount(totalPrice);
        emvPaymentItem.setItemType(eMVPaymentItemType.CUSTOM.value);
        paymentItems.add(emvPaymentItem);

        // Add other taxes and fees; the order total is the subtotal plus each of them
        double orderTotal = totalPrice;
        if(orderCartResponse != null && orderCartResponse.getOtherTaxFees() != null) {

            for(int i = 0; i < orderCartResponse.getOtherTaxFees().size(); i++) {
                EmvPaymentItem emv = new EmvPaymentItem();
                emv.setItemTitle(orderCartResponse.getOtherTaxFees().get(i).getTitle());
                // Fee amounts arrive as strings and are parsed here. Example: a fee of "1.20" on a
                // subtotal of 10.5 gives an order total of 11.7.
                emv.setAmount(Double.parseDouble(orderCartResponse.getOtherTaxFees().get(i).getAmount()));
                emv.setItemType(eMVPaymentItemType.CUSTOM.value);
                paymentItems.add(emv);
                orderTotal = orderTotal + emv.getAmount();
            }

        }

        EmvPaymentItem emvOrderTotal = new EmvPaymentItem();
        emvOrderTotal.setItemTitle("Order Total");
        emvOrderTotal.setAmount(orderTotal);
        emvOrderTotal.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
        paymentItems.add(emvOrderTotal);

        // Copies the location, tenant account, provider and stored POS id into the request; the
        // seat detail is added only when it is non-empty.
        AppCustomData appCustomData = new AppCustomData();
        appCustomData.setLocationId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getLocationID());
        appCustomData.setExternalVendorId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getTenantAccountId());
        appCustomData.setPosID(OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_POSID));
        appCustomData.setProvider(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getProvider());

        if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail() != null && EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail().length() >0) {
            appCustomData.setSelectedSectionDetail(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSelectedSeatDetail());
        }

        String phoneNumber = EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();

        if(phoneNumber != null && phoneNumber.length() > 0) {
            // Only dashes are removed: "555-123-4567" becomes "5551234567". Spaces or parentheses
            // stay in the number.
            String phoneNumberFormat = phoneNumber.replaceAll("-","");
            appCustomData.setPhoneNumber(phoneNumberFormat);
        }

        OrderingVendor orderingVendor = new OrderingVendor();
        // Tip settings of the selected vendor
        if (vendorRes != null && orderPoiList != null) {

            // Tip settings are copied only when the POI's vendorAcceptTips is non-empty; otherwise
            // the custom data carries no ordering vendor.
            if(orderPoiList.getVendorAcceptTips() != null && orderPoiList.getVendorAcceptTips().length() > 0) {
                OrderingVendor ord = new OrderingVendor();
                ord.setVendorAcceptTips(orderPoiList.getVendorAcceptTips());
                ord.setVendorAcceptTipsRelativeHours(orderPoiList.getVendorAcceptTipsRelativeHours());
                ord.setVendorPostOrderText(orderPoiList.getVendorPostOrderText());
                ord.setVendorTipFlatOptions(orderPoiList.getVendorTipFlatOptions());
                ord.setVendorTipPercentageOptions(orderPoiList.getVendorTipPercentageOptions());
                appCustomData.setOrderingVendor(ord);
            }
        }

        EmvPaymentSummary emvPaymentSummary = new EmvPaymentSummary(paymentItems);
        Long key = System.currentTimeMillis();

        // The order total and the subtotal are narrowed to float. The cart id comes from the
        // response, which the click handler required to be non-null.
        EmvOrderDetails mOrderDetails = new EmvOrderDetails(Float.valueOf((float) orderTotal), itemsData, eMVOrderType.FOOD_ORDER.value, EmvOrderVendor.APPETIZE.value, orderCartResponse.getCartId());
        mOrderDetails.setSubTotalAmount((float)totalPrice);

        emvPayRequest = new EmvPaymentRequest(mOrderDetails, emvPaymentSummary, null, appCustomData);
        Gson gson = new Gson();
        String isJsonData = gson.toJson(emvPayRequest);

        // Configures the wallet manager before payment: the sponsor image only when one is set,
        // the tenant and location ids every time, and this fragment as the close notifier.
        if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getWalletSponsorshipImage() != null) {
            VenueWalletManager.getInstance(getActivity()).setSponsorBarImage(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getWalletSponsorshipImage());
        }
        VenueWalletManager.getInstance(getActivity()).seteComTenantId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getTenantAccountId());
        VenueWalletManager.getInstance(getActivity()).seteComLocationId(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getLocationID());
        VenueWalletManager.getInstance(getActivity()).setMobileOrderingContext((OrderCloseNotifier)this);

        // The path is chosen by the subtotal, not the order total. A positive subtotal goes
        // through payWithWallet; zero, as with an empty or all-free cart, goes through
        // processTransaction even if fees exist. Both paths share the same callback handling.
        if(totalPrice > 0) {
            VenueWalletManager.getInstance(getActivity()).payWithWallet(getActivity(), emvPayRequest, new EcommerceWalletAuthorizePayNotifier() {
                @Override
                public void onPaySuccess(String billDetails) {
                    proceedPaySuccess(billDetails);
                }

                @Override
                public void onPayFailure(String errorMessage) {
                    proceedPayFailure(errorMessage);
                }

                @Override
                public void onAuthorizeError(PayError payError) {

                }

                // The wallet closed without a result, so the button is enabled again for another
                // try.
                @Override
                public void onWalletClosed(int requestCode) {
                    selectPaymentBtn.setEnabled(true);
                }
            });
        } else {

            VenueWalletManager.getInstance(getActivity()).processTransaction(getActivity(), emvPayRequest, new EcommerceWalletAuthorizePayNotifier() {
                @Override
                public void onPaySuccess(String billDetails) {
                    proceedPaySuccess(billDetails);
                }

                @Override
                public void onPayFailure(String errorMessage) {
                    proceedPayFailure(errorMessage);
                }

                @Override
                public void onAuthorizeError(PayError payError) {

                }

                @Override
                public void onWalletClosed(int requestCode) {
                    selectPaymentBtn.setEnabled(true);
                }
            });
        }


    }

    /**
     * Re-enables the button and shows the wallet's message as it is, in an alert titled "Error"
     * with a single OK button.
     */
    private void proceedPayFailure(String errorMessage) {

        selectPaymentBtn.setEnabled(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("Error");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(errorMessage);

        AlertDialog tandc = builder.create();
        tandc.show();
    }

    /**
     * Turns the wallet's bill JSON into the bundle the confirmation fragment reads. The bill's
     * finalize response is itself a JSON string, so it is parsed and edited here. It is then
     * serialised back before the whole bill is serialised into the bundle.
     */
    private void proceedPaySuccess(String billDetails) {

        Logger.d("","");
        EmvenueMaster.getInstance(this.getActivity()).setConfirmationContext(this.getActivity());
        confirmationHeaderHandling();
        // Any in-seat ordering activity registered on the master is finished, so it does not stay
        // behind the confirmation.
        if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderInSeatContext() != null){
            ((Activity)EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderInSeatContext()).finish();
        }
        OrderConfirmationFragment orderConfirmationFragment = new OrderConfirmationFragment();
        Bundle bundle = new Bundle();

        OrderConfirmationData orderConfirmationData = new Gson().fromJson(billDetails, OrderConfirmationData.class);

        MobileOrderingProcessResponse processResponse = new Gson().fromJson(orderConfirmationData.getFinalizeVendorProcessResponse(), MobileOrderingProcessResponse.class);

        PaymentMethod method = new PaymentMethod();
        // The bill's shopping cart is rebuilt only when the response has at least one item;
        // otherwise the cart parsed from the bill is left as it came. Item ids become strings, and
        // fee rows are flagged as other fees.
        if (processResponse.getItems() != null && processResponse.getItems().size() > 0) {

            ArrayList<OrderConfirmationContents> contentsList = new ArrayList<>();
            for (int res = 0; res < processResponse.getItems().size(); res++) {

                OrderConfirmationContents contents = new OrderConfirmationContents();
                contents.setProductId(String.valueOf(processResponse.getItems().get(res).getId()));
                contents.setProductName(processResponse.getItems().get(res).getName());
                contents.setProductPrice(processResponse.getItems().get(res).getUnitPrice());
                contents.setOriginalProductPrice(processResponse.getItems().get(res).getOriginalProductPrice());
                contents.setQuantity(processResponse.getItems().get(res).getQuantity());
                contentsList.add(contents);


            }

            OrderConfirmationShoppingCart shoppingCart = new OrderConfirmationShoppingCart();
            shoppingCart.setContents(contentsList);

            ArrayList<OrderConfirmationContents> feesContentList = new ArrayList<>();
            if(orderConfirmationData != null && orderConfirmationData.getOtherFees() != null) {

                for(int i = 0; i < orderConfirmationData.getOtherFees().size(); i++) {
                    OrderConfirmationContents contents = new OrderConfirmationContents();
                    contents.setProductName(orderConfirmationData.getOtherFees().get(i).getName());
                    contents.setProductPrice(orderConfirmationData.getOtherFees().get(i).getAmount());
                    contents.setOtherFeesFlag(true);
                    feesContentList.add(contents);
                }
            }
            shoppingCart.setFeesContents(feesContentList);
            orderConfirmationData.setShoppingCart(shoppingCart);
        }

        // A credit card takes precedence. Otherwise each stored-value card overwrites the name and
        // id, so with several cards the last one wins. Its image is copied only when it has a
        // large image, so an earlier card's image can remain.
        if (processResponse.getCreditCard() != null) {

            method.setCardId(processResponse.getCreditCard().getId());
            method.setLast4Digit(processResponse.getCreditCard().getLast4());
            method.setOperatorId(processResponse.getCreditCard().getOperator());
            method.setOperatorName(processResponse.getCreditCard().getOperatorName());

        } else {

            if(processResponse.getSvCards() != null) {
                for(int i  =0;i<processResponse.getSvCards().size();i++) {
                    method.setOperatorName(processResponse.getSvCards().get(i).getName());
                    method.setCardId(processResponse.getSvCards().get(i).getId());

                    if(processResponse.getSvCards().get(i).getImage() != null && processResponse.getSvCards().get(i).getImage().getLargex3() != null) {
                        method.setImageUrl(processResponse.getSvCards().get(i).getImage().getLargex3());
                    }
                }

            }
        }

        // When digital wallet details are present, a new method with only the wallet label and
        // card type is used, and the card details built above are dropped.
        if(orderConfirmationData.getDigitalWalletDetails() == null) {
            orderConfirmationData.setPaymentMethod(method);
        } else {
            PaymentMethod methodGPay = new PaymentMethod();
            methodGPay.setOperatorName(getResources().getString(R.string.order_gpay_text));
            methodGPay.setCardType(OrderCardPaymentType.GPAY.value);
            orderConfirmationData.setPaymentMethod(methodGPay);
        }

        // Only when neither tip order field is set and the total tip is not blank, the tip moves
        // into the process response and is cleared from the bill. It then travels inside the
        // re-serialised response.
        if(orderConfirmationData.getTipOrders() == null && orderConfirmationData.getTippedOrder() == null && orderConfirmationData.getTotalTipAmount() != null && orderConfirmationData.getTotalTipAmount().trim().length() > 0) {
            processResponse.setTipAmount(orderConfirmationData.getTotalTipAmount());
            orderConfirmationData.setTotalTipAmount(null);
        }
        orderConfirmationData.setFinalizeVendorProcessResponse(new Gson().toJson(processResponse));

        // The full bill goes in as JSON under "orderConfirmationData", and fragmentBackStack is
        // set to true.
        bundle.putString("orderConfirmationData",  new Gson().toJson(orderConfirmationData));
        bundle.putBoolean("fragmentBackStack", true);
        orderConfirmationFragment.setArguments(bundle);
        loadFragment(orderConfirmationFragment);

        selectPaymentBtn.setEnabled(true);

        // Clears the stored cart id and alcohol modifier key after the confirmation is queued, so
        // the next cart screen does not read this cart's id. The cartId field itself is not
        // cleared.
        OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
        OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
    }

    /**
     * Fetches the cart for the stored id through the mobile-order master. On success the response
     * is sorted before setAdapter, so adapter positions match the list indices used by
     * removeCartItemApi and onQuantityChange. fetchCartInfoText runs last. On failure only the
     * progress bar is hidden and the list stays empty.
     */
    private void callGetCreateCartAPI(String cartId) {

        EmvenueMobileOrderMaster.getInstance(getActivity()).orderGetCreateCart(cartId, new OrderGetCartNotifier() {
            @Override
            public void onGetCartSuccess(OrderCartResponse orderCartRes) {

                orderCartResponse = orderCartRes;
                // Sorts the response lists in place; the line comparator parses ids, so a
                // non-numeric line id throws here inside the callback.
                Collections.sort(orderCartRes.getContents(), new OrderContentComparator());
                for(OrderContents contents : orderCartResponse.getContents()) {
                    if(contents.getModifiers() != null && contents.getModifiers().size() > 0) {
                        Collections.sort(contents.getModifiers(), new OrderModifierComparator());
                    }
                }
                setAdapter();
                cartItemsInfoAdapterCall();

                updateSubTotal(orderCartResponse);

                cartItemsInfoAdapterCall();
                updateSubTotal(orderCartRes);
                fetchCartInfoText();

             }

            @Override
            public void onGetCartFailure() {

                cartProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The position must index the current sorted contents. It sends the line item id with no item
     * JSON and the flag true, whereas quantity changes send JSON and false.
     */
    private void removeCartItemApi(int position) {
        cartProgressBar.setVisibility(View.VISIBLE);
        String id = String.valueOf(orderCartResponse.getContents().get(position).getLineItemId());

        EmvenueMobileOrderMaster.getInstance(getActivity()).orderUpdateCartLineItem(cartId, id, null, true, new OrderUpdateCartNotifier() {
            @Override
            public void onUpdateSuccess(OrderCartResponse orderCartRes) {
                orderCartResponse = orderCartRes;
                Collections.sort(orderCartRes.getContents(), new OrderContentComparator());
                for(OrderContents contents : orderCartResponse.getContents()) {
                    if(contents.getModifiers() != null && contents.getModifiers().size() > 0) {
                        Collections.sort(contents.getModifiers(), new OrderModifierComparator());
                    }
                }
                // The menu screen's cart count and list are refreshed before this screen's own
                // views.
                updateCartCount(orderCartRes);
                cartProgressBar.setVisibility(View.GONE);
                // When the server returns an empty cart, the stored keys are cleared and the empty
                // state is shown instead of a new adapter. The progress bar is hidden above
                // because setAdapter does not run on this branch. Null contents take the else
                // branch.
                if (orderCartRes.getContents() != null && orderCartRes.getContents().size() == 0) {
                    OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                    OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    parentLyt.setVisibility(View.GONE);
                    emptyCart.setVisibility(View.VISIBLE);
                    orderAddMore.setVisibility(View.GONE);
                    paymenLyt.setVisibility(View.GONE);
                } else {
                    setAdapter();
                }
                // Runs on both branches; an empty cart gives a total of 0.
                updateSubTotal(orderCartRes);
            }

            @Override
            public void onUpdateFailure() {

                cartProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Serialises the line to JSON and sends it for the given line item id. On success it re-sorts
     * and refreshes like a removal, but without the empty-cart branch; setAdapter hides the
     * progress bar.
     */
    private void callUpdateCart(OrderCreateCartContents contents, String id) {

        Gson gson = new Gson();
        String jsonCartItem = gson.toJson(contents);

        EmvenueMobileOrderMaster.getInstance(getActivity()).orderUpdateCartLineItem(cartId, id, jsonCartItem, false, new OrderUpdateCartNotifier() {
            @Override
            public void onUpdateSuccess(OrderCartResponse orderCartRes) {
                orderCartResponse = orderCartRes;
                Collections.sort(orderCartRes.getContents(), new OrderContentComparator());
                for(OrderContents contents : orderCartResponse.getContents()) {
                    if(contents.getModifiers() != null && contents.getModifiers().size() > 0) {
                        Collections.sort(contents.getModifiers(), new OrderModifierComparator());
                    }
                }
                updateCartCount(orderCartRes);
                setAdapter();
                updateSubTotal(orderCartRes);
            }

            @Override
            public void onUpdateFailure() {

                cartProgressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The adapter reports removals and quantity changes by position in the sorted
     * orderCartResponse contents.
     */
    OrderCartAdapter.onSelectedItemListener onSelectedItemListener = new OrderCartAdapter.onSelectedItemListener() {

        @Override
        public void itemSizeIndicator(Boolean success, int position) {

            // true keeps the list visible. false switches to the empty state at once, before the
            // server replies. In both cases the removal request follows.
            if (success) {
                parentLyt.setVisibility(View.VISIBLE);
                emptyCart.setVisibility(View.GONE);

            } else {
                parentLyt.setVisibility(View.GONE);
                emptyCart.setVisibility(View.VISIBLE);
                orderAddMore.setVisibility(View.GONE);
                paymenLyt.setVisibility(View.GONE);
            }

            removeCartItemApi(position);
        }

        @Override
        public void onQuantityChange(int position, int quantity) {
            // Rebuilds the line with its product id, the new quantity and its modifiers, and sends
            // it under the existing line item id. The progress bar stays visible until setAdapter
            // or the failure callback hides it.
            String id = orderCartResponse.getContents().get(position).getLineItemId();
            String pId = orderCartResponse.getContents().get(position).getProductId();
            cartProgressBar.setVisibility(View.VISIBLE);
            OrderCreateCartContents orderCreateCartContents = new OrderCreateCartContents();
            orderCreateCartContents.setProductId(pId);
            orderCreateCartContents.setQuantity(quantity);
            if (orderCartResponse.getContents().get(position).getModifiers() != null) {
                ArrayList<OrderSelectedModifiers> selectedModifiers = new ArrayList<>();

                // Each modifier of the line item is sent again with quantity 1
                for (int i = 0; i < orderCartResponse.getContents().get(position).getModifiers().size(); i++) {
                    OrderSelectedModifiers modifier = new OrderSelectedModifiers();
                    modifier.setModifierId(Integer.toString(orderCartResponse.getContents().get(position).getModifiers().get(i).getModifierId()));
                    modifier.setQuantity(1);
                    selectedModifiers.add(modifier);
                }
                orderCreateCartContents.setModifiers(selectedModifiers);
            }
            callUpdateCart(orderCreateCartContents, id);



        }
    };

    OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener horizontalClickListener = new OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener() {

        @Override
        public void onModifierClick(Boolean success, int itempPosition, int modifirePosition) {


        }
    };

    /**
     * Builds a new adapter from the current field and sets the layout manager again each time.
     * Hiding the progress bar here is the hide for the success paths.
     */
    private void setAdapter() {
        orderCartAdapter = new OrderCartAdapter(onSelectedItemListener, getActivity(), horizontalClickListener, orderCartResponse);
        orderCartItemsRecycler.setAdapter(orderCartAdapter);
        orderCartItemsRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));

        cartProgressBar.setVisibility(View.GONE);
    }


    /**
     * Updates the menu screen found by the tag "order_menu_fragment": it reloads that screen's
     * list and shows or hides its view-cart bar for this response. It does nothing when this
     * fragment is detached or the menu screen is not found.
     */
    public void updateCartCount(OrderCartResponse response) {

        if (this.getActivity() != null) {

            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("order_menu_fragment");
            if (fragment != null) {
                // The cast and view lookups sit in a try block; any exception is caught and
                // ignored, leaving the bar as it was.
                try {
                    ((OrderMenuFragment) fragment).callOrderListApi();
                    RelativeLayout viewCart = fragment.getView().findViewById(R.id.view_cart_lyt);
                    if (viewCart != null) {
                        if (response.getContents().size() > 0) {
                            viewCart.setVisibility(View.VISIBLE);
                            Button viewCartBtn = viewCart.findViewById(R.id.view_cart_button);
                            if (viewCartBtn != null) {
                                int count = 0;
                                // The count adds item quantities, not lines: lines of quantity 2
                                // and 1 give "(3)" after the order_cart_view label.
                                for (int i = 0; i < response.getContents().size(); i++) {
                                    count = count + response.getContents().get(i).getQuantity();
                                }
                                String cartCount = getContext().getResources().getString(R.string.order_cart_view) + " (" + String.valueOf(count) + ")";
                                viewCartBtn.setText(cartCount);

                            }
                        } else {
                            viewCart.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        RelativeLayout header = (RelativeLayout) getActivity().findViewById(R.id.order_main_header_layout);
        if (header != null) {
            header.setVisibility(View.VISIBLE);
            if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName() != null) {
                TextView brandName = (TextView) getActivity().findViewById(R.id.order_title_textview);
                if (brandName != null) {
                    brandName.setText(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName());
                }
            }
        }
    }

    /**
     * Adds the fragment on top with a back stack entry. commitAllowingStateLoss does not throw if
     * the activity's state has already been saved, as can happen when a payment callback arrives
     * in the background.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.order_frame_layout, fragment, "");
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void cartItemsInfoAdapterCall() {

        // Called from a network callback; getResources needs an attached fragment, so a detached
        // one skips this.
        if (isAdded()) {

            // The info rows are fixed strings from the order_cart_item_info array, not data from
            // the cart.
            String cartItemInfo[] = getResources().getStringArray(R.array.order_cart_item_info);

            orderCartItemInfoAdapter = new OrderCartItemInfoAdapter(getActivity(), cartItemInfo);

            // Setting the Adapter with the recyclerview
            cartInfoRecycler.setAdapter(orderCartItemInfoAdapter);
        }
    }

    /**
     * The parameter is used for the null check and the loop bound, while prices are read from the
     * field; every caller sets the field to the same response first. Item total is price times
     * quantity. Modifier prices times modifier quantity are added once per unit of line quantity.
     * Example: "4.50" x2 with a "0.75" modifier gives 9.0 + 1.5 = 10.5.
     */
    private void updateSubTotal(OrderCartResponse orderCartResponse) {

        if (orderCartResponse != null) {

            Double total = 0.0;

            for (int i = 0; i < orderCartResponse.getContents().size(); i++) {
                Double priceTotal = 0.0;
                priceTotal = Double.valueOf(this.orderCartResponse.getContents().get(i).getProductPrice()) * Double.valueOf(this.orderCartResponse.getContents().get(i).getQuantity());
                total = total + priceTotal;
            }

            if (isAdded()) {

                Double modifierTotal = 0.0;

                for (int i = 0; i < this.orderCartResponse.getContents().size(); i++) {

                    for (int j = 0; j < this.orderCartResponse.getContents().get(i).getQuantity(); j++) {

                        if (this.orderCartResponse.getContents().get(i).getModifiers() != null) {

                            for (int k = 0; k < this.orderCartResponse.getContents().get(i).getModifiers().size(); k++) {

                                // Both branches give the same running sum; the else branch only
                                // starts it from zero.
                                if (modifierTotal > 0.0) {
                                    modifierTotal = modifierTotal + (Double.parseDouble(this.orderCartResponse.getContents().get(i).getModifiers().get(k).getModifierPrice()) * Double.valueOf(this.orderCartResponse.getContents().get(i).getModifiers().get(k).getQuantity()));
                                } else {
                                    modifierTotal = (Double.parseDouble(this.orderCartResponse.getContents().get(i).getModifiers().get(k).getModifierPrice()) * Double.valueOf(this.orderCartResponse.getContents().get(i).getModifiers().get(k).getQuantity()));
                                }

                            }
                        }

                    }
                }

                if (modifierTotal > 0.0) {
                    subtotalPrice.setText(getResources().getString(R.string.order_dollar) + OrderUtils.roundTwoDecimals(total + modifierTotal));
                } else {
                    subtotalPrice.setText(getResources().getString(R.string.order_dollar) + OrderUtils.roundTwoDecimals(total));
                }
            }
        }
    }

    /**
     * Runs before the confirmation fragment is added: it hides the activity header and sets its
     * title to mobile_ordering_header. onDestroyView makes the header visible again.
     */
    private void confirmationHeaderHandling() {
        RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.order_main_header_layout);

        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
            TextView headerLabel = (TextView) getActivity().findViewById(R.id.order_title_textview);
            headerLabel.setText(this.getResources().getString(R.string.mobile_ordering_header));
        }
    }

    @Override
    public void onCartClose() {
        // The wallet may call back after this fragment has detached, when there is no activity to
        // finish.
        if (getActivity() == null)
            return;

        getActivity().finish();
    }

    /**
     * Picks maps[mapLevel].poiList[poiLevel] from the stored vendor JSON. With mapLevel 1 and
     * poiLevel 2 that is the third POI of the second map. Any exception, such as bad JSON or an
     * index out of range, is caught and ignored. The info text and icon then keep their layout
     * state, and orderPoiList may stay null, so no tip settings are sent.
     */
    private void fetchCartInfoText() {
        vendorRes = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORDATA);

        try {
            OrderVendorLocation resVendor = new Gson().fromJson(vendorRes, OrderVendorLocation.class);

            if (resVendor != null) {
                if (resVendor.getMaps() != null && resVendor.getMaps().size() > 0) {
                    if (resVendor.getMaps().get(mapLevel) != null && resVendor.getMaps().get(mapLevel).getPoiList() != null) {
                        orderPoiList = resVendor.getMaps().get(mapLevel).getPoiList().get(poiLevel);
                    }
                    vendorCartInfoText = orderPoiList.getVendorCartInfoText();

                    // Blank text and a bare "<p><br></p>" paragraph are skipped, so the info icon
                    // stays hidden for them.
                    if (vendorCartInfoText != null && vendorCartInfoText.trim().length() > 0 && !vendorCartInfoText.equalsIgnoreCase("<p><br></p>")) {
                        // Escaped tags are turned back into real ones before parsing, so
                        // "&lt;b&gt;Hi&lt;/b&gt;" shows a bold "Hi".
                        orderInfoTxt.setText(Html.fromHtml(vendorCartInfoText.replace("&lt;", "<").replace("&gt;", ">")));
                        orderInfoIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

        }  catch (Exception e) {

        }
    }

    /**
     * Only constructs a VZAccessPageHandler with the activity; whatever it shows comes from that
     * constructor.
     */
    public void displayGettingScreen() {

        VZAccessPageHandler vzAccessPageHandler;
        vzAccessPageHandler = new VZAccessPageHandler(
                getActivity());
    }

    /**
     * Orders modifiers by their int id, ascending.
     */
    class OrderModifierComparator implements Comparator<OrderModifiers> {
        @Override
        public int compare(OrderModifiers ord1, OrderModifiers ord2) {

            return (Integer.valueOf(ord1.getModifierId()).compareTo(Integer.valueOf(ord2.getModifierId())));
        }
    }

    /**
     * Line item ids are strings parsed as integers, so "9" sorts before "10", unlike string order.
     * A non-numeric id throws NumberFormatException out of the sort.
     */
    class OrderContentComparator implements Comparator<OrderContents> {
        @Override
        public int compare(OrderContents ord1, OrderContents ord2) {

            return (Integer.valueOf(ord1.getLineItemId()).compareTo(Integer.valueOf(ord2.getLineItemId())));
        }
    }

}
