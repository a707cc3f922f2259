/*
 * Shows one wallet card, and either a cart payment screen with tip chips and a swipe-to-pay
 * slider, or a QR payment code when no cart is open. onCreateView calls initializeUI, which reads
 * the argument bundle, picks the layout from cartFlag and the card's segregation type, builds tip
 * chips through percentageLayout and wires the tip editor, close icon and slider. Finishing the
 * slider's completion animation calls callBackSwipe, which submits the order and reports the
 * result through VenueWalletManager notifiers or EventBus events that ticketPay registers for. Tip
 * state is shared by the chips, the editor and the submit code through tipAmount,
 * previousPercentageWindowClicked and payDiscount. Card editing and deletion run in a full-screen
 * view that expand opens and collapse closes, and the QR view refreshes itself through
 * generateQRCode and loadQRCodeView.
 */
package com.alnovex.venuewallet.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.ncorti.slidetoact.SlideToActView;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.TicketMasterErrorEvent;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.adapter.EcommerceWalletViewHolder;
import com.alnovex.venuewallet.holder.MyWalletEventBus;
import com.alnovex.venuewallet.holder.PreAuthErrorEvent;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingProcessResponse;
import com.alnovex.venuewallet.mobileordering.model.OrderCardPaymentType;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationCardUsed;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationContents;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationData;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationShoppingCart;
import com.alnovex.venuewallet.mobileordering.model.OrderConfirmationVendor;
import com.alnovex.venuewallet.mobileordering.model.OrderingVendor;
import com.alnovex.venuewallet.mobileordering.model.PaymentMethod;
import com.alnovex.venuewallet.mobileordering.model.TippedCreditCard;
import com.alnovex.venuewallet.mobileordering.model.TippedData;
import com.alnovex.venuewallet.model.AppSpecificAPI;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.CheckoutCreditCardData;
import com.alnovex.venuewallet.model.CheckoutRequestData;
import com.alnovex.venuewallet.model.EcomReviewError;
import com.alnovex.venuewallet.model.EcommerceConfigData;
import com.alnovex.venuewallet.model.EcommercePaymentSuccessObject;
import com.alnovex.venuewallet.model.EcommerceSVProductResponse;
import com.alnovex.venuewallet.model.EcommerceSVProductReviewOrder;
import com.alnovex.venuewallet.model.EditTextImeBackListener;
import com.alnovex.venuewallet.model.EmvOrderVendor;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentProvider;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.PaymentCodeObject;
import com.alnovex.venuewallet.model.QRCodeGenerateObject;
import com.alnovex.venuewallet.model.QRCodeResponseData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.ordering.ExternalPayment;
import com.alnovex.venuewallet.model.ordering.ExternalPaymentData;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier;
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceFreedomPayDeleteCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier;
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler;
import com.alnovex.venuewallet.utils.EcommerceCustomEntry;
import com.alnovex.venuewallet.utils.EcommerceExpiryDateWatcher;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.EmWalletQrCodeView;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;
import com.lanmefen.utils.utils.VzCalendar;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the fixed buttons wired in initializeUI: up arrow, close
 * image, save, cancel, delete and the pay layout. Tip chips, the tip label, the back text and the
 * slider get their own anonymous listeners.
 */
public class EcommerceAddTipFragment extends Fragment implements View.OnClickListener {
	View view;
	private ViewGroup container;
	LinearLayout originalBottomUpLayout, paymentLayout, layoutEcomTip, payMainLayout;
	ImageView upArrow, closeImage, editCardBigImage, originalLayoutCardImage, svCardImage,
			barcodeImage, editCardImage;
	private ImageView tipCloseIcon;
	TextView cancelBtn, saveBtn, deleteBtn, longDescriptionTxt, cardDescriptionText,
			dollarText, fullViewCardDetailTxt, cardValidity, cardBalance, cardBalanceSTMText, discountText, totalText, tipDollar;
	private TextView walletBackImage, cardTextView, tipAmountTextView;
	EditText cardNumber, cvvNumber, expiryDate, firstName, lastName;
	TextView zipCode;
	EcommerceCustomEntry tipAmountEditText;
	LinearLayout payBtnLayout;
	RelativeLayout parentLayout;
	private RelativeLayout animationLayout, barcodeLytCustom, scannerLyt, scannerBarLyt;
	ScrollView editCardLayoutScroll, svCardDetailsLayoutScroll;
	LinearLayout editLayout;
	LinearLayout editHeaderLayout;
	ShimmerFrameLayout shimmerFrameLayout;
	/**
	 * Holds the amount of the payment summary item titled "Order Total", matched ignoring case. It
	 * stays 0 when the request has no such item.
	 */
	double total = 0;
	private ProgressDialog progressDialog;
	private LinearLayout discountLayout, discountValueLayout, totalValueLayout;
	LinearLayout tipEditTextLayout, qrcodeLayout;
	ProgressBar progressBar;
	NestedScrollView cardDetailsScrollView;
	/**
	 * Both patterns are built from the locale's decimal separator. regex accepts a normal amount
	 * of 1 to 4 digits, the separator and 2 digits. regexPaste accepts forms with leading zeros
	 * such as "012.34", which afterTextChanged rewrites to "12.34".
	 */
	Pattern regex, regexPaste;
	private View scannerBar;

	/**
	 * Parallel arrays built by percentageLayout, one slot per tip chip. A chip's view id is set to
	 * its index, so a click can find its label and value views here.
	 */
	LinearLayout[] linearHorizontal;
	TextView[] txtLabelArr;
	TextView[] txtValueArr;

	LinearLayout ecomButtonLayout;

	VenueWalletCardsData ecomWalletCardsData;
	EcommerceConfigData configResponse;
	private BenefitCardData benefitOfferData;
	/**
	 * Height of the card layout when expand starts. collapse animates from this value back down.
	 */
	int prevHeight = 0;
	/**
	 * Height of the card layout captured just before its first draw. hideFullScreen collapses to
	 * it, and every tip chip click adds the tip edit row's measured height to it.
	 */
	private int previousHeight;
	String appearanceId = "";
	String holdTotalPrice;
	boolean cartFlag = false;
	/**
	 * tipAmount holds the selected chip's text, such as "$7.20", or "" when no chip is selected;
	 * callBackSwipe uses it to tell a chip tip from a typed one. showInfoDialog parses tipValue as
	 * a float for the external payment record.
	 */
	String tipAmount = "", tipValue = "";
	/**
	 * Parsed as a float in showInfoDialog's success branch, where the tip is subtracted from it to
	 * get the paid amount.
	 */
	private String totalAmount = "";
	private String cardName = "";
	private String cardOperatorId = "";
	/**
	 * Number of tip percentages in the config. It becomes the weight sum of the chip row, so it
	 * can differ from the number of chips actually built.
	 */
	float count;
	SlideToActView swipeToPayView;
	private ArrayList<String> selectedSVCardList;
	private String cardId = null;
	private int curBrightnessValue;
	private ArrayList<String> benefitApplicableList, couponList, couponOfferingList, couponTokenList;
	EmvPaymentRequest paymentRequest;
	/**
	 * Index of the highlighted tip chip, or -1 when none is selected. Used to restore the old
	 * chip's style and to detect a second click on the same chip.
	 */
	private int previousPercentageWindowClicked = -1;
	/**
	 * Benefit discount subtracted from the order total in every slider label and sent to ticket
	 * pre-auth. It stays 0.0 unless a matching benefit offer is found in initializeUI.
	 */
	private double payDiscount = 0.0;
	/**
	 * Set when a benefit offer discount was applied. When it is false, the app custom discount is
	 * shown instead, and ticketPay removes the benefit line items.
	 */
	boolean discountFlag = false;
	/**
	 * Credit or debit card id chosen earlier, read from the "creditdebitcardid" argument. It is
	 * sent with checkout and QR requests when it is not empty.
	 */
	private String selectedCreditDebitCardId = "";
	private EcommercePaymentSuccessObject checkOutResponse = null;
	private boolean isCreditDebitCardPay = false;
	private EmWalletQrCodeView emWalletQrCodeView;
	private PaymentCodeObject paymentCodeObject;
	QRCodeResponseData qrCodeData;
	private boolean qrCodeSuccess = false;
	private String lookUpCode = null;
	private boolean qrCodeMask = false;
	private int fetchCount = -1;
	/**
	 * Value of "access_token" from the session key response. getFreedomPaySessionKey sets it just
	 * before freedomPayDeleteCard reads it.
	 */
	private String freedomPaySessionKey;
	ObjectAnimator animator;

	/**
	 * Inflation, UI setup and the height capture must run in this order, because initializeUI
	 * finds views in the inflated tree and the pre-draw hook needs originalBottomUpLayout to
	 * exist. The container is kept so loadFragment can add the confirmation fragment into it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.ecommerce_tip_layout, container, false);
		this.container = container;

		initializeUI();

		// The measured height is not known until layout has run, so the read is put off to the
		// first pre-draw pass of the card layout.
		runJustBeforeBeingDrawn(originalBottomUpLayout, new Runnable() {
			@Override
			public void run() {
				previousHeight = originalBottomUpLayout.getMeasuredHeight();
			}
		});

		// Attaches the expiry formatting watcher once, so the edit form's expiry field is
		// formatted while the user types.
		setExpiryDate();

		return view;

	}

	/**
	 * Sets up the whole screen in one pass: it finds views, configures the tip editor, reads the
	 * arguments, chooses cart or QR mode, renders the card by segregation type, computes the
	 * benefit discount and slider label, and finally wires the slider. Later steps read fields
	 * filled by earlier ones, for example cardOperatorId set during card rendering is needed by
	 * the discount check, so the order of the blocks matters.
	 */
	private void initializeUI() {

		swipeToPayView=(SlideToActView)view.findViewById(R.id.sliderButton);

		upArrow = (ImageView) view.findViewById(R.id.uparrow);
		upArrow.setOnClickListener(this);
		walletBackImage = (TextView) view.findViewById(R.id.wallet_back_image);
		dollarText = (TextView) view.findViewById(R.id.dollar_text);
		tipAmountEditText = (EcommerceCustomEntry) view.findViewById(R.id.tip_amount_edit_text);
		cardDetailsScrollView = (NestedScrollView) view.findViewById(R.id.carddetails_scrollview);
		layoutEcomTip = (LinearLayout) view.findViewById(R.id.tip_layout_mainlayout);
		payMainLayout = (LinearLayout) view.findViewById(R.id.pay_mainlayout);
		tipAmountTextView = (TextView) view.findViewById(R.id.tip_amount_text_view);
		tipCloseIcon= view.findViewById(R.id.tip_close_icon);
		editLayout = (LinearLayout) view.findViewById(R.id.main_edit_lyt);
		paymentLayout = (LinearLayout) view.findViewById(R.id.payment_botton_layout);
		tipEditTextLayout = (LinearLayout) view.findViewById(R.id.tip_edittext_layout);
		originalBottomUpLayout = (LinearLayout) view.findViewById(R.id.original_card_layout);
		editCardLayoutScroll = (ScrollView) view.findViewById(R.id.editcardlayout_scroll);
		svCardDetailsLayoutScroll = (ScrollView) view.findViewById(R.id.svcarddetails_scroll);
		qrcodeLayout = (LinearLayout) view.findViewById(R.id.qrcode_layout);
		closeImage = (ImageView) view.findViewById(R.id.close_image);
		editHeaderLayout = (LinearLayout) view.findViewById(R.id.editheader_layout);

		closeImage.setOnClickListener(this);
		parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
		cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
		saveBtn = (TextView) view.findViewById(R.id.save_btn);
		shimmerFrameLayout = (ShimmerFrameLayout)view.findViewById(R.id.shimmer_view_container);
		shimmerFrameLayout.setVisibility(View.GONE);

		progressBar = view.findViewById(R.id.ecom_progressbar);
		saveBtn.setOnClickListener(this);
		deleteBtn = (TextView) view.findViewById(R.id.delete_btn);
		tipDollar = (TextView) view.findViewById(R.id.tip_dollar);
		deleteBtn.setOnClickListener(this);
		longDescriptionTxt = (TextView) view.findViewById(R.id.description_text);
		cardDescriptionText = (TextView) view.findViewById(R.id.crd_description_text);
		cardNumber = (EditText) view.findViewById(R.id.wallet_card_number);
		cvvNumber = (EditText) view.findViewById(R.id.wallet_card_cvv);
		expiryDate = (EditText) view.findViewById(R.id.wallet_card_expiry_date);
		expiryDate = (EditText) view.findViewById(R.id.wallet_card_expiry_date);
		firstName = (EditText) view.findViewById(R.id.wallet_card_first_name);
		lastName = (EditText) view.findViewById(R.id.wallet_card_last_name);
		zipCode = (TextView) view.findViewById(R.id.state_code);
		editCardImage = (ImageView) view.findViewById(R.id.edit_card_image);
		editCardBigImage = (ImageView) view.findViewById(R.id.editcard_image);
		fullViewCardDetailTxt = (TextView) view.findViewById(R.id.cardedetails_text);
		payBtnLayout = (LinearLayout) view.findViewById(R.id.swipe_pay_layout);
		payBtnLayout.setOnClickListener(this);
		originalLayoutCardImage = (ImageView) view.findViewById(R.id.card_image);
		svCardImage = (ImageView) view.findViewById(R.id.svcard_imageview);
		cardValidity = (TextView) view.findViewById(R.id.orininal_lyt_card_number);
		cardBalance = (TextView) view.findViewById(R.id.detail_balance_text);
		cardBalanceSTMText = (TextView) view.findViewById(R.id.detail_balance_second_text);
		discountLayout = (LinearLayout) view.findViewById(R.id.discount_layout);
		discountText = (TextView) view.findViewById(R.id.discount_value);
		discountValueLayout = (LinearLayout) view.findViewById(R.id.discountvalue_layout);
		totalValueLayout = (LinearLayout) view.findViewById(R.id.totalvalue_layout);
		totalText = (TextView) view.findViewById(R.id.total_value);
		barcodeImage = (ImageView) view.findViewById(R.id.barcode_small_image);
		barcodeLytCustom = (RelativeLayout) view.findViewById(R.id.barcode_lyt_custom);
		scannerBar = view.findViewById(R.id.scanner_bar);
		scannerBarLyt = (RelativeLayout) view.findViewById(R.id.scanner_bar_lyt);
		scannerLyt = (RelativeLayout) view.findViewById(R.id.code_scanner_lyt);
		animator = null;

		cardTextView = (TextView) view.findViewById(R.id.detail_wallet_card_name);

		totalValueLayout.setVisibility(View.GONE);
		// Puts the slider back at its start position so a fresh screen never opens in the
		// completed state.
		swipeToPayView.resetSlider();
		// Separator from the device locale, for example '.' for en-US and ',' for de-DE. Tip text
		// is built with it, and every parse swaps it back to '.' before Double.parseDouble.
		char sep = new DecimalFormatSymbols(getResources().getConfiguration().locale).getDecimalSeparator();

		// With '.' as the separator, "12.34" and "0.05" match, while "12345.00" (five integer
		// digits) and "1.2" (one decimal) do not and get reformatted.
		regex = Pattern.compile("^(\\d{1,4}[" + sep + "]\\d{2}){1}$");
		regexPaste = Pattern.compile("^([0]+\\d{1,3}[" + sep + "]\\d{2})$");
		// Seeds the editor with "0.00" (or "0,00"). This same string is the no-tip value that the
		// IME back and Done handlers compare against.
		if (tipAmountEditText.getText().toString().equals("")) {
			tipAmountEditText.setText("0" + sep + "00");
		}

		// Pressing back while the keyboard is open is handled only in cart mode. A non-zero tip
		// collapses the editor into the label and adds the tip to the slider total; a zero tip
		// resets to the prompt through setCustomTip.
		tipAmountEditText.setOnEditTextImeBackListener(new EditTextImeBackListener() {
			@Override
			public void onImeBack() {
				if(cartFlag) {
					if (tipAmountEditText.getText() != null && !tipAmountEditText.getText().toString().equalsIgnoreCase("0" + sep + "00")) {

						tipCloseIcon.setVisibility(View.VISIBLE);
						payBtnLayout.setVisibility(View.VISIBLE);
						if (payDiscount > 0) {
							// Example: total 20.00, payDiscount 2.00 and tip text "3,50" under a
							// comma locale give 20.00 - 2.00 + 3.50 = 21.50 in the label.
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount + Double.parseDouble(tipAmountEditText.getText().toString().replace(sep, '.'))));
						} else {
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() + Double.parseDouble(tipAmountEditText.getText().toString().replace(sep, '.'))));
						}
						tipAmountEditText.setVisibility(View.GONE);
						dollarText.setVisibility(View.GONE);
						tipAmountTextView.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(Double.parseDouble(tipAmountEditText.getText().toString().replace(sep, '.'))));
						tipAmountTextView.setVisibility(View.VISIBLE);
						tipAmountTextView.setTextSize(17);
						// The keyboard is hidden with the fragment root's window token, because
						// the editor it belonged to has just been hidden.
						InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					} else {
						setCustomTip();
					}
					payBtnLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		setTipEditTextAction();

