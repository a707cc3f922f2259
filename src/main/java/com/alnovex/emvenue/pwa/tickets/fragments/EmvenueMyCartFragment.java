/*
 * Shows the user's ticket cart for a held order, lets them change seat quantities, and hands
 * checkout to EmVenueTicketMaster. When the view is built it applies theme colors, reads client
 * and order settings, starts a seat-hold countdown from a stored timestamp and fetches checkout
 * info; that info fills the fee and total fields and a list adapter, which calls back through
 * CartListNotifier when the user changes a quantity. Wanted quantities are kept in cartCountValues
 * and compared with the server counts in cartSeatsCounts, and updateCart sends the differences and
 * then reloads the cart. When the hold runs out the cart is deleted on the server and the stored
 * order number and timestamp are cleared. A CloseCart event from EventBus either opens the
 * confirmation screen or leaves the cart.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueLogEvent;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.adapter.CartListRecycleAdapter;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketCheckoutTickets;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.model.TicketSeats;
import com.alnovex.emvenue.pwa.tickets.notifier.CartListNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCartNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCheckoutInfoNotifier;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.StoreDetails;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmvenueMyCartFragment extends Fragment implements CartListNotifier{
	private View v;
	private RecyclerView recyclerView;
	private RelativeLayout cartEmptyLayout, walletLayoutFirst;
	/**
	 * Static flag shared by all instances: set to 0 each time a cart view is built and to 1 when a
	 * CloseCart event is handled.
	 */
	public static  int  orderCalling ;

	private HashMap<String, String> eventPriceInfoValues = new HashMap<String, String>();
	private HashMap<String, String> eventDateValues = new HashMap<String, String>();
	private String TAG = EmvenueMyCartFragment.class.getSimpleName();
	private Button pgaWalletButton, updateCartButton;
	private TextView subtotalAnsTextView;
	private ArrayList<TicketPrice> ticketPrices = new ArrayList<TicketPrice>();
	private HashMap<String, ArrayList<String>> priceCodeMap = new HashMap<String, ArrayList<String>>();
	private double totalAmount;
	private double processFee;
	private TextView processingFeeAnsTextView;
	private TextView totalAnsTextView, titleCartTextView;
	private String dsn;
	private TextView headerTitleValue;
	private String clientId;
	private String orderNum;
	private boolean ticketFlag = false;
	private String processFeeValue;
	private String tournamentId;
	private TextView cartEmptyTextView;
	private String finalPaymentJson = "";
	private ArrayList<Float> discountList = new ArrayList<>();
	private float discountPrice = 0;
	private String discountPercentage;
	private int addCartItem = 0;
	private int deleteItem = 0;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private String accountId = null;
	private Map<String, String> soldTypes = new HashMap<>();
	private String cartAmount;

	public static final String TAX_CODE_ADMISSIONS_SPORTING_EVENTS ="OA020400";
	private ArrayList<String> selectedSeatsList = new ArrayList<>();
	private ArrayList<String> selectedPriceList = new ArrayList<>();
	private ArrayList<String> selectedDiscountList = new ArrayList<>();
	private ArrayList<String> selectedDiscountDesc = new ArrayList<>();
	private TextView taxAnsTextView;
	private float subTotalAmount = 0;
	/**
	 * Maps each order line item id to the quantity the user now wants, as a string; the plus,
	 * minus and remove callbacks edit it, and updateCart compares it with cartSeatsCounts.
	 */
	private HashMap<String, String> cartCountValues = new HashMap<>();
	/**
	 * Maps each line item id to the quantity last reported by the server; it is rebuilt on each
	 * checkout load and never edited by the quantity callbacks, so it is the baseline for spotting
	 * changes.
	 */
	private HashMap<String, String> cartSeatsCounts = new HashMap<>();
	/**
	 * Maps each line item id to its seat object from the last checkout load; updateCart writes new
	 * quantities into these objects and sends them.
	 */
	private HashMap<String, TicketSeats> cartSeats = new HashMap<>();
	private String cartResponse;
	private String serviceChargeID = "";
	/**
	 * Seats from the last checkout load, passed into the ticket body at pay time; null until a
	 * load succeeds.
	 */
	private ArrayList<TicketSeats> ticketSeats;
	private ArrayList<TicketSeats> ticketSeatsList = new ArrayList<>();
	private String emExternalEventID;
	private String eventLatitude,eventLongitude;
	/**
	 * Raw checkout JSON kept so that onEvent can pass it to the confirmation screen in its
	 * arguments.
	 */
	private String checkoutResponse = "";

	/**
	 * The running seat-hold countdown, or null when none runs; each path that ends the hold
	 * cancels it and sets it back to null, so a later start begins cleanly.
	 */
	private CountDownTimer countDownTimer;

	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {

		// v must be assigned before initializeView runs, because every view lookup there goes
		// through it.
		v = inflater.inflate(R.layout.emvenue_mycart_fragment, container,
				false);
		initializeView();

		return v;
	}

	private void initializeView() {
		/**
		 * Setting primary color
		 */
		RelativeLayout headerLayout = (RelativeLayout)v.findViewById(R.id.header_layout);
		headerTitleValue = (TextView)v.findViewById(R.id.header_title_value);
		// Colors are applied only when the config has them and they are non-empty;
		// Color.parseColor throws IllegalArgumentException on text it cannot read as a color.
		if(EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null) {
			EmkitAppearanceConfig config = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
			if(config.getPrimaryColor() != null && config.getPrimaryColor().length() > 0) {
				headerLayout.setBackgroundColor(Color.parseColor(config.getPrimaryColor()));
			}
			if(config.getPrimaryTextColor() != null && config.getPrimaryTextColor().length() > 0) {
				headerTitleValue.setTextColor(Color.parseColor(config.getPrimaryTextColor()));
			}
		}

		SharedPreferences settings = getActivity().getSharedPreferences(
				"emkit_info", Context.MODE_PRIVATE);
		// If no client id is stored, clientId keeps its current value.
		if (null != settings.getString("client_id", null)) {
			clientId = settings.getString("client_id", null);
		}

		dsn = settings.getString("dsn", null);
		// A missing or empty stored dsn falls back to the one held by EmvenueUtility.
		if (null == dsn || dsn.equals("")) {
			EmvenueUtility emvenueUtility = EmvenueUtility.getInstance(getActivity().getApplicationContext());
			dsn = emvenueUtility.getDsn();
		}

		RelativeLayout backLayout = (RelativeLayout) v
				.findViewById(R.id.backlayout);

		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Back leaves the cart by popping the activity's fragment back stack.
				getActivity().getSupportFragmentManager().popBackStack();

			}
		});
		// Resets the shared static flag for this new cart screen.
		orderCalling = 0;

		recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				getActivity());
		recyclerView.setLayoutManager(mLayoutManager);

		cartEmptyLayout = (RelativeLayout) v.findViewById(R.id.cartempty_layout);
		walletLayoutFirst = (RelativeLayout)v.findViewById(R.id.wallet_layout_first);

		pgaWalletButton = (Button) v.findViewById(R.id.pga_wallet_button);
		updateCartButton = (Button) v.findViewById(R.id.updatecart_button);
		// A null transformation method turns off the button's default text transformation, such as
		// all caps, so the label shows as written.
		pgaWalletButton.setTransformationMethod(null);
		pgaWalletButton.setVisibility(View.VISIBLE);
		// The update button appears only once some quantity differs from the server count; until
		// then the pay button shows.
		updateCartButton.setVisibility(View.GONE);
		TextView priceTextView = (TextView) v.findViewById(R.id.price_textview);
		priceTextView.setTransformationMethod(null);
		processingFeeAnsTextView = (TextView) v.findViewById(R.id.processingfee_ans_textview);
		subtotalAnsTextView = (TextView) v.findViewById(R.id.subtotal_ans_textview);
		taxAnsTextView = (TextView) v.findViewById(R.id.tax_ans_textview);

		TextView totalTextView = (TextView) v.findViewById(R.id.total_textview);
		totalTextView.setTransformationMethod(null);
		totalAnsTextView = (TextView) v.findViewById(R.id.total_ans_textview);
		TextView pickupTextView = (TextView) v.findViewById(R.id.pickup_textview);
		pickupTextView.setTransformationMethod(null);
		titleCartTextView = (TextView) v.findViewById(R.id.title_cart_textview);

		cartEmptyTextView = (TextView) v.findViewById(R.id.cartempty_textview);

		pgaWalletButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabling the pay button on tap keeps repeated taps from starting several
				// checkouts; onResume enables it again.
				pgaWalletButton.setEnabled(false);
				performPayLogic();
			}
		});
		updateCartButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateCart();
			}
		});

		// The arguments supply the tournament id, the order number, the price and date maps and
		// the external event id used by every API call here; an absent map argument makes the
		// matching field null.
		if (getArguments() != null) {
			tournamentId = getArguments().getString("tournamentId");
			orderNum = getArguments().getString("orderNum");
			eventPriceInfoValues = (HashMap<String, String>) getArguments()
					.getSerializable("eventPriceInfoValues");
			eventDateValues = (HashMap<String, String>) getArguments()
					.getSerializable("eventDateValues");
			emExternalEventID = getArguments().getString("emExternalEventID");

		}

		// An order number that is null, empty or "0" means there is no cart, so the empty layout
		// shows; any other value shows the cart list and totals.
		if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {
			cartEmptyLayout.setVisibility(View.GONE);
			walletLayoutFirst.setVisibility(View.VISIBLE);
			// Starts the countdown before loading the cart. If no hold timestamp is stored, or the
			// hold has run out, no timer starts and onResume deletes the cart instead.
			updateTimerText(false);
			String loginRes = getActivity().getSharedPreferences(
					"emkit_info", Context.MODE_PRIVATE).getString(
					"login_res", null);
			// The cart is loaded only while the hold runs and when no login result is stored or it is "0".
			if (countDownTimer != null && (loginRes == null
					|| loginRes != null
					&& loginRes.equals("0"))) {
				// The progress dialog shown here is hidden by getCartInfo's callbacks.
				EmvenueUtility
						.showProgressDlg(getActivity(), null);

				getCartInfo(orderNum, null);

			}
		} else {
			cartEmptyLayout.setVisibility(View.VISIBLE);
			walletLayoutFirst.setVisibility(View.GONE);
			String titleCart = "";
			titleCartTextView.setText(titleCart);
		}

	}

	/**
	 * Sends only the line items whose wanted quantity differs from the server count, each carrying
	 * its new quantity. For example, server counts {A:"2", B:"1"} and wanted counts {A:"3", B:"1"}
	 * send only A with quantity "3"; a removed item is sent with quantity "0". The counts are
	 * compared as strings, ignoring case.
	 */
	private void updateCart() {
		EmvenueUtility.showProgressDlg(getActivity(), null);
		ArrayList<TicketSeats> mCartSeats = new ArrayList<>();
		for (Map.Entry<String, String> entry : cartCountValues.entrySet()) {
			System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
			String iniCount = cartSeatsCounts.get(entry.getKey());
			String newCount = entry.getValue();
			if(!iniCount.equalsIgnoreCase(newCount)) {
				// The quantity is set on the stored seat object itself, so cartSeats holds the new
				// value until the next load replaces the map.
				TicketSeats ticketSeats = this.cartSeats.get(entry.getKey());
				ticketSeats.setQuantity(newCount);
				mCartSeats.add(ticketSeats);
			}
		}

		// The request body is a TicketCartResponse with only its seats set, turned into JSON with
		// Gson.
		TicketCartResponse cartResponse = new TicketCartResponse();
		ArrayList<TicketSeats> eSeats = new ArrayList<>();
		eSeats.addAll(mCartSeats);
		cartResponse.setSeats(eSeats);
		Gson cartGson = new Gson();
		final String responseJson = cartGson.toJson(cartResponse);
		VenueAPIService apiService = new VenueAPIService(getActivity());
		apiService.updateShoppingCart(emExternalEventID, responseJson, orderNum, new TicketCartNotifier() {
			@Override
			public void ticketCartSuccess(String responseJson) {
				// Whatever the outcome, the pending edit is over, so the pay button replaces the
				// update button.
				updateCartButton.setVisibility(View.GONE);
				pgaWalletButton.setVisibility(View.VISIBLE);
				if (responseJson != null) {
					Gson ticketGson = new Gson();
					EmvenueMyCartFragment.this.cartResponse = responseJson;
					TicketCartResponse ticketCartResponse = ticketGson.fromJson(responseJson, TicketCartResponse.class);
					// A response with at least one seat reloads totals and rows through
					// getCartInfo, which also hides the progress dialog; a response with no seats
					// means the cart is now empty, so the empty layout shows.
					if(ticketCartResponse!=null && ticketCartResponse.getSeats()!=null && ticketCartResponse.getSeats().size()>0) {
						getCartInfo(orderNum, null);
						// Keeps the latest cart in the shared ticket master for other screens.
						EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse);
					}else{
						EmvenueUtility.hideProgressDlg();
						cartEmptyLayout.setVisibility(View.VISIBLE);
						walletLayoutFirst.setVisibility(View.GONE);
						String titleCart = "";
						titleCartTextView.setText(titleCart);
					}
				} else {
					EmvenueUtility.hideProgressDlg();
				}
			}

			@Override
			public void ticketCartFailure(String error) {
				// A failed update is treated as a lost cart: the empty layout shows, the stored
				// order number and hold timestamp are reset and the countdown stops.
				EmvenueUtility.hideProgressDlg();
				cartEmptyLayout.setVisibility(View.VISIBLE);
				walletLayoutFirst.setVisibility(View.GONE);
				String titleCart = "";
				titleCartTextView.setText(titleCart);
				updateCartButton.setVisibility(View.GONE);
				pgaWalletButton.setVisibility(View.VISIBLE);
				// The view changes above run first; the preference writes need the activity, so
				// they are skipped once the fragment is detached.
				if(getActivity() == null){
					return;
				}
				SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("buytickets_ordernum", "");
				editor.putString("buytickets_timestamp", "0");
				editor.apply();
				orderNum = "";
				if(countDownTimer != null){
					countDownTimer.cancel();
					countDownTimer = null;
				}
			}
		});
	}

	/**
	 * Builds a TicketBody from the order number, the totals as shown in the text views, the
	 * discount values and the selected lists, and then passes it with a new fragment transaction
	 * to EmVenueTicketMaster.checkingTM. The totals keep whatever format the server sent, such as
	 * a leading "$".
	 */
	private void performPayLogic() {
		fragmentManager = getActivity().getSupportFragmentManager();
		fragmentTransaction = fragmentManager
				.beginTransaction();
		emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket), pgaWalletButton.getText().toString());

		Gson gson = new Gson();
		TicketBody ticketBody = new TicketBody();
		ticketBody.setOrderId(orderNum);

		HashMap<String, String> orderInfo = new HashMap<String, String>();
		orderInfo.put("sub_total", subtotalAnsTextView.getText().toString());
		orderInfo.put("processing_fee", processingFeeAnsTextView.getText().toString());
		orderInfo.put("order_total", totalAnsTextView.getText().toString());

		// String concatenation writes these values as text, so a null discountPercentage is
		// written as "null".
		orderInfo.put("discountprice", "" + discountPrice);
		orderInfo.put("discountpercentage", "" + discountPercentage);
		orderInfo.put("tax", "" + taxAnsTextView.getText().toString());

		ticketBody.setOrderInfo(orderInfo);
		ticketBody.setDiscountDescription(getActivity().getResources()
				.getString(R.string.emvenue_ticket_disc_description));
		// These are the same list objects that getCartInfo hands to the adapter through its map.
		ticketBody.setSelectedPrice(selectedPriceList);
		ticketBody.setSelectedSeats(selectedSeatsList);
		ticketBody.setSelectedDiscounts(selectedDiscountList);
		ticketBody.setSelectedDiscountsDescription(selectedDiscountDesc);
		ticketBody.setSeats(ticketSeats);
		// Registration is checked first because EventBus throws if an already registered
		// subscriber registers again; registering here lets the CloseCart result reach onEvent.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		ticketBody.setTournamentid(tournamentId);
		gson.toJson(ticketBody);
		EmVenueTicketMaster emVenueTicketMaster = EmVenueTicketMaster.getInstance(getActivity());
		emVenueTicketMaster.checkingTM(getActivity(), pgaWalletButton,fragmentTransaction, ticketBody);

	}

	/**
	 * Starts a countdown for the time left on the seat hold. Minutes left are the hold interval
	 * from resources minus the elapsed minutes, rounded up. For example, with a 10-minute interval
	 * and a timestamp 150 seconds old, ceil(150/60.0) is 3, so a 7-minute timer of 420000 ms
	 * starts and ticks once per second.
	 */
	private void updateTimerText(boolean timerReset){
		// Any earlier timer is cancelled first, so at most one countdown updates the title.
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
		String holdTimestamp = settings.getString("buytickets_timestamp", "0");
		// "0" is the stored value for "no seat hold". Both it and an expired hold lead to deleting
		// the cart on the server when timerReset is true, so this method must only run when an order number is set.
		if(!holdTimestamp.equals("0")){
			long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
			// The stored timestamp is epoch milliseconds; Long.parseLong throws
			// NumberFormatException if the stored text is not a number.
			long startSeconds = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(holdTimestamp));
			long diffMinutes = (long) getResources().getInteger(R.integer.tm_seat_hold_interval) - (long) Math.ceil((currentSeconds - startSeconds)/ 60.0);
			// A hold with no whole minute left counts as expired. Because the time left is whole
			// minutes, the display starts on a full minute such as "07:00".
			if(diffMinutes > 0){
				countDownTimer = new CountDownTimer(diffMinutes * 60 * 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Ticks after the fragment is detached are skipped, since getString would
						// then throw.
						if(getActivity() != null) {
							// The milliseconds left are formatted as minutes and seconds, with the
							// UTC zone so the local offset does not shift the Date; for example
							// 65000 ms shows "01:05".
							SimpleDateFormat formato = new SimpleDateFormat("mm:ss");
							formato.setTimeZone(TimeZone.getTimeZone("UTC"));
							Date date = new Date(millisUntilFinished);
							String formattedDate = formato.format(date);
							titleCartTextView.setText(String.format(getString(R.string.emvenue_mycart_headertext), formattedDate));
						}
					}
					@Override
					public void onFinish() {
						if(getActivity() != null){
							// When the time runs out, a dialog offers to abort, and its button
							// deletes the cart on the server.
							showAbortDialog();
						}
					}
				};
				countDownTimer.start();
			}else if(timerReset){
				getAbortCartInfo(orderNum);
			}
		}else if(timerReset){
			getAbortCartInfo(orderNum);
		}
	}
	/**
	 * This function is used for list of add to cart seats.
	 **/
	public void getCartInfo(String orderValue, final CartRefreshNotifier cartRefreshNotifier) {

		// Fetches checkout info for the order and rebuilds everything derived from it: the fee,
		// subtotal and total fields, the per-line-item maps and the list adapter.
		// cartRefreshNotifier may be null and is only told about success or failure; the calls in
		// this class pass null.
		VenueAPIService apiService = new VenueAPIService(getActivity());
		apiService.getCheckoutInfo(emExternalEventID, orderValue, new TicketCheckoutInfoNotifier() {
			@Override
			public void ticketCheckoutInfoSuccess(String checkoutInfo) {
				if (checkoutInfo != null) {
					Gson gson = new Gson();
					EmvenueMyCartFragment.this.checkoutResponse = checkoutInfo;
					EmvenueUtility.hideProgressDlg();
					TicketCheckoutResponse checkoutResponse = gson.fromJson(checkoutInfo, TicketCheckoutResponse.class);
					if(checkoutResponse !=null && checkoutResponse.getCheckoutInfo()!= null && checkoutResponse.getCheckoutInfo().getPurchaseDetails()!= null) {
						if(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee()!=null)
						{
							processingFeeAnsTextView.setText(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee());
							// Money strings may start with "$", which is cut off before storing or
							// parsing; for example "$12.50" stores processFeeValue "12.50", and a
							// missing fee shows "$0.00" and stores "0".
							if (checkoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee().startsWith("$"))
								processFeeValue = checkoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee().substring(1);
							else
								processFeeValue = checkoutResponse.getCheckoutInfo().getPurchaseDetails().getProcessingFee();
						}
						else
						{
							processFeeValue="0";
							processingFeeAnsTextView.setText("$0.00");
						}

						if (checkoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal()!=null
								&& checkoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal().trim().length()>0) {

							subtotalAnsTextView.setText(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal());
							// Only a plain number after the optional "$" parses; "$25.00" gives
							// 25.0, and Float.parseFloat throws NumberFormatException on other
							// text.
							if (checkoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal().startsWith("$"))
								subTotalAmount = Float.parseFloat(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal().substring(1));
							else
								subTotalAmount = Float.parseFloat(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getSubTotal());
						}
						else
						{
							subtotalAnsTextView.setText("$0.00");
						}

						if (checkoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal()!=null)
						{

							totalAnsTextView.setText(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal());
							// totalAmount is a double but is filled from a float parse, so it
							// carries float precision.
							if (checkoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal().startsWith("$"))
								totalAmount = Float.parseFloat(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal().substring(1));
							else
								totalAmount = Float.parseFloat(checkoutResponse.getCheckoutInfo().getPurchaseDetails().getTotal());
						}
						else
						{
							totalAmount = 0;
							totalAnsTextView.setText("$0.00");
						}
						// The notifier hears of success before the list is rebuilt below.
						if(cartRefreshNotifier !=null){
							cartRefreshNotifier.onRefreshSuccess();
						}
						// The maps and seat list are replaced rather than cleared, so edits made
						// before this load are dropped and the server counts become both the
						// wanted and the baseline counts.
						cartCountValues = new HashMap<>();
						cartSeatsCounts = new HashMap<>();
						cartSeats =  new HashMap<>();
						ticketSeats = new ArrayList<>();
						ArrayList<TicketCheckoutTickets> ticketsArrayList = new ArrayList<>();
						if(checkoutResponse != null && checkoutResponse.getCheckoutInfo() != null && checkoutResponse.getCheckoutInfo().getEvents() != null){
							for (int i = 0; i < checkoutResponse.getCheckoutInfo().getEvents().size(); i++) {
								if(checkoutResponse.getCheckoutInfo().getEvents().get(i)!=null && checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets()!=null){
									ArrayList<TicketCheckoutTickets> tempTicketList = checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets();
									for(int j=0;j<tempTicketList.size();j++){
										TicketCheckoutTickets temp = tempTicketList.get(j);
										// Each ticket is stamped with its event's name, date and
										// event count, so one flat list can show tickets from
										// several events.
										temp.setEventName(checkoutResponse.getCheckoutInfo().getEvents().get(i).getEventName());
										temp.setEventDate(checkoutResponse.getCheckoutInfo().getEvents().get(i).getEventDate());
										temp.setTotalEvents(checkoutResponse.getCheckoutInfo().getEvents().get(i).getTotalEvents());
										ticketsArrayList.add(temp);

										// The maps are keyed by order line item, so two tickets
										// with the same line item keep only the later one in the
										// maps, while ticketSeats keeps both.
										cartCountValues.put(checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getOrderLineItem(), checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getNumSeats() + "");
										cartSeatsCounts.put(checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getOrderLineItem(), checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getNumSeats() + "");
										cartSeats.put(checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat().getOrderLineItem(), checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat());
										ticketSeats.add(checkoutResponse.getCheckoutInfo().getEvents().get(i).getTickets().get(j).getSeat());
									}
								}

							}
						}

						// The adapter gets its rows, this fragment as CartListNotifier and the
						// selected lists through one map; the lists are the same objects that
						// performPayLogic later puts in the ticket body.
						HashMap<String, Object> hashMap = new HashMap<>();
						hashMap.put("ticketsArrayList", ticketsArrayList);
						hashMap.put("cartListNotifier", EmvenueMyCartFragment.this );
						hashMap.put("selectedPriceList", selectedPriceList);
						hashMap.put("selectedSeatsList", selectedSeatsList);
						hashMap.put("selectedDiscountList", selectedDiscountList);
						hashMap.put("selectedDiscountDesc", selectedDiscountDesc);

						CartListRecycleAdapter adapter = new CartListRecycleAdapter(getActivity(), hashMap);
						// A new adapter replaces the old one on each successful load.
						recyclerView.setAdapter(adapter);
					}
				}else{
					if(cartRefreshNotifier !=null){
						cartRefreshNotifier.onRefreshFailure();
					}
				}
			}
			@Override
			public void ticketCheckoutInfoFailure(String error) {
				// On failure the fields and list keep their values from the last successful load.
				EmvenueUtility.hideProgressDlg();
				if(cartRefreshNotifier !=null){
					cartRefreshNotifier.onRefreshFailure();
				}
			}
		});
	}

	/**
	 * Lowers a line item's wanted quantity by one. At quantity 1 a dialog asks first, since 0
	 * removes the item; on OK the change is sent at once if no other edit is pending, and
	 * otherwise only the label changes and the update button sends it later. Above 1 the label
	 * changes and the buttons switch depending on whether any item differs.
	 */
	@Override
	public void onMinusTextViewListener(final int quantity, final TicketSeats value, final View view) {
		if(quantity == 1){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder
					(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
			// Setting Dialog Title
			alertDialog.setTitle("");

			// Setting OK Button
			alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					cartCountValues.put(value.getOrderLineItem(), (quantity - 1) + "");
					// A visible update button means other edits are pending, so the removal waits
					// to be sent with them.
					if(updateCartButton.getVisibility() != View.VISIBLE) {
						updateCart();
					}else{
						((TextView)view).setText((quantity-1) + "");
					}
				}
			});
			alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_cartdialog_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_remove_msg));
			alertDialog.create().show();

		}else {
			cartCountValues.put(value.getOrderLineItem(), (quantity-1) + "");
			((TextView)view).setText((quantity-1) + "");
			boolean isChanged = false;
			// Every line item is checked, so the update button stays while any item differs, even
			// if this one is back at its server count; with baseline {A:"2"}, a plus and then a
			// minus on A leave "2" and bring the pay button back.
			for (Map.Entry<String, String> entry : cartCountValues.entrySet()) {
				System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
				// Both maps get the same keys in getCartInfo's loop, so each wanted count has a
				// baseline to compare with.
				String iniCount = cartSeatsCounts.get(entry.getKey());
				String newCount = entry.getValue();
				if (!iniCount.equalsIgnoreCase(newCount)) {
					isChanged = true;
				}
			}
			if (isChanged) {
				updateCartButton.setVisibility(View.VISIBLE);
				pgaWalletButton.setVisibility(View.GONE);
			} else {
				updateCartButton.setVisibility(View.GONE);
				pgaWalletButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets ticketFlag and shows a yes/no message about changing tickets; both buttons close the
	 * dialog without changing the cart.
	 */
	@Override
	public void onCartChangeTicketsTextView(int quantity, TicketSeats value) {
		ticketFlag = true;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder
				(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		// Setting Dialog Title
		alertDialog.setTitle("");

		// Setting Yes Button
		alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ticket_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_changetickets_msg));
		alertDialog.create().show();
	}

	/**
	 * After the user confirms, sets the item's wanted count to "0" and calls updateCart at once,
	 * which also sends any other pending quantity edits.
	 */
	@Override
	public void onRemoveIconListener(final int quantity, final TicketSeats value) {
		ticketFlag = false;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder
				(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		// Setting Dialog Title
		alertDialog.setTitle("");

		// Setting OK Button
		alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cartCountValues.put(value.getOrderLineItem(), 0 + "");
				updateCart();
			}
		});
		alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.emvenue_ticket_cartdialog_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.setMessage(getActivity().getResources().getString(R.string.emvenue_cart_remove_msg));
		alertDialog.create().show();
	}

	/**
	 * Raises the item's wanted quantity by one, with no upper limit in this code, and then
	 * switches the buttons by checking whether any item differs from its server count.
	 */
	@Override
	public void onAddTextViewListener(int quantity, TicketSeats value) {
		cartCountValues.put(value.getOrderLineItem(), (quantity+1) + "");
		boolean isChanged = false;
		for (Map.Entry<String, String> entry : cartCountValues.entrySet()) {
			System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
			String iniCount = cartSeatsCounts.get(entry.getKey());
			String newCount = entry.getValue();
			if(!iniCount.equalsIgnoreCase(newCount)) {
				isChanged = true;
			}
		}
		if(isChanged){
			updateCartButton.setVisibility(View.VISIBLE);
			pgaWalletButton.setVisibility(View.GONE);
		}else{
			updateCartButton.setVisibility(View.GONE);
			pgaWalletButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the hold-expired dialog with a single abort button that deletes the cart; because the
	 * dialog is cancelable, closing it another way leaves the cart in place.
	 */
	private void showAbortDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder
				(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
		alertDialog.setTitle(getActivity().getResources().getString(R.string.emvenue_ticket_abort_title));
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ticket_abortbutton_text), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getAbortCartInfo(orderNum);
			}

		});
		alertDialog.setMessage(getActivity().getResources().getString(R.string.emvenue_ticket_abort_message));
		alertDialog.create().show();
	}

	/**
	 * Unregisters from EventBus when the fragment is destroyed so that no CloseCart event reaches
	 * it afterwards.
	 */
	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * Stops the countdown while the fragment is paused; onResume rebuilds it from the stored
	 * timestamp, so time spent away still counts against the hold.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Deletes the cart on the server. On success it clears the stored order number and timestamp,
	 * clears orderNum, shows the empty layout, stops the countdown and asks the fragment tagged
	 * "ticketdetails" to hide its count. On failure it resets the same stored values, layout and
	 * countdown.
	 */
	public void getAbortCartInfo(String orderValue) {
		VenueAPIService apiService = new VenueAPIService(getActivity());
		apiService.deleteShoppingCart(emExternalEventID, orderValue, new TicketCartNotifier() {
			@Override
			public void ticketCartSuccess(String responseJson) {
				if(getActivity() == null){
					return;
				}
				SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("buytickets_ordernum", "");
				editor.putString("buytickets_timestamp", "0");
				editor.apply();
				orderNum = "";
				cartEmptyLayout.setVisibility(View.VISIBLE);
				walletLayoutFirst.setVisibility(View.GONE);
				String titleCart = "";
				titleCartTextView.setText(titleCart);
				if(countDownTimer != null){
					countDownTimer.cancel();
					countDownTimer = null;
				}
				Fragment eventTicketDetailFragment = getActivity().getSupportFragmentManager().findFragmentByTag("ticketdetails");

				if(eventTicketDetailFragment != null){
					// The cast sits in a try block, so a fragment of another type under that tag
					// is ignored instead of throwing.
					try {
						((EmvenueTicketDetailsFragment) eventTicketDetailFragment).hideCount();
					}catch (Exception e){}
				}

			}

			@Override
			public void ticketCartFailure(String error) {
				cartEmptyLayout.setVisibility(View.VISIBLE);
				walletLayoutFirst.setVisibility(View.GONE);
				if(getActivity() != null){
					SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("buytickets_ordernum", "");
					editor.putString("buytickets_timestamp", "0");
					editor.apply();
				}
				String titleCart = "";
				titleCartTextView.setText(titleCart);
				if(countDownTimer != null){
					countDownTimer.cancel();
					countDownTimer = null;
				}
			}
		});
	}


	/**
	 * Registers for CloseCart events, enables the pay button again after a tap disabled it, and
	 * restarts the countdown with timerReset true, so a missing or expired hold deletes the cart.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		if(pgaWalletButton!=null) {
			pgaWalletButton.setEnabled(true);
		}

		if(orderNum!= null && !orderNum.equals("") && !orderNum.equals("0")) {
			updateTimerText(true);
		}
	}

	/*
	Builds the log event for a button click
	 */
	public void emkitButtonLogEvent(String logKey, String btnName) {
		// Fills a log event with the user id, category, event type and button text; latitude and
		// longitude are set to "0.0".
		EmvenueLogEvent emvenueLogEvent = new EmvenueLogEvent();
		emvenueLogEvent.setAppUserId(StoreDetails.getAppUserId(getActivity()));
		emvenueLogEvent.setEventCategory(logKey);
		emvenueLogEvent.setEventType(getResources().getString(R.string.emvenue_button_eventtype));
		emvenueLogEvent.setEventValue(btnName);
		emvenueLogEvent.setLatitude("0.0");
		emvenueLogEvent.setLongitude("0.0");
		Gson gson = new Gson();
		gson.toJson(emvenueLogEvent);
	}

	/**
	 * Handles the checkout result. It unregisters first, so this instance handles one result per
	 * registration. If the cart closed, the stored hold is cleared, the static flag is set to 1,
	 * and the confirmation screen is added with the order number and checkout JSON. If not, the
	 * hold is cleared and the cart is popped off the back stack.
	 */
	@Subscribe
	public void onEvent(CloseCart closeCart) {
		EventBus.getDefault().unregister(this);
		if(getActivity() == null){
			return;
		}
		if(closeCart.isCloseCart()) {
			SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("buytickets_ordernum", "");
			editor.putString("buytickets_timestamp", "0");
			editor.apply();
			orderCalling = 1;
			fragmentManager = getActivity().getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			EmvenueTicketConfirmationFragment confirmationFragment = new EmvenueTicketConfirmationFragment();

			Bundle bundle = new Bundle();
			// orderNum goes into the bundle before it is cleared below.
			bundle.putString("orderNum", orderNum);
			bundle.putString("checkoutResponse", checkoutResponse);
			confirmationFragment.setArguments(bundle);
			// The shared cart is cleared because the order is finished.
			EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(null);
			fragmentTransaction.add(R.id.frame_container, confirmationFragment);
			// commitAllowingStateLoss lets the commit go through even after the activity has saved
			// its state, though the change may be lost if that state is restored.
			fragmentTransaction.commitAllowingStateLoss();
			orderNum = "";
		}else{
			SharedPreferences settings = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("buytickets_ordernum", "");
			editor.putString("buytickets_timestamp", "0");
			editor.apply();
			orderCalling = 1;
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * Optional callback that getCartInfo tells whether a reload succeeded or failed.
	 */
	private interface CartRefreshNotifier {
		void onRefreshSuccess();
		void onRefreshFailure();
	}
}