		// When the activity has main_header_layout, the activity's own back handling runs;
		// otherwise only this fragment's back stack entry is popped.
		walletBackImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "tip screen back pressed");
				RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
				if (headerLayout != null) {
					getActivity().onBackPressed();
				} else {
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}
		});

		// Every value comes from the argument bundle. The ArrayLists and paymentRequest stay null
		// when their keys are missing, which is why later code checks them for null.
		if (getArguments() != null) {

			paymentRequest = (EmvPaymentRequest) getArguments().getSerializable("paymentClass");

			configResponse = (EcommerceConfigData) getArguments().getSerializable("configResponse");

			benefitOfferData = (BenefitCardData) getArguments().getSerializable("offerCardData");

			appearanceId = getArguments().getString("appearanceId", null);

			cartFlag = getArguments().getBoolean("cartFlag", false);

			ecomWalletCardsData = (VenueWalletCardsData) getArguments().getSerializable("walletCardData");

			holdTotalPrice = getArguments().getString("totalPrice", null);

			selectedSVCardList = getArguments().getStringArrayList("svcardSelectedList");

			selectedCreditDebitCardId = getArguments().getString("creditdebitcardid", "");

			benefitApplicableList = getArguments().getStringArrayList("benefitapplicablelist");

			couponList = getArguments().getStringArrayList("couponlist");

			couponOfferingList = getArguments().getStringArrayList("couponofferinglist");

			couponTokenList = getArguments().getStringArrayList("couponTokenList");

			// getString with a null default returns null for a missing key, so the null is mapped
			// to "" here.
			if (appearanceId == null) {
				appearanceId = "";
			}
		}

		// The order-level discount row shows only in cart mode when the order details carry a
		// discount above zero; a benefit offer found later can still overwrite its text.
		if (cartFlag && paymentRequest != null && paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getDiscountAmount() > 0) {

			discountLayout.setVisibility(View.VISIBLE);

			discountText.setText("$" + EcommerceWalletUtility.roundTwoDecimals((paymentRequest.getEmvOrderDetails().getDiscountAmount())));

		} else {
			discountLayout.setVisibility(View.GONE);
		}

		// QR timer colors are taken from the first appearance entry only and stored on the shared
		// utility instance, where the QR view reads them.
		if (configResponse != null && configResponse.getConfigDict() != null) {
			EcommerceWalletUtility.getInstance(getActivity()).setQrTimerFillColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerFillColor());
			EcommerceWalletUtility.getInstance(getActivity()).setQrTimerProgressColor(configResponse.getConfigDict().getAppearance().get(0).getQrTimerProgressColor());
		}
		if (configResponse != null && configResponse.getConfigDict() != null && configResponse.getConfigDict().getTipsPercentage() != null) {
			count = (float) configResponse.getConfigDict().getTipsPercentage().length;
		}

		// Cart mode shows the pay area and may show tips; non-cart mode hides both and shows a QR
		// payment code instead.
		if (null != configResponse) {

			if (cartFlag) {

				payMainLayout.setVisibility(View.VISIBLE);
				OrderingVendor orderingVendor = null;

				// The vendor's tip options come from the static request held by
				// VenueWalletManager, not from the paymentRequest argument.
				if (VenueWalletManager.paymentRequest != null && VenueWalletManager.paymentRequest.getAppCustomData() != null
						&& VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor() != null) {
					orderingVendor = VenueWalletManager.paymentRequest.getAppCustomData().getOrderingVendor();
				}

				boolean isTipEnabled = false;

				// Tips are enabled only when the vendor's accept-tips value equals the pre-order
				// tip string, ignoring case.
				if (orderingVendor != null && orderingVendor.getVendorAcceptTips() != null && !orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_no_tip)) && orderingVendor.getVendorAcceptTips().equalsIgnoreCase(getResources().getString(R.string.order_pre_order_tip))) {
					isTipEnabled = true;
				}

				// Percentage options take precedence; flat options are used only when no
				// percentage string is set, and with neither the tip area is hidden.
				if (configResponse.getConfigDict().getSettings().isTips() && isTipEnabled) {

					if (orderingVendor.getVendorTipPercentageOptions() != null && orderingVendor.getVendorTipPercentageOptions().length() > 0) {

						// Percentage options are split at '|'. A single value without '|' builds
						// one chip.
						if (!orderingVendor.getVendorTipPercentageOptions().trim().isEmpty()) {

							// "15%|18|20%" splits into three options, and splitting each at '%'
							// leaves the number in element 0. A string of only "|" splits into an
							// empty array, which hides the tip area below.
							String[] pointSpliter = orderingVendor.getVendorTipPercentageOptions().split("\\|");

							String[] myTipAmount = new String[pointSpliter.length];

							if (pointSpliter.length > 0) {

								for (int i = 0; i < pointSpliter.length; i++) {

									String[] stringsArray = pointSpliter[i].split("%");

									// On a first pass payDiscount still holds 0.0 here, because
									// benefit discounts are computed further down. Example:
									// subtotal 40.00 at 18% gives 40.00 * 0.18 = 7.20, formatted
									// with Locale.US so the chip always uses '.'.
									if (paymentRequest != null) {
										if (paymentRequest.getEmvOrderDetails().getSubTotalAmount() != null && paymentRequest.getEmvOrderDetails().getSubTotalAmount() >= 0) {
											float f = 0;
											if (payDiscount >= 0) {
												f = (Float.parseFloat(String.valueOf(paymentRequest.getEmvOrderDetails().getSubTotalAmount() - payDiscount)) * (Float.parseFloat(stringsArray[0]) / 100));
											} else {
												f = (Float.parseFloat(String.valueOf(paymentRequest.getEmvOrderDetails().getSubTotalAmount())) * (Float.parseFloat(stringsArray[0]) / 100));
											}
											myTipAmount[i] = String.format(Locale.US, "%.2f", f);
										}
									}
								}
							}

							if (myTipAmount.length != 0) {
								percentageLayout(myTipAmount, pointSpliter, true);
							} else {
								layoutEcomTip.setVisibility(View.GONE);
							}
						}
					} else if (orderingVendor.getVendorTipFlatOptions() != null && orderingVendor.getVendorTipFlatOptions().length() > 0) {
						// Flat options are used as written: "1|2|5" gives chips "$1", "$2" and
						// "$5", with no percent label.
						String[] pointSpliter = orderingVendor.getVendorTipFlatOptions().split("\\|");

						String[] myTipAmount = new String[pointSpliter.length];

						if (pointSpliter.length > 0) {
							for (int i = 0; i < pointSpliter.length; i++) {
								myTipAmount[i] = "" + pointSpliter[i];
							}
						}
						if (myTipAmount.length != 0) {
							percentageLayout(myTipAmount, pointSpliter, false);
						} else {
							layoutEcomTip.setVisibility(View.GONE);
						}

					} else {
						layoutEcomTip.setVisibility(View.GONE);
					}

					// Segregation type 10 with a category other than 13 never shows tips;
					// split-payment cards darken the card layout and hide its details block; all
					// other cards show the tip area.
					if (ecomWalletCardsData.getCardSegrigationType() == 10 && ecomWalletCardsData.getCategoryType() != 13) {

						layoutEcomTip.setVisibility(View.GONE);
						cardDescriptionText.setVisibility(View.VISIBLE);

					} else if (ecomWalletCardsData.isSplitFlag()) {
						RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.details_main_layout);
						LinearLayout linearOriginalLayout = (LinearLayout) view.findViewById(R.id.original_card_layout);
						RelativeLayout card_detailslayout = (RelativeLayout) view.findViewById(R.id.details_layout);
						linearOriginalLayout.setBackgroundColor(getResources().getColor(R.color.wallet_transparent_black));
						layoutEcomTip.setVisibility(View.VISIBLE);
						card_detailslayout.setVisibility(View.GONE);

					} else {
						layoutEcomTip.setVisibility(View.VISIBLE);
						cardDescriptionText.setVisibility(View.GONE);

					}

				} else {
					layoutEcomTip.setVisibility(View.GONE);

					if (ecomWalletCardsData.isSplitFlag()) {

						LinearLayout linearOriginalLayout = (LinearLayout) view.findViewById(R.id.original_card_layout);
						RelativeLayout card_detailslayout = (RelativeLayout) view.findViewById(R.id.details_layout);
						linearOriginalLayout.setBackgroundColor(getResources().getColor(R.color.wallet_transparent_black));
						card_detailslayout.setVisibility(View.GONE);

					}
				}

			} else {

				payMainLayout.setVisibility(View.GONE);
				layoutEcomTip.setVisibility(View.GONE);

				// With neither POS setting on, the card shows only its description and no code.
				// With either on, a QR code is requested, except for an added ticket card whose
				// data is not for the current date, where the barcode area is shown full size
				// without a request.
				if (!configResponse.getConfigDict().getSettings().isPosSupport() && !configResponse.getConfigDict().getSettings().isPosSupportAlt()) {

					editLayout.setVisibility(View.GONE);
					layoutEcomTip.setVisibility(View.GONE);
					cardDescriptionText.setVisibility(View.VISIBLE);
					discountLayout.setVisibility(View.GONE);
					barcodeImage.setVisibility(View.GONE);

				} else {

					editLayout.setVisibility(View.GONE);
					layoutEcomTip.setVisibility(View.GONE);
					cardDescriptionText.setVisibility(View.VISIBLE);
					discountLayout.setVisibility(View.GONE);

					RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) barcodeImage.getLayoutParams();

					margin.setMargins(0, 0, 0, 0);
					barcodeImage.setLayoutParams(margin);

					if (ecomWalletCardsData.getEcommerceWalletCardsData() != null && ecomWalletCardsData.getEcommerceWalletCardsData().isTMAdded()) {

						if (ecomWalletCardsData.getEcommerceWalletCardsData().isCurrentDate()) {
							generateQRCode(true);
						} else {

							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							scannerBarLyt.setVisibility(View.GONE);
							shimmerFrameLayout.setVisibility(View.GONE);
							barcodeLytCustom.setVisibility(View.VISIBLE);
							barcodeLytCustom.setLayoutParams(params);
						}

					} else {
						generateQRCode(true);
					}
				}
				payBtnLayout.setVisibility(View.GONE);
			}

		}

			// When card editing is disabled, all six form fields are made non-focusable and
			// greyed, and save is hidden, so the two-weight header splits between delete and
			// cancel.
			if (!configResponse.getConfigDict().getSettings().isEditCard()) {
				editHeaderLayout.setWeightSum(2);
				deleteBtn.setGravity(Gravity.CENTER);
				cancelBtn.setGravity(Gravity.CENTER);
				saveBtn.setVisibility(View.GONE);
				cardNumber.setFocusable(false);
				expiryDate.setFocusable(false);
				zipCode.setFocusable(false);
				firstName.setFocusable(false);
				lastName.setFocusable(false);
				cvvNumber.setFocusable(false);
				cardNumber.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
				expiryDate.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
				cardNumber.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
				zipCode.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
				firstName.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
				lastName.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
				cvvNumber.setTextColor(getActivity().getResources().getColor(R.color.wallet_light_text));
			}

			// Card details are rendered by segregation type: 11 and 9 use the card's own expiry,
			// balance and image; 10 reads the nested wallet card data; every other type is treated
			// as a credit card with an editable form.
			if (ecomWalletCardsData != null) {
				if (ecomWalletCardsData.getCardSegrigationType() == 11 || ecomWalletCardsData.getCardSegrigationType() == 9) {
					if (ecomWalletCardsData != null) {
						if (ecomWalletCardsData.getLongDescription() != null && !ecomWalletCardsData.getLongDescription().isEmpty()) {
							cardDescriptionText.setText(ecomWalletCardsData.getLongDescription());
						} else {
							cardDescriptionText.setText(ecomWalletCardsData.getShortDescription());
						}
					} else {
						cardDescriptionText.setVisibility(View.GONE);
					}
					String expDate = "";
					if (ecomWalletCardsData.getExpiryDate() != null && !ecomWalletCardsData.getExpiryDate().equalsIgnoreCase("")) {

						// An expiry without '/' is reformatted through changeDate. An expiry with
						// '/' gives the month from the first part and the last two digits of the
						// last part, so "06/30/2027" becomes "06/27".
						if (!ecomWalletCardsData.getExpiryDate().contains("/")) {
							expDate = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getExpiryDate(), "MM/yy");
						} else {
							String[] spliteStr = ecomWalletCardsData.getExpiryDate().split("/");
							if (spliteStr.length > 1) {
								String year = null;
								// Keeps the last two characters of the year part; a part shorter
								// than two characters, such as "7", is kept whole because of the
								// Math.max guard.
								year = spliteStr[spliteStr.length - 1].substring(Math.max(spliteStr[spliteStr.length - 1].length() - 2, 0));
								String month = spliteStr[0];
								expDate = month + "/" + year;
							}
						}
					}

					// Balance "12.5" becomes the dollar string plus the rounded value; a missing
					// or empty balance shows "NA".
					String balance = ecomWalletCardsData.getBalance();
					String balanceValue = "NA";
					if (balance != null && !balance.equalsIgnoreCase("")) {
						Float bal = Float.parseFloat(balance);

						balanceValue = getActivity().getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(bal);
					}
					// Produces text such as "ID#: 123 | Exp 06/27 | <balance>", dropping the ID
					// part when there is no player id.
					if (ecomWalletCardsData.getPlayerId() != null) {
						fullViewCardDetailTxt.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expDate + " | " + balanceValue);
						cardValidity.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expDate + " | " + balanceValue);
					} else {
						fullViewCardDetailTxt.setText("Exp " + expDate + " | " + balanceValue);
						cardValidity.setText("Exp " + expDate + " | " + balanceValue);
					}

					// Image source priority: the largex3 image, then the card image URL, then the
					// bundled "card not available" drawable; genericcard is the placeholder and
					// error image each time.
					if (ecomWalletCardsData != null && ecomWalletCardsData.getImage() != null && ecomWalletCardsData.getImage().getLargex3() != null && !ecomWalletCardsData.getImage().getLargex3().equalsIgnoreCase("")) {
						ImageLoader.load(ecomWalletCardsData.getImage().getLargex3())
								.placeholder(R.drawable.genericcard)
								.error(R.drawable.genericcard)
								.into(originalLayoutCardImage);
						ImageLoader.load(ecomWalletCardsData.getImage().getLargex3())
								.placeholder(R.drawable.genericcard)
								.error(R.drawable.genericcard)
								.into(svCardImage);
					} else {

						if (ecomWalletCardsData != null && ecomWalletCardsData.getCardImage() != null && !ecomWalletCardsData.getCardImage().isEmpty()) {
							ImageLoader.load(ecomWalletCardsData.getCardImage())
										.placeholder(R.drawable.genericcard)
										.error(R.drawable.genericcard)
										.into(originalLayoutCardImage);
							ImageLoader.load(ecomWalletCardsData.getCardImage())
										.placeholder(R.drawable.genericcard)
										.error(R.drawable.genericcard)
										.into(svCardImage);
						} else {
							ImageLoader.load(R.drawable.card_not_available)
										.placeholder(R.drawable.genericcard)
								    	.error(R.drawable.genericcard)
										.into(originalLayoutCardImage);
							ImageLoader.load(R.drawable.card_not_available)
									.placeholder(R.drawable.genericcard)
									.error(R.drawable.genericcard)
									.into(svCardImage);
						}
					}
				} else if (ecomWalletCardsData.getCardSegrigationType() == 10) {

					longDescriptionTxt.setText(ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription());

					if (ecomWalletCardsData != null) {
						cardDescriptionText.setText(ecomWalletCardsData.getEcommerceWalletCardsData().getCardDescription());
					} else {
						cardDescriptionText.setVisibility(View.GONE);
					}

					String expDate = "";
					if (ecomWalletCardsData.getEcommerceWalletCardsData() != null) {

						if (ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate() != null && !ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate().equalsIgnoreCase("")) {

							if (!ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate().contains("/")) {
								expDate = EcommerceWalletUtility.changeDate(ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate(), "MM/yy");
							} else {
								String[] spliteStr = ecomWalletCardsData.getEcommerceWalletCardsData().getExpDate().split("/");
								if (spliteStr.length > 1) {

									String year = null;
									year = spliteStr[spliteStr.length - 1].substring(Math.max(spliteStr[spliteStr.length - 1].length() - 2, 0));

									String month = spliteStr[0];
									expDate = month + "/" + year;
								}
							}
						}
					}
					String balance = ecomWalletCardsData.getEcommerceWalletCardsData().getBalance();
					String balanceValue = "NA";
					if (balance != null && !balance.equalsIgnoreCase("")) {
						Float bal = Float.parseFloat(balance);

						balanceValue = getActivity().getResources().getString(R.string.ecom_dollar) + EcommerceWalletUtility.roundTwoDecimals(bal);
					}
					if (ecomWalletCardsData.getPlayerId() != null) {
						fullViewCardDetailTxt.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expDate + " | " + balanceValue);
						cardValidity.setText("ID#: " + ecomWalletCardsData.getPlayerId() + " | Exp " + expDate + " | " + balanceValue);
					} else {
						// Without a player id, the expiry line is written only when an expiry was
						// found, so a type 10 card without one keeps the text set earlier.
						if (expDate != null && expDate.trim().length() > 0) {
							fullViewCardDetailTxt.setText("Exp " + expDate + " | " + balanceValue);
							cardValidity.setText("Exp " + expDate + " | " + balanceValue);
						}
					}

					if (ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage() != null && !ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage().equalsIgnoreCase("")) {
						ImageLoader.load(ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage())
								.placeholder(R.drawable.genericcard)
								.error(R.drawable.genericcard)
								.into(originalLayoutCardImage);
						ImageLoader.load(ecomWalletCardsData.getEcommerceWalletCardsData().getCardImage())
								.placeholder(R.drawable.genericcard)
								.error(R.drawable.genericcard)
								.into(svCardImage);
					} else {
						ImageLoader.load(R.drawable.card_not_available)
								.placeholder(R.drawable.genericcard)
								.error(R.drawable.genericcard)
								.into(originalLayoutCardImage);
						ImageLoader.load(R.drawable.card_not_available)
								.placeholder(R.drawable.genericcard)
								.error(R.drawable.genericcard)
								.into(svCardImage);
					}

				} else {
					if (ecomWalletCardsData != null) {

						if (ecomWalletCardsData.getLongDescription() != null && !ecomWalletCardsData.getLongDescription().isEmpty()) {
							cardDescriptionText.setText(ecomWalletCardsData.getLongDescription());
						} else {
							cardDescriptionText.setText(ecomWalletCardsData.getShortDescription());
						}
					} else {
						cardDescriptionText.setVisibility(View.GONE);
					}

					// An expiry year of "2027" is cut to "27", giving "*1234 | Exp 06/27"; the
					// same "06/27" fills the edit form, and editCardProcess later expands it back
					// to "2027".
					if (ecomWalletCardsData.getExpYear() != null) {
						String year = ecomWalletCardsData.getExpYear();
						year = year.substring(Math.max(year.length() - 2, 0));
						cardValidity.setText("*" + ecomWalletCardsData.getLast4() + " | Exp " + ecomWalletCardsData.getExpMonth() + "/" + year);
						expiryDate.setText(ecomWalletCardsData.getExpMonth() + "/" + year);
					}
					cardNumber.setText(ecomWalletCardsData.getLast4());
					zipCode.setText(ecomWalletCardsData.getZip());
					firstName.setText(ecomWalletCardsData.getFirstName());
					lastName.setText(ecomWalletCardsData.getLastName());

					// With server images on, name, operator and id come from the card itself.
					// Otherwise the config card list is searched for the card's operator, and the
					// loop stops only once a drawable resource is found, so a later matching entry
					// can still overwrite cardName and cardOperatorId.
					if (getResources().getBoolean(R.bool.wallet_server_images) && ecomWalletCardsData != null && ecomWalletCardsData.getCardImage() != null && !ecomWalletCardsData.getCardImage().trim().isEmpty()) {
						cardName = ecomWalletCardsData.getOperatorName();
						cardOperatorId = ecomWalletCardsData.getOperator();
						cardId = ecomWalletCardsData.getId();

					} else {
						if (configResponse != null && configResponse.getConfigDict().getCreditCards().getItems().size() > 0) {
							for (int i = 0; i < configResponse.getConfigDict().getCreditCards().getItems().size(); i++) {
								if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator().equalsIgnoreCase(ecomWalletCardsData.getOperator())) {
									if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage() != null) {
										if (configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardName().equalsIgnoreCase("AMERICAN_EXPRESS")) {
											// For the card name compared here, the CVV field is
											// limited to 4 characters.
											cvvNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
										}
										int resource = Utility.getResourceId(configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardImage().toLowerCase(),
												getActivity());
										cardName = configResponse.getConfigDict().getCreditCards().getItems().get(i).getCardName();
										cardOperatorId = configResponse.getConfigDict().getCreditCards().getItems().get(i).getOperator();
										cardId = ecomWalletCardsData.getId();
										if (resource > 0) {

											ImageLoader.load(resource)
													.error(R.drawable.genericcard)
													.into(editCardImage);
											ImageLoader.load(resource)
													.error(R.drawable.genericcard)
													.into(editCardBigImage);
											ImageLoader.load(resource)
													.error(R.drawable.genericcard)
													.into(originalLayoutCardImage);

											break;
										}
									}
								}
							}
						}
					}
				}
			}

		if (paymentRequest != null) {

			if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null) {

				for (int i = 0; i < paymentRequest.getEmvPaymentSummary().getPaymentItems().size(); i++) {
					EmvPaymentItem emvPaymentItem = paymentRequest.getEmvPaymentSummary().getPaymentItems().get(i);
					if (emvPaymentItem.getItemTitle().equalsIgnoreCase("Order Total")) {
						total = emvPaymentItem.getAmount();
					}
				}
			}

			// The benefit offer applies only when its first credit-card operator equals the card's
			// numeric operator id. A flat amount wins; otherwise a percentage is applied to the
			// subtotal item, truncated to an int first, so "15.7" becomes 15 and a 40.00 subtotal
			// gives 6.00.
			if (benefitOfferData != null && cardOperatorId != null && cardOperatorId.trim().length() > 0 && benefitOfferData.getCcOperator() != null && benefitOfferData.getCcOperator().get(0) == Integer.parseInt(cardOperatorId)) {

				if (benefitOfferData.getFlatDiscountAmount() > 0) {

					payDiscount = benefitOfferData.getFlatDiscountAmount();
					discountText.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(benefitOfferData.getFlatDiscountAmount()));
					discountFlag = true;

				} else if (benefitOfferData.getPercentDiscountAmount() != null && Double.parseDouble(benefitOfferData.getPercentDiscountAmount()) > 0) {

					int val = (int) Double.parseDouble(benefitOfferData.getPercentDiscountAmount());

					if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {

						for (EmvPaymentItem emvPaymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {
							if (emvPaymentItem.getItemTitle().equalsIgnoreCase(getActivity().getResources().getString(R.string.venue_wallet_sub_total_line_item))) {
								// If several items match the subtotal title, the last one sets
								// payDiscount.
								payDiscount = emvPaymentItem.getAmount() * val / 100.0;
								discountText.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(payDiscount));

							}
						}
					}

					discountFlag = true;
				}
			}

			// Without a benefit discount, a discount string from the app custom data is shown,
			// formatted with the default locale; when none exists, the value column is hidden and
			// the row gives all its weight to the label.
			if (!discountFlag) {

				if (this.paymentRequest.getAppCustomData() != null && this.paymentRequest.getAppCustomData().getDiscount() != null && !this.paymentRequest.getAppCustomData().getDiscount().equalsIgnoreCase("")) {

					discountText.setText(" $" + String.format("%.2f", Double.parseDouble(this.paymentRequest.getAppCustomData().getDiscount())));

				} else {
					discountLayout.setWeightSum(1);
					discountValueLayout.setVisibility(View.GONE);
				}
			}

			// The initial label is the total minus any benefit discount, for example 25.00 - 5.00
			// shown as 20.00; a zero discount shows the total itself.
			if (paymentRequest.getEmvOrderDetails().getTotalAmount() != null && paymentRequest.getEmvOrderDetails().getTotalAmount() >= 0) {

				if (payDiscount >= 0) {
					swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
				} else {
					if (VenueWalletManager.getInstance(getActivity()).getUsedOfferings() == null || (VenueWalletManager.getInstance(getActivity()).getUsedOfferings()).length <= 0) {
						swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
					}
				}
			}
		}

		// Empty text collapses the editor back into the label and hides the close icon and
		// keyboard. A chip click clears the editor this way.
		tipAmountEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();
				if (str.length() > 0) {
					if (!str.contains("$")) {
						str = str.replace("$", "");
					}
					if (str.length() == 1 && str.contains("$")) {
						tipAmountEditText.setText("");
						tipAmountEditText.setVisibility(View.GONE);
						dollarText.setVisibility(View.GONE);
						tipAmountTextView.setVisibility(View.VISIBLE);
					}
					// Keeps the cursor after the last character so typed digits always append.
					tipAmountEditText.setSelection(tipAmountEditText.getText().length());
				} else {
					tipAmountEditText.setVisibility(View.GONE);
					dollarText.setVisibility(View.GONE);
					tipAmountTextView.setVisibility(View.VISIBLE);
					tipCloseIcon.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Reformats whatever was typed into a fixed two-decimal amount: strip everything
				// but digits, drop leading zeros down to three digits, left-pad to three, then put
				// the separator before the last two. Typing "1" after "0.00" gives "0001", then
				// "001", then "0.01". Deleting from "1.23" gives "1.2", then "012", then "0.12".
				// regex.toString() hands the raw pattern to String.matches. setText re-enters this
				// watcher, but setText runs only when the result differs, so the nested call
				// leaves it alone.
				if (!s.toString().matches(regex.toString()) || s.toString().matches(regexPaste.toString())) {
					String userInput = s.toString().replaceAll("[^\\d]", "");
					StringBuilder cashAmountBuilder = new StringBuilder(userInput);

					while (cashAmountBuilder.length() > 3 && cashAmountBuilder.charAt(0) == '0') {
						cashAmountBuilder.deleteCharAt(0);
					}
					while (cashAmountBuilder.length() < 3) {
						cashAmountBuilder.insert(0, '0');
					}

					cashAmountBuilder.insert(cashAmountBuilder.length() - 2, sep);

					if (!cashAmountBuilder.toString().equals(s.toString())) {
						tipAmountEditText.setText(cashAmountBuilder.toString());
					}
				}

				// Setting text moves the cursor, so it is put back at the end after every change.
				// Clearing the field with setText("") ends as "0.00": the empty string is padded
				// to "000" and then gets the separator.
				tipAmountEditText.setSelection(tipAmountEditText.getText().length());
			}
		});

		// Done with a non-zero tip collapses the editor into a tip label and adds the tip to the
		// slider total; Done with "0.00" restores the plain total and the prompt. Only
		// IME_ACTION_DONE is consumed, so other editor actions keep their default handling.
		tipAmountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Wallet Custom Tip");

				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (tipAmountEditText.getText() != null && !tipAmountEditText.getText().toString().equalsIgnoreCase("0" + sep + "00")) {

						tipCloseIcon.setVisibility(View.VISIBLE);
						if(cartFlag) {
							payBtnLayout.setVisibility(View.VISIBLE);
						}
						if (payDiscount > 0) {
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount + Double.parseDouble(tipAmountEditText.getText().toString().replace(sep, '.'))));
						} else {
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() + Double.parseDouble(tipAmountEditText.getText().toString().replace(sep, '.'))));
						}
						tipAmountEditText.setVisibility(View.GONE);
						dollarText.setVisibility(View.GONE);
						tipAmountTextView.setText(" $" + EcommerceWalletUtility.roundTwoDecimals(Double.parseDouble(tipAmountEditText.getText().toString().replace(sep, '.'))));
						tipAmountTextView.setVisibility(View.VISIBLE);
						tipAmountTextView.setTextSize(17);
						// The empty listener replaces the one from setTipEditTextAction, so
						// tapping the tip label does nothing until setCustomTip reinstalls it via
						// the close icon or a zero tip.
						tipAmountTextView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});

						InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					} else {
						if (payDiscount > 0) {
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
						} else {
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
						}
						setCustomTip();
					}

					handled = true;
				}
				return handled;
			}
		});

		// The close icon drops a typed tip from the slider total and brings back the prompt; the
		// editor's text itself is left as it was.
		tipCloseIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (payDiscount > 0) {
					swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
				} else {
					swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
				}
				setCustomTip();
			}
		});

		// Header styling runs only when the hosting activity has the shared header layout.
		RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
		if (headerLayout != null) {
			headerHandling(false);
		}

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

				// Saves the system brightness, which is on a 0 to 255 scale. onDestroyView
				// converts it to a percentage to restore the window brightness.
				curBrightnessValue = Settings.System.getInt(Objects.requireNonNull(getActivity()).getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		// These card fields run after the type-specific rendering above, so a non-null
		// getCardExpiryDate overwrites the validity text set there.
		if (ecomWalletCardsData != null) {

			if (ecomWalletCardsData.getCardName() != null) {
				cardTextView.setText(ecomWalletCardsData.getCardName());
			}

			if (ecomWalletCardsData.getCardExpiryDate() != null) {
				cardValidity.setText(ecomWalletCardsData.getCardExpiryDate());
			}

			if (ecomWalletCardsData.getCardBalance() != null) {

				// A balance of "$10.00\n2 tickets" puts the first line in the balance view and the
				// second in the secondary text; a balance without a newline goes in whole.
				if (ecomWalletCardsData.getCardBalance().contains("\n")) {
					String[] balance = ecomWalletCardsData.getCardBalance().split("\n");
					if (balance.length > 1) {
						cardBalance.setText(balance[0]);
						cardBalanceSTMText.setText(balance[1]);
					} else {
						cardBalance.setText(balance[0]);
					}
				} else {
					cardBalance.setText(ecomWalletCardsData.getCardBalance());
				}
			}

			// The edit image prefers a bundled resource id, then the card image URL, then the "not
			// available" drawable; the big edit image and the card image follow the URL only when
			// server images are enabled.
			if (ecomWalletCardsData.getResourceID() > 0) {
				ImageLoader.load(ecomWalletCardsData.getResourceID())
						.error(R.drawable.genericcard)
						.into(editCardImage);
			} else if (ecomWalletCardsData.getCardImage() != null) {
				ImageLoader.load(ecomWalletCardsData.getCardImage())
						.error(R.drawable.genericcard)
						.into(editCardImage);

				if (getResources().getBoolean(R.bool.wallet_server_images)) {

					if (ecomWalletCardsData != null && ecomWalletCardsData.getCardImage() != null && !ecomWalletCardsData.getCardImage().trim().isEmpty()) {
						ImageLoader.load(ecomWalletCardsData.getCardImage())
								.error(R.drawable.genericcard)
								.into(editCardBigImage);
						ImageLoader.load(ecomWalletCardsData.getCardImage())
								.error(R.drawable.genericcard)
								.into(originalLayoutCardImage);
					}
				}
			} else {
				ImageLoader.load(R.drawable.card_not_available)
						.error(R.drawable.genericcard)
						.into(editCardImage);
			}
			// Delete is offered for credit cards and for segregation type 2; every other card
			// hides it.
			if (ecomWalletCardsData.isCreditCard()) {
				deleteBtn.setVisibility(View.VISIBLE);

			} else {

				if (ecomWalletCardsData.getCardSegrigationType() == 2) {
					deleteBtn.setVisibility(View.VISIBLE);
				} else {
					deleteBtn.setVisibility(View.GONE);
				}

			}

		}


		// Only the end of the completion animation starts payment; the other slider callbacks only
		// print to the console.
		swipeToPayView.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
			@Override
			public void onSlideComplete(SlideToActView slideToActView) {
				System.out.println("Robin on slide completed");

			}
		});

		swipeToPayView.setOnSlideUserFailedListener(new SlideToActView.OnSlideUserFailedListener() {
			@Override
			public void onSlideFailed(SlideToActView slideToActView, boolean b) {
				System.out.println("Robin on slide failed");
			}
		});



		swipeToPayView.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {

			@Override
			public void onSlideCompleteAnimationStarted(SlideToActView slideToActView, float v) {
				System.out.println("Robin on slide onSlideCompleteAnimationStarted");
			}

			@Override
			public void onSlideCompleteAnimationEnded(SlideToActView slideToActView) {
				System.out.println("Robin on slide onSlideCompleteAnimationEnded");
				// Payment begins after the thumb has visibly finished, and callBackSwipe resets
				// the slider itself on paths that fail.
				callBackSwipe();
			}

			@Override
			public void onSlideResetAnimationStarted(SlideToActView slideToActView) {
				System.out.println("Robin on slide onSlideResetAnimationStarted");
			}

			@Override
			public void onSlideResetAnimationEnded(SlideToActView slideToActView) {
				System.out.println("Robin on slide onSlideResetAnimationEnded");
			}
		});

		swipeToPayView.setOnSlideResetListener(new SlideToActView.OnSlideResetListener() {
			@Override
			public void onSlideReset(SlideToActView slideToActView) {
				System.out.println("Robin on slide onSlideReset");
			}
		});

	}

	/**
	 * Returns the tip area to its prompt state: the label shows the enter-tip text at 14sp, the
	 * editor and close icon are hidden, and the label's tap-to-edit listener is reinstalled.
	 */
	private void setCustomTip() {
		if (cartFlag) {
			payBtnLayout.setVisibility(View.VISIBLE);
		}
		tipAmountTextView.setText(getResources().getString(R.string.order_enter_tip));
		tipAmountTextView.setTextSize(14);
		tipAmountEditText.setVisibility(View.GONE);
		dollarText.setVisibility(View.GONE);
		tipAmountTextView.setVisibility(View.VISIBLE);
		tipCloseIcon.setVisibility(View.GONE);
		setTipEditTextAction();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Tapping the tip label opens the editor with the keyboard. In cart mode the pay area is
	 * hidden while typing, and any highlighted chip is restyled as unselected with tipAmount
	 * cleared, so a typed tip replaces the chip tip in callBackSwipe.
	 */
	private void setTipEditTextAction() {
		tipAmountTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Wallet Tip");

				if (cartFlag) {
					payBtnLayout.setVisibility(View.GONE);
				}
				// previousPercentageWindowClicked only becomes non-negative after a chip click,
				// and chips exist only after percentageLayout built these arrays.
				if (previousPercentageWindowClicked != -1) {
					tipAmount = "";
					linearHorizontal[previousPercentageWindowClicked].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_capsule_bg));
					txtLabelArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
					txtValueArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));

				}
				tipAmountEditText.setVisibility(View.VISIBLE);

				dollarText.setVisibility(View.VISIBLE);
				tipAmountTextView.setVisibility(View.GONE);
				tipCloseIcon.setVisibility(View.GONE);
				tipAmountEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(tipAmountEditText, InputMethodManager.SHOW_IMPLICIT);

			}
		});

	}

	/**
	 * Saves the current system brightness and raises this window to 99 percent; it is called after
	 * a QR code loads so the code is easier to scan.
	 */
	private void getCurrentScreenBrightness() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				curBrightnessValue = Settings.System.getInt(Objects.requireNonNull(getActivity()).getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

				changeScreenBrightness(99);
			}
		} catch (Settings.SettingNotFoundException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Takes a percentage and sets the window's brightness fraction, so 99 becomes 0.99; only this
	 * window changes, not the system setting.
	 */
	private void changeScreenBrightness(int screenBrightnessValue) {
		WindowManager.LayoutParams layoutpars = getActivity().getWindow().getAttributes();
		// Apply activitys screen brightness value to the current activitys window.
		layoutpars.screenBrightness = (float) screenBrightnessValue / (float)100;
		// Assign window attributes to the activitys window.
		getActivity().getWindow().setAttributes(layoutpars);
	}

	/**
	 * The header is shown outside cart mode and hidden inside it. Its background comes from the
	 * appearance header image when that name resolves to a drawable, otherwise from the header
	 * color; callers check that the header exists first.
	 */
	void headerHandling(boolean flag) {

		final RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);

		if (!cartFlag) {
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			headerLayout.setVisibility(View.GONE);
		}

		EcomAppearanceConfigHandler obj = new EcomAppearanceConfigHandler(getActivity());
		String headerBGImage = obj.getHeaderBGImage();
		String headerColor = obj.getHeaderColor();

		if (headerBGImage != null) {

			// A header image name that does not resolve to a drawable leaves the background
			// unchanged; the color is used only when no image name is configured.
			int resource = Utility.getResourceId(headerBGImage.toLowerCase(), getActivity());
			if (resource > 0) {
				ImageLoader.load(resource)
						.error(R.drawable.genericcard)
						.into(new ImageTarget() {
							@Override
							public void onBitmapLoaded(final Bitmap bitmap, ImageLoader.LoadedFrom from) {
								// Loaded bitmap is here (bitmap)
								headerLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
							}

							@Override
							public void onBitmapFailed(Exception e, Drawable errorDrawable) {
								Log.d("TAG", "FAILED");
							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {
								Log.d("TAG", "Prepare Load");
							}
						});
			}
		} else {
			if (headerColor != null) {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
				headerLayout.setBackgroundColor(Color.parseColor(headerColor));
			}
		}

	}

	/**
	 * Dispatches the fixed buttons by view id. The pay layout does nothing here because payment is
	 * started by the slider.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.uparrow) {

			if (ecomWalletCardsData.getCardSegrigationType() == 11) {
				// SV Card
				logFwkEvents(getActivity(), "SV Card details screen", "Wallet", "SV Card");
				EcommerceWalletUtility.logScreenViewEvent(getActivity(), "SV Card detail");
			} else {
				// Credit card
				logFwkEvents(getActivity(), "Edit and Delete Card", "Wallet", "Edit and Delete Card");
			}

			viewFullScreen();

		} else if (id == R.id.close_image) {

			hideSoftKeyBoard();

			// In cart mode, close and cancel only shrink the full-screen card view back to its
			// previous height; outside cart mode they leave the screen.
			if (cartFlag) {
				hideFullScreen();
			} else {
				getActivity().onBackPressed();
			}

		} else if (id == R.id.save_btn) {

			hideSoftKeyBoard();
			editCardProcess();

		} else if (id == R.id.cancel_btn) {

			hideSoftKeyBoard();

			if (cartFlag) {
				hideFullScreen();
			} else {
				getActivity().onBackPressed();
			}

		} else if (id == R.id.delete_btn) {

			showDeleteAlertDialog(getActivity().getString(R.string.ecom_delete));

		} else if (id == R.id.swipe_pay_layout) {

		}

	}

	/**
	 * Three paths: ticket orders go to ticketPay, SV product purchases post a review order, and
	 * other orders are checked out only for the Appetize vendor. The slider is hidden at the end
	 * of every submit path.
	 */
	void callBackSwipe() {
		// Ticket orders are recognised from the order type before the SV-product flag is checked,
		// so a ticket order always goes to ticketPay.
		logFwkEvents(getActivity(), "BUTTON_CLICK", "Wallet", "Wallet PAY");
		if (paymentRequest != null && paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.TICKET_ORDER.value) {
			ticketPay();
		} else {
			if (VenueWalletManager.getInstance(getActivity()).isSvProductFlag()) {

				// The overlay lives in the activity layout, and the pay layout is disabled until
				// one of the purchase callbacks turns it back on.
				animationLayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);
						animationLayout.setVisibility(View.VISIBLE);
						payBtnLayout.setEnabled(false);
				EcommerceSVProductReviewOrder svProductReviewOrderRequest = new EcommerceSVProductReviewOrder();

				if(paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getSvProductID() != null) {
					// Integer.parseInt throws NumberFormatException if the product id is not
					// numeric.
					svProductReviewOrderRequest.setSvProduct(Integer.parseInt(paymentRequest.getAppCustomData().getSvProductID()));
				}

				// Selected stored-value cards take precedence; the credit card id is sent only
				// when no SV card was selected.
				if (selectedSVCardList != null && selectedSVCardList.size() > 0) {

					String[] svCardId = new String[selectedSVCardList.size()];

					for (int i = 0; i < selectedSVCardList.size(); i++) {
						svCardId[i] = "" + selectedSVCardList.get(i);
					}

					svProductReviewOrderRequest.setSvCards(svCardId);

				} else if(ecomWalletCardsData != null && ecomWalletCardsData.getId() != null) {
					svProductReviewOrderRequest.setCreditCard(ecomWalletCardsData.getId());
				}


				String identifier;

				// A product identifier held by the manager is reused as the order identifier;
				// otherwise each submit gets a new random UUID.
				if (VenueWalletManager.getInstance(getActivity()).getSvProductIdentifier() != null) {
					identifier = VenueWalletManager.getInstance(getActivity()).getSvProductIdentifier();
					svProductReviewOrderRequest.setOrderIdentifier(identifier);
				} else {
					identifier = UUID.randomUUID().toString();
					svProductReviewOrderRequest.setOrderIdentifier(identifier);

				}

				VzCalendar emp3Calendar = new VzCalendar();
				// Delivery time is now in UTC, formatted as year-month-day hours:minutes:seconds
				// followed by a literal Z.
				String strSubmitTime = emp3Calendar.toString("yyyy-MM-dd HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"));
				svProductReviewOrderRequest.setDeliverAt(strSubmitTime);

				boolean buyForOther = false;

				if(paymentRequest.getAppCustomData() != null) {
					buyForOther = paymentRequest.getAppCustomData().isBuyForOthers();
				}

				// Recipient email, names and note are sent only when the purchase is for someone
				// else, and each only when it is present.
				if (buyForOther) {

					if(paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getEmailAddress() != null) {
						svProductReviewOrderRequest.setEmailRecipient(paymentRequest.getAppCustomData().getEmailAddress());
					}
					if(paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getFirstName() != null) {
						svProductReviewOrderRequest.setRecipientFirstName(paymentRequest.getAppCustomData().getFirstName());
					}
					if(paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getLastName() != null) {
						svProductReviewOrderRequest.setRecipientLastName(paymentRequest.getAppCustomData().getLastName());
					}
					if(paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getNote() != null) {
						svProductReviewOrderRequest.setUserMessage(paymentRequest.getAppCustomData().getNote());
					}
				}

				Gson gson_productVC = new Gson();
				String reviewOrderSVProductRequest = gson_productVC.toJson(svProductReviewOrderRequest);

				VenueWalletManager.getInstance(getActivity()).svProductPurchase(reviewOrderSVProductRequest, buyForOther, new EcommerceSVProductPurchaseNotifier() {
					@Override
					public void onEcommerceSVProductPurchaseSuccess(String response) {
						Logger.d("", "");
						animationLayout.setVisibility(View.GONE);
						payBtnLayout.setEnabled(true);

						// The activity stored for the SV product flow is finished and its
						// reference cleared before the confirmation fragment is shown.
						if (VenueWalletManager.getInstance(getActivity()).getSvProductContext() != null) {
							((Activity) VenueWalletManager.getInstance(getActivity()).getSvProductContext()).finish();
							VenueWalletManager.getInstance(getActivity()).setSvProductContext(null);
						}

						Gson gson = new Gson();
						EcommerceSVProductResponse ecSVPurchaseResponse = gson.fromJson(response, EcommerceSVProductResponse.class);

						if (ecSVPurchaseResponse != null) {
							makeConfirmationData(ecSVPurchaseResponse);
						} else {
							animationLayout.setVisibility(View.GONE);
						}


					}

					@Override
					public void onEcommerceSVProductPurchaseFailure() {
						Logger.d("", "");
						animationLayout.setVisibility(View.GONE);
						payBtnLayout.setEnabled(true);
						swipeToPayView.resetSlider();
						showAlertDialog();
					}

					@Override
					public void onEcommerceSVProductPurchaseFailure(EcomReviewError error) {
						Logger.d("", "");
						animationLayout.setVisibility(View.GONE);
						payBtnLayout.setEnabled(true);
						swipeToPayView.resetSlider();
						showAlertDialog();
					}
				});
			} else {
				// Cart checkout runs only for the one order vendor value checked here; every other
				// vendor resets the slider and returns before the slider is hidden.
				if (paymentRequest != null && paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getOrderVendor() == EmvOrderVendor.APPETIZE.value) {

					String tip;

					// With no chip selected, the tip is read from whichever tip view is visible.
					// Only text that carries '$' keeps its number: the label " $3.5" becomes "
					// 3.5", while the prompt, which has no '$', becomes "0.0".
					if (tipAmount.equalsIgnoreCase("")) {

						if (tipAmountEditText.getVisibility() == View.VISIBLE) {
							tipAmount = tipAmountEditText.getText().toString();

						} else {
							tipAmount = tipAmountTextView.getText().toString();
						}

						hideKeyboard();

						if (tipAmount.contains("$")) {
							tipAmount = tipAmount.replace("$", "");
						} else {
							tipAmount = "0.0";
						}

						if (tipAmount.length() > 0) {
							tip = tipAmount;
						} else {
							tip = "0.0";
						}

					} else {
						// A chip tip drops its first character, so "$7.20" is sent as "7.20".
						tip = tipAmount.substring(1);
					}

					int[] selectedOfferingsIds = VenueWalletManager.getInstance(getActivity()).getUsedOfferings();

					CheckoutRequestData tiptoOrderRequst = new CheckoutRequestData();

					if (selectedOfferingsIds != null && selectedOfferingsIds.length > 0) {

						String[] offeringId = new String[selectedOfferingsIds.length];

						for (int i = 0; i < selectedOfferingsIds.length; i++) {
							offeringId[i] = "" + selectedOfferingsIds[i];
						}

						tiptoOrderRequst.setOfferings(offeringId);
					}

					// Used offerings are merged with coupon offerings only when both exist; with
					// only coupon offerings, those alone are sent.
					if (tiptoOrderRequst.getOfferings() != null && tiptoOrderRequst.getOfferings().length > 0) {
						if (couponOfferingList != null && couponOfferingList.size() > 0) {
							String[] couonOfferingId = new String[couponOfferingList.size() + tiptoOrderRequst.getOfferings().length];

							for (int i = 0; i < couponOfferingList.size(); i++) {
								couonOfferingId[i] = "" + couponOfferingList.get(i);
							}

							// Used offerings follow the coupon offerings in the merged array
							for (int i = 0; i < tiptoOrderRequst.getOfferings().length; i++) {
								couonOfferingId[couponOfferingList.size() + i] = "" + tiptoOrderRequst.getOfferings()[i];
							}
							tiptoOrderRequst.setOfferings(couonOfferingId);
						}

					} else if (couponOfferingList != null && couponOfferingList.size() > 0) {

						String[] couonOfferingId = new String[couponOfferingList.size()];

						for (int i = 0; i < couponOfferingList.size(); i++) {
							couonOfferingId[i] = "" + couponOfferingList.get(i);
						}
						tiptoOrderRequst.setOfferings(couonOfferingId);
					}

					// A benefit card of segregation type 9 replaces the offerings built above with
					// its own id.
					if (ecomWalletCardsData != null && ecomWalletCardsData.getCardSegrigationType() == 9) {
						String[] benefitCard = new String[1];
						benefitCard[0] = "" + ecomWalletCardsData.getId();

						tiptoOrderRequst.setOfferings(benefitCard);
					}

					// Coupon tokens win over plain coupons; only one of the two lists is sent.
					if (couponTokenList != null && couponTokenList.size() > 0) {
						String[] couponToken = new String[couponTokenList.size()];

						for (int i = 0; i < couponTokenList.size(); i++) {
							couponToken[i] = "" + couponTokenList.get(i);
						}
						tiptoOrderRequst.setCoupons(couponToken);
					} else if(couponList != null && couponList.size() > 0) {
						String[] couponToken = new String[couponList.size()];

						for (int i = 0; i < couponList.size(); i++) {
							couponToken[i] = "" + couponList.get(i);
						}
						tiptoOrderRequst.setCoupons(couponToken);
					}

					if (selectedSVCardList != null && selectedSVCardList.size() > 0) {

						String[] scardOfferingId = new String[selectedSVCardList.size()];
						for (int i = 0; i < selectedSVCardList.size(); i++) {
							scardOfferingId[i] = "" + selectedSVCardList.get(i);
						}
						tiptoOrderRequst.setSvCards(scardOfferingId);
					}

					if (selectedCreditDebitCardId != null && selectedCreditDebitCardId.length() > 0) {
						CheckoutCreditCardData creditDebitcard = new CheckoutCreditCardData();
						creditDebitcard.setId("" + selectedCreditDebitCardId);
						tiptoOrderRequst.setCreditCard(creditDebitcard);
					}

					if (paymentRequest != null && paymentRequest.getAppCustomData() != null && paymentRequest.getAppCustomData().getPhoneNumber() != null && paymentRequest.getAppCustomData().getPhoneNumber().length() > 0) {
						tiptoOrderRequst.setPhone(paymentRequest.getAppCustomData().getPhoneNumber());
					}

					tiptoOrderRequst.setTip(tip);

					Gson gson = new Gson();
					String orderNowRequest = gson.toJson(tiptoOrderRequst);

					animationLayout = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);

					animationLayout.setVisibility(View.VISIBLE);
					payBtnLayout.setEnabled(false);

					// Cart id and location id come from the request; getAppCustomData is
					// dereferenced here without a check. Every outcome is forwarded to the static
					// authorize-pay notifier and the activity is finished; only an authorize error
					// also resets the slider first.
					VenueWalletManager.getInstance(getActivity()).checkoutOrderPay(paymentRequest.getEmvOrderDetails().getCartID(), paymentRequest.getAppCustomData().getLocationId(), orderNowRequest, new EcommerceWalletAuthorizePayNotifier() {
						@Override
						public void onPaySuccess(String msg) {

							animationLayout.setVisibility(View.GONE);
							payBtnLayout.setEnabled(true);
							VenueWalletManager.walletAuthorizePayNotifier.onPaySuccess(msg);

							if (getActivity() != null) {
								getActivity().finish();
							}
						}

						@Override
						public void onPayFailure(String msg) {

							animationLayout.setVisibility(View.GONE);
							payBtnLayout.setEnabled(true);
							VenueWalletManager.walletAuthorizePayNotifier.onPayFailure(msg);

							if (getActivity() != null) {
								getActivity().finish();
							}
						}

						@Override
						public void onWalletClosed(int receipt) {
							animationLayout.setVisibility(View.GONE);
							payBtnLayout.setEnabled(true);
							VenueWalletManager.walletAuthorizePayNotifier.onWalletClosed(receipt);

							if (getActivity() != null) {
								getActivity().finish();
							}
						}

						@Override
						public void onAuthorizeError(PayError errorResposne) {
							animationLayout.setVisibility(View.GONE);
							payBtnLayout.setEnabled(true);
							swipeToPayView.resetSlider();
							VenueWalletManager.walletAuthorizePayNotifier.onAuthorizeError(errorResposne);

							if (getActivity() != null) {
								getActivity().finish();
							}

						}
					});
				} else {
					swipeToPayView.resetSlider();
					return;
				}
			}
		}
		// Hidden after any submit path; a pre-auth error shows it again.
		swipeToPayView.setVisibility(View.GONE);



	}

	/**
	 * Hides the keyboard using the fragment root's window token, so it works even when no view has
	 * focus.
	 */
	private void hideSoftKeyBoard() {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Grows the card layout to the full parent height over 400 ms; expand's end listener then
	 * swaps in the detail or edit views.
	 */
	void viewFullScreen() {

		expand(originalBottomUpLayout, 400, parentLayout.getHeight());

		RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);

		if (headerLayout != null) {
			headerHandling(true);
		}

	}

	/**
	 * Shrinks the card layout back to previousHeight over 800 ms; collapse's end listener hides
	 * the edit layout and shows the card layout again.
	 */
	void hideFullScreen() {

		collapse(originalBottomUpLayout, 800, previousHeight);

		RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);

		if (headerLayout != null) {
			headerHandling(false);
		}

	}

	/**
	 * Deletes the card through the manager. On success, the cached config is cleared and the
	 * credit card list is marked changed before the detached check, so the wallet reloads even if
	 * this fragment is gone; the true flag makes the dialog navigate away.
	 */
	void deleteCardProcess() {

		EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Delete Card");
		logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");
		progressBar.setVisibility(View.VISIBLE);

		VenueWalletManager.getInstance(getActivity()).getWalletDeleteCard(getActivity(), ecomWalletCardsData.getId(), new VenueWalletAddCardNotifier() {
			@Override
			public void onAddCardSuccess(String msg) {
				VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
				VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
				if (getActivity() == null)
					return;
				progressBar.setVisibility(View.GONE);
				showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
			}

			@Override
			public void onAddCardsFailure() {
				progressBar.setVisibility(View.GONE);
				showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
			}

			@Override
			public void getRefreshTokenFailure(String msg) {
				progressBar.setVisibility(View.GONE);
				Utility.showAlertDialog(getActivity(), msg);
			}
		});

	}

	/**
	 * Expiry "6/7" becomes month "06" and year "2007", and "06/27" becomes "06/2027". cardExpires
	 * starts true, so an expiry without exactly one '/' such as "0627" is treated as expired and
	 * shows the expiry message once the other fields pass.
	 */
	void editCardProcess() {

		String expiryDateStr = expiryDate.getText().toString();
		String expiry_month = "", expiry_year = "";
		boolean cardExpires = true;

		if (!expiryDateStr.equalsIgnoreCase("")) {
			String[] ExpMonthYear = expiryDateStr.split("/");
			if (ExpMonthYear != null && ExpMonthYear.length == 2) {
				if (ExpMonthYear[0].length() == 1) {
					ExpMonthYear[0] = "0" + ExpMonthYear[0];
				}
				if (ExpMonthYear[1].length() == 1) {
					ExpMonthYear[1] = "0" + ExpMonthYear[1];
				}
				ExpMonthYear[1] = "20" + ExpMonthYear[1];

				expiry_month = ExpMonthYear[0];
				expiry_year = ExpMonthYear[1];

				String expdate = expiry_month + "/" + expiry_year;
				cardExpires = EcommerceWalletUtility.isCardExpired(expdate);
			}
		}

		progressBar.setVisibility(View.VISIBLE);

		EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Edit Card");
		logFwkEvents(getActivity(), "Card List", "Wallet", "Edit");

		Utility utility = new Utility();

		// Fields are checked in order: card number, expiry, first name, last name, then expiry
		// validity; only the first failure is reported and the progress bar is hidden each time.
		if (!cardNumber.getText().toString().equals("") && cardNumber.getText().toString().length() != 0) {

			if (!expiryDate.getText().toString().equals("") && expiryDate.getText().toString().length() != 0) {

				if (!firstName.getText().toString().equals("") && firstName.getText().toString().length() != 0) {

					if (!lastName.getText().toString().equals("") && lastName.getText().toString().length() != 0) {
						if (cardExpires) {
							utility.showInfoDialog(getResources().getString(R.string.ecom_expiry_data), getActivity());
							progressBar.setVisibility(View.GONE);
						} else {

							// City, state and address are always sent as the literal "default";
							// only CVV, names, zip and the expanded month and year come from the
							// form.
							HashMap<String, Object> editCardRequest = new HashMap<>();
							editCardRequest.put("cvv", cvvNumber.getText().toString());
							editCardRequest.put("first_name", firstName.getText().toString());
							editCardRequest.put("last_name", lastName.getText().toString());
							editCardRequest.put("city", "default");
							editCardRequest.put("state", "default");
							editCardRequest.put("address", "default");
							editCardRequest.put("zip", zipCode.getText().toString());
							editCardRequest.put("exp_month", expiry_month);
							editCardRequest.put("exp_year", expiry_year);

							VenueWalletManager.getInstance(getActivity()).getWalletUpdateCard(getActivity(), ecomWalletCardsData.getId(), editCardRequest, new VenueWalletAddCardNotifier() {
								@Override
								public void onAddCardSuccess(String msg) {
									progressBar.setVisibility(View.GONE);
									VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
									VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
									showInfoDialog(getString(R.string.venue_wallet_edit_card_successful_msg), true, 0);
								}

								@Override
								public void onAddCardsFailure() {
									progressBar.setVisibility(View.GONE);
									showInfoDialog(getString(R.string.venue_wallet_edit_card_unsuccessful_msg), false, 0);
								}

								@Override
								public void getRefreshTokenFailure(String msg) {
									progressBar.setVisibility(View.GONE);
									Utility.showAlertDialog(getActivity(), msg);
								}
							});
						}

					} else {
						utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
						progressBar.setVisibility(View.GONE);
					}

				} else {
					progressBar.setVisibility(View.GONE);
					utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
				}

			} else {
				utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_expirydate), getActivity());
				progressBar.setVisibility(View.GONE);
			}

		} else {
			utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_cardnumber), getActivity());
			progressBar.setVisibility(View.GONE);
		}


	}

	/**
	 * Shows a modal OK dialog. On OK, a payment success message builds a checkout response for the
	 * pay notifier; otherwise a true flag reports failure. A true flag then finishes the activity
	 * for receipt code 1, or refreshes the wallet fragment and goes back in cart mode, or just
	 * goes back.
	 */
	private void showInfoDialog(String msg, boolean flag, int receiptCode) {

		if (getActivity() == null) {
			return;
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		alertDialogBuilder.setTitle("");

		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				logFwkEvents(getActivity(), "Wallet Alert Ok Button Clicked", "Wallet", "Wallet Add");

				dialogInterface.dismiss();

				if (msg.equalsIgnoreCase(getString(R.string.emwallet_payment_success_message))) {

					if (VenueWalletManager.walletPayNotifier != null) {

						PayCheckoutResponse payCheckoutResponse = new PayCheckoutResponse();
						ExternalPaymentData externalPaymentData = new ExternalPaymentData();
						externalPaymentData.setExternalPaymentId(checkOutResponse.getIdentifier());
						externalPaymentData.setExternalPaymentObject(checkOutResponse.getValidationHmacToken());
						ArrayList<ExternalPayment> externalPayments = new ArrayList<>();
						ExternalPayment externalPayment = new ExternalPayment();

						externalPayment.setPaymentMethod(getResources().getString(R.string.ecom_external_payment));
						// Both strings are parsed as floats: total "25.00" and tip "3.00" give a
						// paid amount of 22.0. Float.parseFloat throws NumberFormatException for
						// an empty string.
						externalPayment.setTipAmount(Float.parseFloat(tipValue));
						externalPayment.setPaidAmount(Float.parseFloat(totalAmount)-Float.parseFloat(tipValue));
						externalPayment.setTenderType(cardName);

						// The tender label is set only for the gift card and points card names;
						// other card names leave it unset.
						if(cardName.equalsIgnoreCase(getResources().getString(R.string.ecomm_wallet_gift_card))) {
							externalPayment.setTenderLabel(getResources().getString(R.string.ecomm_wallet_comp_card_display_label));
						} else if(cardName.equalsIgnoreCase(getResources().getString(R.string.ecomm_wallet_points_card))) {
							externalPayment.setTenderLabel(getResources().getString(R.string.ecomm_wallet_points_card_display_label));
						}

						externalPayments.add(externalPayment);
						externalPaymentData.setPayments(externalPayments);
						payCheckoutResponse.setExternalPaymentData(externalPaymentData);
						VenueWalletManager.walletPayNotifier.onPaySuccess(payCheckoutResponse);
					}

				} else {

					if (VenueWalletManager.walletPayNotifier != null && flag) {
						VenueWalletManager.walletPayNotifier.onPayFailure();
					}
				}

				if (flag) {
					if (receiptCode == 1) {
						getActivity().finish();
						return;
					}

					if (cartFlag) {
						// Detaching and reattaching the wallet fragment recreates its view so the
						// changed card list is shown; "wallet_details" is tried before
						// "normal_wallet".
						Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("wallet_details");
						Fragment fragNormalWallet = getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
						if (frag != null) {
							FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
							fragmentTransaction.detach(frag);
							fragmentTransaction.attach(frag);
							fragmentTransaction.commit();
						} else if (fragNormalWallet != null) {
							FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
							fragmentTransaction.detach(fragNormalWallet);
							fragmentTransaction.attach(fragNormalWallet);
							fragmentTransaction.commit();
						}

						// Any exception from onBackPressed is swallowed, so the dialog closes even
						// if going back fails.
						try {
							getActivity().onBackPressed();
						} catch (Exception e) {

						}

					} else {
						getActivity().onBackPressed();

					}
				}
			}
		});

		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Builds one clickable chip per tip amount in ecom_tip_lyt and sets cartFlag to true.
	 * Percentage chips show a percent label above the dollar value; flat chips show the dollar
	 * value only.
	 */
	void percentageLayout(String[] tipArr, String[] percentArr, boolean percentageFlag) {

		int countVal = tipArr.length;
		cartFlag = true;

		ecomButtonLayout = (LinearLayout) view.findViewById(R.id.ecom_tip_lyt);

		linearHorizontal = new LinearLayout[countVal];
		txtLabelArr = new TextView[countVal];
		txtValueArr = new TextView[countVal];

		for (int i = 0; i < countVal; i++) {

			linearHorizontal[i] = new LinearLayout(getContext());
			linearHorizontal[i].setOrientation(LinearLayout.VERTICAL);
			// Each chip gets equal weight 1 and zero width, so chips share the row width; margins
			// and padding are raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			linearHorizontal[i].setLayoutParams(params);
			((LinearLayout.LayoutParams) linearHorizontal[i].getLayoutParams()).setMargins(36, 10, 36, 9);
			linearHorizontal[i].setPadding(10, 10, 10, 10);
			linearHorizontal[i].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_capsule_bg));
			linearHorizontal[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

			linearHorizontal[i].setId(i);
			linearHorizontal[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickView) {

					logFwkEvents(getActivity(), "Tip selection", "Wallet", "tip amount selection");

					int btnId = clickView.getId();

					// Chip ids are their indexes, so btnId indexes straight into the three arrays;
					// the clamp maps any negative id to the first chip.
					if (btnId < 0) {
						btnId = 0;
					}

					linearHorizontal[btnId].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_selected_capusle_bg));
					// The selected chip is tinted with the config primary color when one is set,
					// otherwise the branding color decides the text; text is white on dark colors
					// and black on light ones.
					if (VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null && VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0) {
						linearHorizontal[btnId].getBackground().setColorFilter(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

						if (EcommerceWalletUtility.isColorDark(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()))) {
							txtLabelArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
							txtValueArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
						} else {
							txtLabelArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
							txtValueArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
						}

					} else {
						if (EcommerceWalletUtility.isColorDark(getResources().getColor(R.color.mobileordering_branding_color))) {
							txtLabelArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
							txtValueArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_white));
						} else {
							txtLabelArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
							txtValueArr[btnId].setTextColor(getContext().getResources().getColor(R.color.ecom_wallet_black));
						}
					}

					tipAmount = txtValueArr[btnId].getText().toString();

					// The slider shows total minus discount plus the chip tip: a chip "$7.20" on a
					// 40.00 total with no discount gives 47.20.
					if (payDiscount > 0) {
						String value = "0.0";
						if (tipAmount.contains("$")) {
							value = tipAmount.replace("$", "");
						}

						swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount + Double.parseDouble(value)));
					} else {
						String value = "0.0";
						if (tipAmount.contains("$")) {
							value = tipAmount.replace("$", "");
						}
						swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() + Double.parseDouble(value)));
					}
					// Clearing the editor triggers its watcher, which hides it and leaves "0.00"
					// in it; setCustomTip then shows the prompt label so a typed tip can still be
					// entered.
					tipAmountEditText.setText("");
					tipEditTextLayout.setVisibility(View.GONE);
					setCustomTip();
					InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					if (previousPercentageWindowClicked == (countVal - 1)) {
						tipAmountEditText.setText("");
						tipEditTextLayout.setVisibility(View.GONE);
						imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}

					// Adds the edit row's current measured height on every chip click, so repeated
					// clicks keep raising the height that hideFullScreen collapses to.
					previousHeight = previousHeight + tipEditTextLayout.getMeasuredHeight();

					// The previous chip is restyled after the new one was highlighted, so clicking
					// the selected chip again paints it back as unselected, and the branch below
					// clears the tip and restores the plain total.
					if (previousPercentageWindowClicked != -1) {
						linearHorizontal[previousPercentageWindowClicked].setBackground(getContext().getResources().getDrawable(R.drawable.ecom_order_tip_capsule_bg));
						txtLabelArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
						txtValueArr[previousPercentageWindowClicked].setTextColor(getContext().getResources().getColor(R.color.ecom_addtip_bg));
					}

					if (previousPercentageWindowClicked == btnId) {
						tipAmount = "";
						previousPercentageWindowClicked = -1;
						if (payDiscount > 0) {
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount() - payDiscount));
						} else {
							swipeToPayView.setText(getResources().getString(R.string.ecom_oneswipe_pay) + " |  $" + EcommerceWalletUtility.roundTwoDecimals(paymentRequest.getEmvOrderDetails().getTotalAmount()));
						}
					} else {
						previousPercentageWindowClicked = btnId;
					}
				}
			});

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			txtLabelArr[i] = new TextView(getContext());
			params1.setMargins(0, 0, 0, -8);
			txtLabelArr[i].setTextColor(getContext().getResources().getColor(R.color.ecom_order_item_text_color));
			txtLabelArr[i].setLayoutParams(params1);
			txtLabelArr[i].setAllCaps(false);

			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			txtValueArr[i] = new TextView(getContext());
			txtValueArr[i].setTextColor(getContext().getResources().getColor(R.color.ecom_order_item_text_color));
			txtValueArr[i].setLayoutParams(params2);
			txtValueArr[i].setAllCaps(false);

			String totalPrice = "";
			String priceVal = "";
			configResponse.getConfigDict().getTipsPercentage();

			if (paymentRequest.getEmvOrderDetails() != null && paymentRequest.getEmvOrderDetails().getTotalAmount() != null && paymentRequest.getEmvOrderDetails().getTotalAmount() != 0) {
				totalPrice = String.valueOf(paymentRequest.getEmvOrderDetails().getTotalAmount());
			}

			// A percent option "15" becomes the label "15%", while "15%" is kept as is; flat
			// options get an empty label that is never added to the chip.
			if (percentageFlag) {
				if (percentArr[i].endsWith("%")) {
					priceVal = percentArr[i];
				} else {
					priceVal = percentArr[i] + "%";
				}
			} else {
				priceVal = "";
			}

			txtLabelArr[i].setText(priceVal);
			txtValueArr[i].setText("$" + tipArr[i]);

			if (percentageFlag) {
				linearHorizontal[i].addView(txtLabelArr[i]);
			}
			linearHorizontal[i].addView(txtValueArr[i]);
			ecomButtonLayout.addView(linearHorizontal[i]);
		}

		// The weight sum is the config's tip percentage count, not countVal, so chips fill the row
		// fully only when the two counts agree.
		ecomButtonLayout.setWeightSum(count);
	}

	/**
	 * Example: totalPrice "40.0" and percent "18" give 40.0 * 18 / 100 = 7.2, cast to float and
	 * rounded with roundTwoDecimals.
	 */
	private String getPercentageTotalPrice(String totalPrice, String percent) {
		return EcommerceWalletUtility.roundTwoDecimals((float) ((Double.parseDouble(totalPrice) * Double.parseDouble(percent)) / 100));
	}

	/**
	 * Records the starting height in prevHeight for collapse, then animates the layout's height to
	 * targetHeight with deceleration. At the end it hides the card layout and shows the SV detail
	 * views for types 11 and 10, or the card edit form for other types.
	 */
	private void expand(final View v, int duration, int targetHeight) {

		prevHeight = v.getHeight();
		v.setVisibility(View.VISIBLE);
		ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				v.requestLayout();
			}
		});

		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				originalBottomUpLayout.setVisibility(View.GONE);
				if (ecomWalletCardsData.getCardSegrigationType() == 11 || ecomWalletCardsData.getCardSegrigationType() == 10) {
					view.findViewById(R.id.svcarddetails_scroll).setVisibility(View.VISIBLE);
					view.findViewById(R.id.main_edit_lyt).setVisibility(View.VISIBLE);
					view.findViewById(R.id.editcardlayout_scroll).setVisibility(View.GONE);
				} else {
					view.findViewById(R.id.carddeatils_layout).setVisibility(View.GONE);
					view.findViewById(R.id.main_edit_lyt).setVisibility(View.VISIBLE);
					view.findViewById(R.id.editcardlayout_scroll).setVisibility(View.VISIBLE);
				}

				RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
				if (headerLayout != null) {
					headerHandling(true);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.setDuration(duration);
		valueAnimator.start();
	}

	/**
	 * Animates from the height recorded by the last expand, not the current height, down to
	 * targetHeight; at the end it hides the edit layout and shows the card layout again.
	 */
	private void collapse(final View v, int duration, int targetHeight) {
		ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
		valueAnimator.setInterpolator(new DecelerateInterpolator());

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				v.getLayoutParams().height = value;
				v.requestLayout();
			}
		});

		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Change visibility mode to GONE after collapse completion
				view.findViewById(R.id.main_edit_lyt).setVisibility(View.GONE);
				originalBottomUpLayout.setVisibility(View.VISIBLE);

				RelativeLayout headerLayout = (RelativeLayout) getActivity().findViewById(R.id.main_header_layout);
				if (headerLayout != null) {
					headerHandling(false);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.setDuration(duration);
		valueAnimator.start();
	}

	/**
	 * Registers a one-time pre-draw hook: the listener removes itself before running the task, so
	 * it fires once, and returning true lets that frame draw normally.
	 */
	private void runJustBeforeBeingDrawn(final View view, final Runnable runnable) {
		final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				runnable.run();
				return true;
			}
		};
		view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	/**
	 * An empty tip gives 0 rather than the total; otherwise the total and the parsed tip are
	 * added, so 20f and "3.5" give 23.5. A non-numeric tip throws NumberFormatException.
	 */
	private float calculateFinalTotal(float TotalAmount, String tipAmt) {

		float finalAmount = 0;
		if (!tipAmt.equalsIgnoreCase("")) {
			tipAmt = String.valueOf(Float.valueOf(tipAmt).floatValue());
			finalAmount += Float.valueOf(TotalAmount).floatValue();
			finalAmount += Float.valueOf(tipAmt).floatValue();
			return finalAmount;
		} else {
			return 0;
		}
	}

	/**
	 * Requests ticket pre-authorization. It registers this fragment on EventBus so the pre-auth
	 * result events reach onEvent, adds the promo discount when the promo card type matches the
	 * card's operator id, and renames or removes the benefit line item depending on discountFlag.
	 * When no appearance config exists, no request is sent.
	 */
	public void ticketPay() {

		EmkitAppearanceConfig emkitAppearanceConfig = null;

		if (EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null) {
			emkitAppearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
		}

		if (paymentRequest != null && paymentRequest.getEmvOrderDetails().getOrderType() == eMVOrderType.TICKET_ORDER.value) {
			if (cartFlag) {
				RelativeLayout animationLayout1 = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);

				if (animationLayout1 != null) {
					payBtnLayout.setEnabled(false);
					animationLayout1.setVisibility(View.VISIBLE);
				}
			}

			HashMap<Object, Object> requestMap = new HashMap<Object, Object>();
			if (emkitAppearanceConfig != null) {
				if (emkitAppearanceConfig.getPromoCardType().equalsIgnoreCase(cardOperatorId)) {

					requestMap.put("discountFlag", true);
					requestMap.put("payDiscount", payDiscount);

					requestMap.put("payDiscountPercentage", emkitAppearanceConfig.getPromoCardDiscountPercentage());
				}

				// Registration happens once per fragment, and onDestroyView unregisters; without
				// it the result events would not reach this fragment.
				if (!EventBus.getDefault().isRegistered(this)) {
					EventBus.getDefault().register(this);
				}

				if (paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems().size() > 0) {

					for (EmvPaymentItem paymentItem : paymentRequest.getEmvPaymentSummary().getPaymentItems()) {

						if (paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {

							if (benefitOfferData != null && benefitOfferData.getName() != null) {
								paymentItem.setItemTitle(benefitOfferData.getName());
							}

						}

					}

				}

				if (!discountFlag) {

					if (paymentRequest != null) {

						if (paymentRequest != null && paymentRequest.getEmvPaymentSummary() != null && paymentRequest.getEmvPaymentSummary().getPaymentItems() != null) {

							// Items are removed through the iterator, which avoids a
							// ConcurrentModificationException while walking the same list.
							Iterator<EmvPaymentItem> iterator = paymentRequest.getEmvPaymentSummary().getPaymentItems().iterator();
							while (iterator.hasNext()) {
								EmvPaymentItem paymentItem = iterator.next();

								if (paymentItem != null && paymentItem.getItemTitle() != null && paymentItem.getItemTitle().equalsIgnoreCase(getResources().getString(R.string.venue_wallet_master_card_line_item))) {

									iterator.remove();
								}
							}
						}
					}
				}

				VenueWalletManager.getInstance(getActivity()).getTicketPreAuthOrder(getActivity(), cardId, requestMap, paymentRequest);
			}
		}
	}

	/**
	 * A wallet error re-enables pay, hides the overlay and shows a dialog whose OK closes the cart
	 * and finishes the activity.
	 */
	@Subscribe
	public void onEvent(MyWalletEventBus event) {
		payBtnLayout.setEnabled(true);
		RelativeLayout animationLayout1 = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);

		if (animationLayout1 != null) {
			animationLayout1.setVisibility(View.GONE);
		}

		showAlertDialog(event.getErrorMessage(), true);
	}

	/**
	 * A pre-auth error shows the message and the slider again; the cart stays open.
	 */
	@Subscribe
	public void onEvent(PreAuthErrorEvent event) {
		payBtnLayout.setEnabled(true);
		swipeToPayView.setVisibility(View.VISIBLE);
		swipeToPayView.resetSlider();
		RelativeLayout animationLayout1 = (RelativeLayout) getActivity().findViewById(R.id.animationlayout);

		if (animationLayout1 != null) {
			animationLayout1.setVisibility(View.GONE);
		}

		showAlertDialog(event.getErrorMessage(), false);
	}

	/**
	 * The dialog cannot be cancelled. With showFlag true, OK posts an error event with closeCart
	 * set and finishes the activity; with false it only dismisses, leaving the cart open.
	 */
	public void showAlertDialog(String errorStr, boolean showFlag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
		builder.setMessage(errorStr);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (showFlag) {
					TicketMasterErrorEvent ticketMasterErrorEvent = new TicketMasterErrorEvent();
					ticketMasterErrorEvent.setCloseCart(true);
					EventBus.getDefault().post(ticketMasterErrorEvent);
					getActivity().finish();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * Undoes what this screen changed: card taps are allowed again through the static flag,
	 * FLAG_SECURE is cleared, and the window brightness is restored. A saved system value of 255
	 * becomes 255 * 100 / 255 = 100 and then 1.0; 128 becomes 50 and then 0.5.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		EcommerceWalletViewHolder.cardTap = true;

		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			changeScreenBrightness(curBrightnessValue * 100 / 255);
		}

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		hideKeyboard();
	}

	/**
	 * Requests a payment code built from the selected cards, benefit offerings and coupons. The
	 * API path prefers the PWA QR entry and falls back to the plain QR entry, and stays null if
	 * neither is configured. The true flag marks the first load, which shows shimmer and builds
	 * the QR view; false is a background refresh that only updates lookUpCode.
	 */
	private void generateQRCode(final boolean initiatePaymentCodeFlag) {

		if (initiatePaymentCodeFlag) {
			shimmerFrameLayout.startShimmer();
			shimmerFrameLayout.setVisibility(View.VISIBLE);
		}

		QRCodeGenerateObject qrCodeGenerateObject = new QRCodeGenerateObject();

		if (selectedCreditDebitCardId != null && selectedCreditDebitCardId.trim().length() > 0) {
			qrCodeGenerateObject.setCreditCard(selectedCreditDebitCardId);
		}

		if (selectedSVCardList != null && selectedSVCardList.size() > 0) {

			String[] svCardId = new String[selectedSVCardList.size()];

			for (int i = 0; i < selectedSVCardList.size(); i++) {
				svCardId[i] = selectedSVCardList.get(i);
			}
			qrCodeGenerateObject.setSvCards(svCardId);
		}

		if (benefitApplicableList != null && benefitApplicableList.size() > 0) {

			String[] offeringId = new String[benefitApplicableList.size()];

			for (int i = 0; i < benefitApplicableList.size(); i++) {
				offeringId[i] = benefitApplicableList.get(i);
			}
			qrCodeGenerateObject.setOfferings(offeringId);
		}

		if (couponList != null && couponList.size() > 0) {
			String[] serviceItemId = new String[couponList.size()];

			for (int i = 0; i < couponList.size(); i++) {
				serviceItemId[i] = couponList.get(i);
			}
			qrCodeGenerateObject.setCoupons(serviceItemId);
		}

		Gson gson = new Gson();
		String QRCodeGenerateRequest = gson.toJson(qrCodeGenerateObject);
		String serviceAPI  = null;

		if (configResponse.getConfigDict() != null && configResponse.getConfigDict().getAppSpecificAPI() != null) {
			ArrayList<AppSpecificAPI> appSpecificAPIs = configResponse.getConfigDict().getAppSpecificAPI();
			for (AppSpecificAPI specificAPI : appSpecificAPIs) {
				if (specificAPI.getApi() != null && specificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_pwa_qr_code))) {
					serviceAPI = specificAPI.getApiPath();
					break;
				}
			}

			if (serviceAPI == null) {
				for (AppSpecificAPI specificAPI : appSpecificAPIs) {
					if (specificAPI.getApi() != null && specificAPI.getApi().equalsIgnoreCase(getActivity().getString(R.string.ecommerce_order_qr_code))) {
						serviceAPI = specificAPI.getApiPath();
						break;
					}
				}
			}
		}

		VenueWalletManager.getInstance(getActivity()).eCommerceQRCodeGenerate(serviceAPI, QRCodeGenerateRequest, new EcomQRCodeGenerateNotifier() {

			@Override
			public void onQRCodeSuccess(QRCodeResponseData codeResponseData) {

				// Callbacks that arrive after the fragment left its activity are ignored.
				if (getActivity() != null) {
					qrCodeData = codeResponseData;
					qrCodeSuccess = true;
					lookUpCode =  qrCodeData.getCode();
					if (initiatePaymentCodeFlag) {
						loadQRCodeView(initiatePaymentCodeFlag);
					}
					barcodeLytCustom.setVisibility(View.VISIBLE);
					shimmerFrameLayout.stopShimmer();
					shimmerFrameLayout.setVisibility(View.GONE);

					// The brightness is raised only after a code has arrived.
					getCurrentScreenBrightness();

				}
			}

			@Override
			public void onQRCodeFailure(String msg) {
				if (getActivity() != null) {
					qrCodeSuccess = false;
					shimmerFrameLayout.stopShimmer();
					shimmerFrameLayout.setVisibility(View.GONE);
					showQRCodeErrorDialog(msg);
				}
			}
		});

	}

	/**
	 * Shows a modal error dialog whose OK pops this fragment and refreshes the "normal_wallet"
	 * fragment, if present, by detaching and reattaching it.
	 */
	public void showQRCodeErrorDialog(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		alertDialogBuilder.setTitle("");

		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.venue_wallet_ok_txt), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();

				getActivity().getSupportFragmentManager().popBackStack();
				Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("normal_wallet");
				if (frag != null) {
					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					fragmentTransaction.detach(frag);
					fragmentTransaction.attach(frag);
					fragmentTransaction.commit();
				}
			}
		});
		alertDialogBuilder.setMessage(msg);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * After confirmation the provider id is read from a string resource, where Integer.valueOf
	 * throws NumberFormatException if it is not numeric. The provider value compared here fetches
	 * a session key before deleting; every other provider deletes directly.
	 */
	public void showDeleteAlertDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
		builder.setMessage(message);
		builder.setTitle("Delete Card");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				Integer ecommerceCardProvider = Integer.valueOf(getActivity().getResources().getString(R.string.emvwallet_payment_provider));

				if (ecommerceCardProvider == EmvPaymentProvider.FREEDOMPAY.value) {
					getFreedomPaySessionKey();
				} else {
					deleteCardProcess();

				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Each call adds another watcher to the field, so it is called once from onCreateView.
	 */
	public void setExpiryDate() {
		expiryDate.addTextChangedListener(new EcommerceExpiryDateWatcher(expiryDate));
	}

	/**
	 * Deletes the card with the session key fetched just before; success and failure are handled
	 * as in deleteCardProcess.
	 */
	void freedomPayDeleteCard() {

		EcommerceWalletUtility.logScreenViewEvent(getActivity(),"Delete Card");
		logFwkEvents(getActivity(), "Card List", "Wallet", "Delete");

		VenueWalletManager.getInstance(getActivity()).freedomPayDeleteCard(ecomWalletCardsData.getId(), freedomPaySessionKey, new EcommerceFreedomPayDeleteCardNotifier() {
			@Override
			public void onEcommerceFreedomPayDeleteCardSuccess() {
				VenueWalletManager.getInstance(getActivity()).setConfigResponse(null);
				VenueWalletManager.getInstance(getActivity()).setDataChangedInCreditDebitList(true);
				if (getActivity() == null)
					return;
				progressBar.setVisibility(View.GONE);
				showInfoDialog(getString(R.string.venue_wallet_delete_card_successful_msg), true, 0);
			}

			@Override
			public void onEcommerceFreedomPayDeleteCardFailure() {
				progressBar.setVisibility(View.GONE);
				showInfoDialog(getString(R.string.venue_wallet_delete_card_unsuccessful_msg), false, 0);
			}
		});

	}

	/**
	 * Shows progress and fetches a session key. Invalid JSON or a missing "access_token" is
	 * handled as a delete failure, the same as a failed fetch.
	 */
	void getFreedomPaySessionKey() {

		progressBar.setVisibility(View.VISIBLE);
		VenueWalletManager.getInstance(getActivity()).getFreedomPaySessionKey(new EcomGetFreedomPaySessionKeyNotifier() {
			@Override
			public void onEcomGetFreedomPaySessionSuccess(String response) {
				try {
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
	 * onStop stops the QR timer, so the stored code object restarts the view here with the same
	 * mask setting.
	 */
	@Override
	public void onResume() {
		super.onResume();

		EcommerceWalletUtility.logScreenViewEvent(getActivity(), "Add Tip");

		if (emWalletQrCodeView != null && paymentCodeObject != null) {
			emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
		}

	}

	/**
	 * Converts the SV purchase response into the order confirmation JSON and opens the
	 * confirmation fragment. A tippedOrder, when present, overrides the first tipOrders entry.
	 * Offering usages with discount type 3 go to the offerings list and all others to the payment
	 * list, followed by SV cards and then the credit card.
	 */
	void makeConfirmationData(EcommerceSVProductResponse ecSVPurchaseResponse) {
		OrderConfirmationData orderConfirmationData = new OrderConfirmationData();
		orderConfirmationData.setAmountCharged(ecSVPurchaseResponse.getTotalAmount());
		orderConfirmationData.setTip(ecSVPurchaseResponse.getTipAmount());
		orderConfirmationData.setExternalVendorConfirmation(ecSVPurchaseResponse.getPosOrderId());
		orderConfirmationData.setExternalVendorOrderId(ecSVPurchaseResponse.getOrder()+"");
		orderConfirmationData.seteCommerceOrderIdentifier(ecSVPurchaseResponse.getIdentifier());

		if(ecSVPurchaseResponse.getTipOrders() != null && ecSVPurchaseResponse.getTipOrders().size() > 0) {
			TippedData tippedOrderObj = new TippedData();
			tippedOrderObj.setIdentifier(ecSVPurchaseResponse.getTipOrders().get(0).getIdentifier());
			tippedOrderObj.setFinalAmount(ecSVPurchaseResponse.getTipOrders().get(0).getFinalAmount());
			tippedOrderObj.setStatus(ecSVPurchaseResponse.getTipOrders().get(0).getStatus());
			tippedOrderObj.setSubmitTimestamp(ecSVPurchaseResponse.getTipOrders().get(0).getSubmitTimestamp());
			if(ecSVPurchaseResponse.getTipOrders().get(0).getCreditCard() != null) {
				TippedCreditCard tippedCreditCard = new TippedCreditCard();
				tippedCreditCard.setId(ecSVPurchaseResponse.getTipOrders().get(0).getCreditCard().getId());
				tippedCreditCard.setLast4(ecSVPurchaseResponse.getTipOrders().get(0).getCreditCard().getLast4());
				tippedCreditCard.setOperator(ecSVPurchaseResponse.getTipOrders().get(0).getCreditCard().getOperator());
				tippedCreditCard.setOperatorName(ecSVPurchaseResponse.getTipOrders().get(0).getCreditCard().getOperatorName());
				tippedOrderObj.setCreditCard(tippedCreditCard);
			}
			orderConfirmationData.setTippedOrder(tippedOrderObj);
		}

		if(ecSVPurchaseResponse.getTippedOrder() != null) {
			TippedData tippedOrderObj = new TippedData();
			tippedOrderObj.setIdentifier(ecSVPurchaseResponse.getTippedOrder().getIdentifier());
			tippedOrderObj.setFinalAmount(ecSVPurchaseResponse.getTippedOrder().getFinalAmount());
			tippedOrderObj.setStatus(ecSVPurchaseResponse.getTippedOrder().getStatus());
			tippedOrderObj.setSubmitTimestamp(ecSVPurchaseResponse.getTippedOrder().getSubmitTimestamp());
			if(ecSVPurchaseResponse.getTippedOrder().getCreditCard() != null) {
				TippedCreditCard tippedCreditCard = new TippedCreditCard();
				tippedCreditCard.setId(ecSVPurchaseResponse.getTippedOrder().getCreditCard().getId());
				tippedCreditCard.setLast4(ecSVPurchaseResponse.getTippedOrder().getCreditCard().getLast4());
				tippedCreditCard.setOperator(ecSVPurchaseResponse.getTippedOrder().getCreditCard().getOperator());
				tippedCreditCard.setOperatorName(ecSVPurchaseResponse.getTippedOrder().getCreditCard().getOperatorName());
				tippedOrderObj.setCreditCard(tippedCreditCard);
			}
			orderConfirmationData.setTippedOrder(tippedOrderObj);
		}

		MobileOrderingProcessResponse mobileOrderingProcessResponse = new MobileOrderingProcessResponse();
		mobileOrderingProcessResponse.setExternalId(ecSVPurchaseResponse.getExternalId());
		mobileOrderingProcessResponse.setFinalAmount(ecSVPurchaseResponse.getFinalAmount());
		mobileOrderingProcessResponse.setChargeableFinalAmount(ecSVPurchaseResponse.getChargeableFinalAmount());
		mobileOrderingProcessResponse.setTotalDiscountAmount(ecSVPurchaseResponse.getTotalDiscountAmount());
		mobileOrderingProcessResponse.setTipAmount(ecSVPurchaseResponse.getTipAmount());
		if(ecSVPurchaseResponse.getCreditCardAmount() != null) {
			mobileOrderingProcessResponse.setCreditCardAmount(ecSVPurchaseResponse.getCreditCardAmount());
		}
		if(ecSVPurchaseResponse.getSvCardsAmount() != null) {
			mobileOrderingProcessResponse.setSvCardsAmount(ecSVPurchaseResponse.getSvCardsAmount());
		}
		orderConfirmationData.setFinalizeVendorProcessResponse(new Gson().toJson(mobileOrderingProcessResponse));

		orderConfirmationData.seteCommerceOrderIdentifier(ecSVPurchaseResponse.getIdentifier());
		ArrayList<PaymentMethod> custmOfferingInfo = new ArrayList<>();
		if(ecSVPurchaseResponse.getOfferingUsages() != null) {
			for(int i = 0; i < ecSVPurchaseResponse.getOfferingUsages().size(); i++){
				if(ecSVPurchaseResponse.getOfferingUsages().get(i).getOffering().getDiscountType() == 3){
					PaymentMethod paymentMethod = new PaymentMethod();
					paymentMethod.setOperatorName(ecSVPurchaseResponse.getOfferingUsages().get(i).getOffering().getName());
					paymentMethod.setCardId(ecSVPurchaseResponse.getOfferingUsages().get(i).getId());
					paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
					paymentMethod.setPriceInfo(ecSVPurchaseResponse.getOfferingUsages().get(i).getDiscountAmount());
					custmOfferingInfo.add(paymentMethod);
				}
			}
			orderConfirmationData.setCustomOfferingsInfo(custmOfferingInfo);
		}

		ArrayList<PaymentMethod> custmPaymentInfo = new ArrayList<>();
		if(ecSVPurchaseResponse.getOfferingUsages() != null) {
			for(int i = 0; i < ecSVPurchaseResponse.getOfferingUsages().size(); i++){
				if(ecSVPurchaseResponse.getOfferingUsages().get(i).getOffering().getDiscountType() != 3){
					PaymentMethod paymentMethod = new PaymentMethod();
					paymentMethod.setOperatorName(ecSVPurchaseResponse.getOfferingUsages().get(i).getOffering().getName());
					paymentMethod.setCardId(ecSVPurchaseResponse.getOfferingUsages().get(i).getId());
					paymentMethod.setCardType(OrderCardPaymentType.Offerings.value);
					paymentMethod.setPriceInfo(ecSVPurchaseResponse.getOfferingUsages().get(i).getDiscountAmount());
					custmPaymentInfo.add(paymentMethod);
				}
			}
		}
		if(ecSVPurchaseResponse.getSvCards() != null && ecSVPurchaseResponse.getSvCards().size() > 0) {
			for(int i = 0; i < ecSVPurchaseResponse.getSvCards().size(); i++){
				PaymentMethod paymentMethod = new PaymentMethod();
				paymentMethod.setOperatorName(ecSVPurchaseResponse.getSvCards().get(i).getName());
				paymentMethod.setCardId(ecSVPurchaseResponse.getSvCards().get(i).getId());
				paymentMethod.setImageUrl(ecSVPurchaseResponse.getSvCards().get(i).getImage().getLargex3());
				paymentMethod.setCardType(OrderCardPaymentType.Sv_Card.value);
				// Each SV card entry gets the total SV amount, not a per-card share.
				paymentMethod.setPriceInfo(ecSVPurchaseResponse.getSvCardsAmount());
				custmPaymentInfo.add(paymentMethod);
			}
		}
		if(ecSVPurchaseResponse.getCreditCard() != null) {
			// The credit card is listed only when its charged amount parses above zero;
			// Double.parseDouble throws for a null or non-numeric amount.
			if(Double.valueOf(Double.parseDouble(ecSVPurchaseResponse.getCreditCardAmount())) > 0) {
				PaymentMethod paymentMethod = new PaymentMethod();
				paymentMethod.setCardId(ecSVPurchaseResponse.getCreditCard().getId());
				paymentMethod.setLast4Digit(ecSVPurchaseResponse.getCreditCard().getLast4());
				paymentMethod.setOperatorId(ecSVPurchaseResponse.getCreditCard().getOperator());
				paymentMethod.setOperatorName(ecSVPurchaseResponse.getCreditCard().getOperatorName());
				paymentMethod.setCardType(OrderCardPaymentType.Credit_Card.value);
				paymentMethod.setPriceInfo(ecSVPurchaseResponse.getCreditCardAmount());
				custmPaymentInfo.add(paymentMethod);
			}
		}

		orderConfirmationData.setSubmitTimeStamp(ecSVPurchaseResponse.getSubmitTimestAmp());

		orderConfirmationData.setCustomPaymentInfo(custmPaymentInfo);
		ArrayList<OrderConfirmationContents> orderConfirmationContentsList = new ArrayList<OrderConfirmationContents>();
		// getItems and getPointOfSale are dereferenced without checks, so the response must carry
		// both.
		for (int i = 0; i < ecSVPurchaseResponse.getItems().size(); i++) {
			OrderConfirmationContents confirmationData = new OrderConfirmationContents();
			confirmationData.setProductId(String.valueOf(ecSVPurchaseResponse.getItems().get(i).getId()));
			confirmationData.setProductName(ecSVPurchaseResponse.getItems().get(i).getName());
			confirmationData.setProductPrice(ecSVPurchaseResponse.getItems().get(i).getUnitPrice());
			confirmationData.setQuantity(ecSVPurchaseResponse.getItems().get(i).getQuantity());
			orderConfirmationContentsList.add(confirmationData);
		}
		OrderConfirmationVendor vendor = new OrderConfirmationVendor();
		vendor.setPoiTitle(ecSVPurchaseResponse.getPointOfSale().getName());
		orderConfirmationData.setVendor(vendor);

		OrderConfirmationShoppingCart shoppingCart = new OrderConfirmationShoppingCart();
		shoppingCart.setContents(orderConfirmationContentsList);
		orderConfirmationData.setShoppingCart(shoppingCart);
		orderConfirmationData.setTotalTipAmount(orderConfirmationData.getTotalTipAmount());

		OrderConfirmationCardUsed creditCardUsed = new OrderConfirmationCardUsed();
		if(ecSVPurchaseResponse.getCreditCard() != null) {
			creditCardUsed.setLast4(ecSVPurchaseResponse.getCreditCard().getLast4());
			creditCardUsed.setOperatorName(ecSVPurchaseResponse.getCreditCard().getOperatorName());
			creditCardUsed.setOperator(ecSVPurchaseResponse.getCreditCard().getOperator());
		}

		orderConfirmationData.setCreditCardUsed(creditCardUsed);

		String orderjson = new Gson().toJson(orderConfirmationData);

		EcommerceConfirmationFragment orderConfirmationFragment = new EcommerceConfirmationFragment();
		Bundle confirmationBundle = new Bundle();
		confirmationBundle.putString("orderConfirmationData", orderjson);
		confirmationBundle.putBoolean("fragmentBackStack", false);
		orderConfirmationFragment.setArguments(confirmationBundle);
		loadFragment(orderConfirmationFragment, "orderconfirmation");

	}

	/**
	 * Adds, rather than replaces, the fragment into the container captured in onCreateView and
	 * records it on the back stack; nothing happens once the fragment is detached. The static
	 * split flag is reset first.
	 */
	private void loadFragment(Fragment fragment, String tag) {
		if (getActivity() == null) {
			return;
		}

		EcommerceWalletCategoryViewHolder.splitFlag = false;
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.add(container.getId(), fragment);
		ft.addToBackStack(tag);
		ft.commit();
	}

	/**
	 * Generic error dialog for SV purchase failures; OK finishes the activity when it is still
	 * attached.
	 */
	public void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
		builder.setMessage(getActivity().getResources().getString(R.string.ecom_error_message));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();
	}

	/**
	 * Slides the scanner bar 315 pixels to the right and back without end, one second each way,
	 * starting after scannerBarLyt has been laid out.
	 */
	void getScannerAnim() {

		ViewTreeObserver vto = scannerBarLyt.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				scannerBarLyt.getMeasuredWidth();

				animator = ObjectAnimator.ofFloat(scannerBar, "translationX", 315);
				animator.setRepeatMode(ValueAnimator.REVERSE);
				animator.setRepeatCount(ValueAnimator.INFINITE);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(1000);
				animator.start();


			}
		});
	}

	/**
	 * Sends an analytics event tagged with the current user id and empty screen reference and
	 * session id; a null context skips logging.
	 */
	private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
		if (context != null) {
			LogEvent event = new LogEvent();
			event.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
			event.setEventCategory(eventCategory);
			event.setEventType(eventType);
			event.setEventValue(eventValue);
			event.setScreenReference("");
			event.setSessionId("");
			VzAnalyticsManager.logEventFwk(event);
		}
	}

	/**
	 * Builds a 400 by 400 QR view for lookUpCode, with timer, mask and timer length from the
	 * settings. Shortly before the timer ends it fetches a new code; when it ends after a
	 * successful fetch, the old view is replaced by a new one built through a recursive call, and
	 * the field then points at that new view, so the follow-up calls act on it.
	 */
	public void loadQRCodeView(boolean initiatePaymentCodeFlag) {

		paymentCodeObject = new PaymentCodeObject();
		paymentCodeObject.setCodeType("QR");
		paymentCodeObject.setHeight(400);
		paymentCodeObject.setWidth(400);
		paymentCodeObject.setLookupCode(lookUpCode);

		if(configResponse.getConfigDict() != null && configResponse.getConfigDict().getSettings() != null) {

			boolean qrCodeTimer = configResponse.getConfigDict().getSettings().isQrCodeTimer();
			paymentCodeObject.setTimerFlag(qrCodeTimer);

			qrCodeMask = configResponse.getConfigDict().getSettings().isQrCodeMask();

			EcommerceWalletUtility.getInstance(getActivity()).setQrCodeTimerTime(configResponse.getConfigDict().getSettings().getQrCodeTimerTime());
		}

		emWalletQrCodeView = new EmWalletQrCodeView(getActivity(), new EmWalletPaymentCodeNotifier() {
			@Override
			public void onTimerFinished() {

				// The shimmer is shown while the QR view is not running and hidden while it is.
				if(!emWalletQrCodeView.isRunning()) {
					emWalletQrCodeView.shimmerHandler(true);
				} else {
					emWalletQrCodeView.shimmerHandler(false);
				}

				if (qrCodeSuccess) {
					barcodeLytCustom.removeView(emWalletQrCodeView);
					loadQRCodeView(true);
					emWalletQrCodeView.shimmerHandler(false);
					emWalletQrCodeView.refreshQrCode();
				}

			}

			@Override
			public void onTimerAboutToBeFinished() {
				generateQRCode(false);

			}

		});

		emWalletQrCodeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		barcodeLytCustom.addView(emWalletQrCodeView);


		// With false the view is added but not started, so its payment code is not started here.
		if(initiatePaymentCodeFlag) {
			emWalletQrCodeView.initiatePaymentCodeView(paymentCodeObject, qrCodeMask);
		}

	}

	/**
	 * Stops the QR countdown while the screen is not visible; onResume starts it again.
	 */
	@Override
	public void onStop() {
		super.onStop();

		if (emWalletQrCodeView != null) {
			emWalletQrCodeView.stopPaymentCodeTimer();
		}

	}

	/**
	 * Sizes the scanner overlay to the barcode area, places it below the description text,
	 * centered, and starts the bar animation.
	 */
	void startScanner() {

		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(barcodeLytCustom.getWidth(),barcodeLytCustom.getHeight());
		params.addRule(RelativeLayout.BELOW, R.id.crd_description_text);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		scannerBarLyt.setLayoutParams(params);
		scannerBarLyt.setVisibility(View.VISIBLE);
		getScannerAnim();
	}

	/**
	 * Uses the activity's focused view for the token, so nothing happens when no view has focus.
	 */
	void hideKeyboard(){
		View view1 = getActivity().getCurrentFocus();
		if (view1 != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
		}
	}

}
