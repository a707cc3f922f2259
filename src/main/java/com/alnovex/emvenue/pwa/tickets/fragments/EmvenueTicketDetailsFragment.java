/*
 * Shows the ticket-buying screen for one external event and sends the user's selections to the
 * cart. initializeView reads the event arguments and checks the stored tournament id in the
 * "emkit_info" SharedPreferences. A different id wipes the stored order and forces a fresh fetch;
 * a matching one lets cached event details and cart data be reused. prepareTicketDetails turns the
 * details JSON into header text and a filtered event list for TicketDetailsAdapter, which reports
 * back through TicketPriceAdapterNotifier. callTicketSeatHolds groups the chosen lines by event
 * name. getTicketSeatHolds then sends one create-cart request per event, and each success callback
 * issues the next. The stored order number ties those requests, the cart badge and the cart
 * fragment together.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueLogEvent;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.adapter.TicketDetailsAdapter;
import com.alnovex.emvenue.pwa.tickets.model.CartTicketType;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartRequest;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketCommand;
import com.alnovex.emvenue.pwa.tickets.model.TicketEventDetails;
import com.alnovex.emvenue.pwa.tickets.model.TicketEvents;
import com.alnovex.emvenue.pwa.tickets.model.TicketHeader;
import com.alnovex.emvenue.pwa.tickets.model.TicketPrice;
import com.alnovex.emvenue.pwa.tickets.model.TicketSeatsArray;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCartNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketDetailsNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketPriceAdapterNotifier;
import com.alnovex.emvenue.pwa.tickets.utils.TicketUtility;
import com.alnovex.emvenue.utils.EmvenueTMCookieManager;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.StoreDetails;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInstance;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class EmvenueTicketDetailsFragment extends Fragment implements TicketPriceAdapterNotifier {

    /**
     * When this equals the string "true", a finished seat-hold chain stays on this screen and
     * shows a snackbar. A null value or any other text opens the cart fragment instead.
     */
    public static String addLogicFlag;
    /**
     * Reset to false each time the view is built and after a successful add that stays on this
     * screen.
     */
    public static boolean errorLineFlag;
    /**
     * Reset to -1 after a successful add that stays on this screen, alongside errorLineFlag.
     */
    public static int finalPos = -1;
    public static boolean flag;
    public static boolean priceDetailFlag;
    public static int priceDetailPosition = -1;

    /**
     * The root view and inflater are kept because displaySnackBar needs both after onCreateView
     * has returned.
     */
    View rootView;
    LayoutInflater inflater;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TicketDetailsAdapter ticketDetailsAdapter;
    TextView venueTitleTextView,eventTitleTextView,dateTextView,
    venueDescTextView;
    TextView doneTextView, cartCountTextView;
    ImageView closeImageView, cartImageView;
    ImageView cancelImage;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ShimmerFrameLayout shimmerContainerFrameLayout;

    /**
     * Client settings read from the "emkit_info" preferences in initializeView; each is null when
     * the key is absent.
     */
    String dsn;
    String clientId;
    String tmEventFilter;
    String tournamentId;
    ArrayList<TicketEvents> event;
    ArrayList<TicketSeatsArray> seatsArray;
    /**
     * Lowest upgrade price as a "$" string from getMinUpgradePrice, or "" when no upgrade price
     * was found; passed to the adapter under "minPrice".
     */
    private String minPrice;
    /**
     * Current cart order number. Null, "" and "0" all count as no order. It is loaded from
     * preferences, replaced by each create-cart response that carries a usable number, and passed
     * on to the cart fragment.
     */
    private String orderNum;
    String TAG = EmvenueTicketDetailsFragment.class.getSimpleName();
    /**
     * Static, so it outlives this fragment; set to false once prepareTicketDetails has built the
     * adapter.
     */
    public static boolean shimmerChildFrame = true;

    /**
     * Scratch list overwritten by both filterEvent and getMinUpgradePrice; it holds whichever
     * event was parsed last.
     */
    ArrayList<TicketPrice> ticketPrices = new ArrayList<>();
    int pos = 0;
    int priceCalls = 0;
    /**
     * Maps each event name to that event's TicketEvents serialized as JSON. LinkedHashMap keeps
     * the events' arrival order. A repeated name overwrites the value but keeps the key's first
     * position.
     */
    private LinkedHashMap<String, String> eventPriceInfoValues = new LinkedHashMap<>();
    /**
     * Maps each event name to "description;date", joined with a semicolon.
     */
    private LinkedHashMap<String, String> eventDateValues = new LinkedHashMap<>();
    ArrayList<String> eventNamesList = new ArrayList<>();
    String header = "";
    String desc = "";
    String date = "";
    String endDate = "";
    String place = "";
    String emExternalEventID = "";
    /**
     * Four parallel lists, one entry per chosen ticket line. The same list objects go to the
     * adapter inside the priceCount map. callTicketSeatHolds reads index i across all four, so
     * ticketTypes and ticketQuantity must be at least as long as eventNames.
     */
    ArrayList<String> priceCodes = new ArrayList<>();
    ArrayList<String> eventNames = new ArrayList<>();
    ArrayList<String> ticketTypes = new ArrayList<>();
    ArrayList<String> ticketQuantity = new ArrayList<>();
    /**
     * Index into cartEventName of the next create-cart request; reset to 0 when a chain starts or
     * finishes, and also set directly through updateTicketCount.
     */
    private int ticketCount = 0;
    /**
     * Gates the cart icon; initializeView sets it to true before the icon's listener can fire.
     */
    boolean cartFlag = false;
    /**
     * Event name mapped to total seats held in the cart; the badge shows the number of keys, not
     * the seat total.
     */
    private HashMap<String, Integer> cartValues = new HashMap<>();
    /**
     * Becomes true when any loaded event name is in upgradeEvents; filterEvent then puts a "U" row
     * at the top and getMinUpgradePrice prices those events.
     */
    boolean upgrade = false;
    ArrayList<String> upgradeEvents = new ArrayList<>();
    /**
     * True only when the stored tournament id equals the incoming one, ignoring case; only then
     * are cached event details reused without a network call.
     */
    private boolean tournamentFlag = false;
    ArrayList<TicketEvents> tempFilterEvents = new ArrayList<>();
    /**
     * cartMap holds the ticket types to request per event name. cartEventName lists the distinct
     * names in first-seen order, which is the order the requests are sent in.
     */
    HashMap<String, ArrayList<CartTicketType>> cartMap = new HashMap<>();
    ArrayList<String> cartEventName = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView must be set before initializeView runs, because every lookup there goes through
        // it.
        rootView = inflater.inflate(R.layout.emvenue_ticket_details_fragment, container, false);
        this.inflater = inflater;
        initializeView();
        return rootView;
    }

    private void initializeView() {
        shimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container);
        shimmerContainerFrameLayout = rootView.findViewById(R.id.shimmer_header_container);
        cartCountTextView = rootView.findViewById(R.id.cartCount_textview);
        // The fragment instance can outlive its view, so per-view state is reset here rather than
        // relying on field initializers.
        pos = 0;
        cartFlag = false;
        if (cartValues != null) {
            cartValues.clear();
        }
        // tournamentId and emExternalEventID are both taken from the same "emExternalEventID"
        // argument.
        if (getArguments() != null) {
            tournamentId = getArguments().getString("emExternalEventID");
            header = getArguments().getString("header");
            desc = getArguments().getString("desc");
            date = getArguments().getString("date");
            endDate = getArguments().getString("endDate");
            place = getArguments().getString("place");
            emExternalEventID = getArguments().getString("emExternalEventID");
            Logger.i(TAG, "the event title is2:" + header);
        }


        SharedPreferences pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

        // Example: stored id "A" and incoming "B" clears the stored order and sets the timestamp
        // to "0". It then stores "B", hides the badge, sets the cart fragment's orderCalling to 1
        // and leaves tournamentFlag false. Stored "A" and incoming "a" match, because the
        // comparison ignores case.
        if(EmvenueTicketDetailsFragment.this.tournamentId!=null && EmvenueTicketDetailsFragment.this.tournamentId.length()>0) {
            String buyTicketsId = pref.getString("buytickets_tid", "");
            if (buyTicketsId != null && buyTicketsId.length() > 0) {
                if (!buyTicketsId.equalsIgnoreCase(EmvenueTicketDetailsFragment.this.tournamentId)) {
                    tournamentFlag = false;
                    cartCountTextView.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("buytickets_ordernum", "");
                    editor.putString("buytickets_timestamp", "0");
                    editor.putString("buytickets_tid", EmvenueTicketDetailsFragment.this.tournamentId);
                    editor.apply();
                    EmvenueMyCartFragment.orderCalling = 1;
                }else {
                    tournamentFlag = true;
                }
            }else{
                tournamentFlag = false;
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("buytickets_tid", EmvenueTicketDetailsFragment.this.tournamentId);
                editor.apply();
            }
        }else{
            // With no incoming id, whatever value getArguments gave is stored, and cached details
            // are not reused.
            tournamentFlag = false;
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("buytickets_tid", EmvenueTicketDetailsFragment.this.tournamentId);
            editor.apply();
        }

        // Read after the tournament check above so these values come from the same preferences
        // file the check may have just edited.
        pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        clientId = pref.getString("client_id", null);
        dsn = pref.getString("dsn", null);
        tmEventFilter = pref.getString("tm_event_filter", null);

        if (eventNamesList != null) {
            eventNamesList.clear();
        }
        priceCalls = 0;
        flag = false;
        errorLineFlag = false;
        // Any failure while clearing cookies is ignored so that the screen still loads.
        try {
            EmvenueTMCookieManager emvenueTMCookieManager=EmvenueTMCookieManager.getInstance(EmkitInstance.getContext());
            emvenueTMCookieManager.clearCookie();
        } catch (Exception e) {
        }

        // The list shimmer is started here and again in getTicketDetails; on the cached path it is
        // stopped by the layout listener in prepareTicketDetails.
        shimmerFrameLayout.startShimmer();


        recyclerView = rootView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        eventTitleTextView = rootView.findViewById(R.id.event_title_textView);
        venueTitleTextView = rootView.findViewById(R.id.venue_title_textView);
        venueDescTextView = rootView.findViewById(R.id.venue_desc_textView);
        dateTextView = rootView.findViewById(R.id.date_textView);
        doneTextView = rootView.findViewById(R.id.done_textview);
        cartImageView = rootView.findViewById(R.id.cart_imageview);
        closeImageView = rootView.findViewById(R.id.close_imageview);

        cartFlag = true;

        // Cached details are used only when tournamentFlag is true; a cache left from another
        // tournament is ignored and refetched.
        if(EmVenueTicketMaster.getInstance(getActivity()).getTicketDetails()!=null){
            if (tournamentFlag){
                prepareTicketDetails(EmVenueTicketMaster.getInstance(getActivity()).getTicketDetails());
            }else{
                getTicketDetails();
            }


        }else {
            getTicketDetails();
        }

        closeImageView.setOnClickListener(v -> {

            getActivity().finish();

        });

        // Opens the cart fragment with the same arguments the add-to-cart path uses. The
        // serializable maps travel in the Bundle. commitAllowingStateLoss lets the commit go
        // through even after the activity state is saved.
        cartImageView.setOnClickListener(v -> {

            if (cartFlag) {
                emkitButtonLogEvent(getResources().getString(R.string.emvenue_log_cat_buyticket), getResources().getString(R.string.emvenue_log_cat_cart));
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                Fragment ticketCartFragment = new EmvenueMyCartFragment();
                Bundle args = new Bundle();
                args.putString("tournamentId", tournamentId);
                args.putString("orderNum", orderNum);
                args.putString("emExternalEventID", emExternalEventID);
                args.putSerializable("eventPriceInfoValues", eventPriceInfoValues);
                args.putSerializable("eventDateValues", eventDateValues);
                ticketCartFragment.setArguments(args);
                fragmentTransaction.replace(R.id.frame_container, ticketCartFragment, "ticketCartFragment");
                fragmentTransaction.addToBackStack("ticketCartFragment").commitAllowingStateLoss();
            }

        });

        // Read after the tournament check, so a tournament switch leaves "" here and the cart
        // fetch is skipped.
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        orderNum = sharedPreferences.getString("buytickets_ordernum",
                null);
        if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {

            // A cart response cached by an earlier screen or request is counted directly; only
            // when none exists is the cart fetched.
            if(EmVenueTicketMaster.getInstance(getActivity()).getTicketCartResponse()!=null) {
                setCartCount(EmVenueTicketMaster.getInstance(getActivity()).getTicketCartResponse());
            }else{
                getShoppingCartInfo(orderNum);
            }

        }

        doneTextView.setOnClickListener(view -> getActivity().finish());

    }

    /**
     * Fetches the cart for this event and order. On success it clears cartValues so seats are not
     * counted twice, parses the JSON with Gson, caches the response and recounts the badge. On
     * failure cartValues and the badge stay as they were.
     */
    public void getShoppingCartInfo(String orderNum) {
        VenueAPIService venueAPIService = new VenueAPIService(getActivity());
        venueAPIService.getShoppingCartInfo(emExternalEventID, orderNum,new TicketCartNotifier() {
            @Override
            public void ticketCartSuccess(String value) {

                if (cartValues != null) {
                    cartValues.clear();
                }
                if (value != null) {

                    Gson gson = new Gson();
                    TicketCartResponse ticketCartResponse = gson.fromJson(value, TicketCartResponse.class);
                    EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse);
                    setCartCount(ticketCartResponse);
                }

            }


            @Override
            public void ticketCartFailure(String error) {

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds each seat entry's numSeats onto cartValues under its event name, on top of whatever the
     * map already holds. Example: seats A:2, A:1, B:4 into an empty map give {A:3, B:4} and a
     * badge of "2". The badge is only shown here, never hidden; hideCount does that.
     */
    private void setCartCount(TicketCartResponse ticketCartResponse) {
        if (ticketCartResponse != null && ticketCartResponse.getSeats() != null) {
            if(ticketCartResponse.getSeats()!=null && ticketCartResponse.getSeats().size()>0) {
                for (int i = 0; i < ticketCartResponse.getSeats().size(); i++) {
                    // Both branches end in the same put-or-add; the first also catches any
                    // exception from a single entry and skips it.
                    if (cartValues != null && cartValues.size() > 0) {
                        try {
                            Integer existing = cartValues.get(ticketCartResponse.getSeats().get(i).getEventName());
                            if (existing != null) {
                                int value = existing;
                                value = value + ticketCartResponse.getSeats().get(i).getNumSeats();
                                Logger.i(TAG, "checking cartvalues" + ticketCartResponse.getSeats().get(i).getEventName());
                                cartValues.put(ticketCartResponse.getSeats().get(i).getEventName(), value);
                            } else {
                                Logger.i(TAG, "checking cartvalues1" + ticketCartResponse.getSeats().get(i).getEventName());
                                cartValues.put(ticketCartResponse.getSeats().get(i).getEventName(), ticketCartResponse.getSeats().get(i).getNumSeats());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        cartValues.put(ticketCartResponse.getSeats().get(i).getEventName(), ticketCartResponse.getSeats().get(i).getNumSeats());
                    }
                }
                if (cartValues.size() > 0) {
                    cartCountTextView.setText("" + cartValues.size());
                    cartCountTextView.setVisibility(View.VISIBLE);
                }
            }
        }

    }



    /**
     * Shows both shimmers and requests details for emExternalEventID. On success the JSON is
     * rendered by prepareTicketDetails, then cached, so a later view for the same tournament can
     * skip the network.
     */
    public void getTicketDetails() {

        String path = this.emExternalEventID;
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        shimmerContainerFrameLayout.startShimmer();
        shimmerContainerFrameLayout.setVisibility(View.VISIBLE);


        VenueAPIService venueAPIService = new VenueAPIService(getActivity());
        venueAPIService.getEmVenueTicketDetails(path, new TicketDetailsNotifier() {
            @Override
            public void ticketDetailsSuccess(String value) {

                // The callback can arrive after the fragment has left its activity; returning
                // early avoids using a missing context.
                if (getActivity() == null) {
                    return;
                }

                if (value != null) {

                   prepareTicketDetails(value);

                    EmVenueTicketMaster.getInstance(getActivity()).setTicketDetails(value);

                }
            }


            @Override
            public void ticketDetailsFailure() {
                if (getActivity() == null) {
                    return;
                }
                // Only the list shimmer is stopped before the dialog, and pressing OK finishes the
                // activity.
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                errorDialog(getActivity().getResources().getString(R.string.ticket_list_error), true, false);
            }

            @Override
            public void ticketDetailsFailure(String value) {
                if (getActivity() == null) {
                    return;
                }
                errorDialog(value, true, false);
            }


        });
    }

    /**
     * Parses TicketEventDetails and overwrites the header fields that were taken from the
     * arguments. It fills the header views, then builds and caches the per-event maps. When the
     * event list is not empty it also creates the adapter. Called from the network success path
     * and directly with cached JSON.
     */
    public void prepareTicketDetails(String value) {

        TicketBody ticketBody = new TicketBody();
        TicketHeader ticketHeader = new TicketHeader();
        TicketCommand ticketCommand = new TicketCommand();
        Gson gson = new Gson();
        TicketEventDetails eventDetails = gson.fromJson(value, TicketEventDetails.class);
        // Here the id is read from the "tournamentId" argument, a different key from the one
        // initializeView used.
        tournamentId = getArguments().getString("tournamentId");
        header = eventDetails.getEventTitle();
        desc = eventDetails.getVenueName();
        date = eventDetails.getEventStartDate();
        endDate = eventDetails.getEventEndDate();
        place = eventDetails.getVenueAddress();

        emExternalEventID = getArguments().getString("emExternalEventID");

        eventTitleTextView.setText(header);
        venueTitleTextView.setText(desc);
        // The date line is built as formatted start, " - ", formatted end, ", " and the year of
        // the end date; " * " and the address are appended when an address exists.
        String dateDesc = TicketUtility.getMonthFormat(date) + " - " + TicketUtility.getMonthFormat(endDate) + ", " + TicketUtility.getYearFormat(endDate);
        if (place != null && !place.equals("")) {
            dateTextView.setText(dateDesc+" * "+ place);
        } else {
            dateTextView.setText(dateDesc);
        }

        shimmerContainerFrameLayout.stopShimmer();
        shimmerContainerFrameLayout.setVisibility(View.GONE);

        // The events are wrapped in TicketCommand and TicketBody so the code below reads them
        // through getCommand1().getEvents().
        ticketCommand.setEvents(eventDetails.getEvents());
        ticketBody.setCommand1(ticketCommand);
        ticketBody.setHeader(ticketHeader);

        if (ticketBody != null && ticketBody.getCommand1() != null) {
            event = new ArrayList<>();
            event = ticketBody.getCommand1().getEvents();

            if (event != null && event.size() > 0) {

                Logger.i(TAG, "ticketDetailsSuccess getEventDescription" + event.get(0).getEventDescription());
                for (int i = 0; i < event.size(); i++) {

                    if (upgradeEvents.contains(event.get(i).getEventName())) {
                        upgrade = true;
                    }
                }
                // eventNamesList is cleared only in initializeView, so each call appends to the
                // names already there.
                for (int i = 0; i < event.size(); i++) {
                    eventNamesList.add(event.get(i).getEventName());
                }

                if (eventNamesList != null && eventNamesList.size() > 0) {

                    for (int i = 0; i < event.size(); i++) {

                        eventPriceInfoValues.put(event.get(i).getEventName(), new Gson().
                                toJson(event.get(i)));

                        // The last pass runs once the price map is complete. Caching, filtering,
                        // the minimum-price search and adapter creation all need every event to be
                        // present.
                        if (i == (event.size() - 1)) {
                            EmvenueMaster.getInstance(getActivity()).setCacheEventPriceInfoValues(eventPriceInfoValues);
                            ArrayList<TicketEvents> filterevents = filterEvent(event);
                            minPrice = getMinUpgradePrice(event);
                            shimmerChildFrame = false;
                            // The adapter receives the live selection lists and maps rather than
                            // copies, so callTicketSeatHolds later reads what the adapter put into
                            // them.
                            HashMap<String, Object> priceCount = new HashMap<>();

                            priceCount.put("priceCodes", priceCodes);
                            priceCount.put("eventNames", eventNames);
                            priceCount.put("ticketTypes", ticketTypes);
                            priceCount.put("ticketQuantity", ticketQuantity);
                            priceCount.put("minPrice", minPrice);
                            priceCount.put("emExternalEventID", emExternalEventID);
                            priceCount.put("cartValues", cartValues);
                            priceCount.put("eventPriceInfoValues", eventPriceInfoValues);
                            ticketDetailsAdapter=new TicketDetailsAdapter(getActivity(), filterevents, upgrade, priceCount,EmvenueTicketDetailsFragment.this);

                            recyclerView.setAdapter(ticketDetailsAdapter);
                            ticketDetailsAdapter.notifyDataSetChanged();
                            // Hides the list shimmer after the first layout that follows the new
                            // adapter, then unregisters itself so this runs once.
                            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    shimmerFrameLayout.stopShimmer();

                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });


                        }
                    }

                    // eventDateValues is cleared and rebuilt on every call. The full map is cached
                    // on the final pass, as the price map is above.
                    if (eventDateValues != null) {
                        eventDateValues.clear();
                    }

                    for (int j = 0; j < event.size(); j++) {

                        eventDateValues.put(event.get(j).getEventName(), event.get(j).getEventDescription() + ";" + event.get(j).getEventDate());

                        if (j == (event.size() - 1)) {
                            EmvenueMaster.getInstance(getActivity()).setCacheEventDateValues(eventDateValues);
                        }
                    }

                }
            } else {
                // An empty or missing event list gets the list error dialog, which finishes the
                // activity.
                errorDialog(getActivity().getResources().getString(R.string.ticket_list_error), true, false);
            }
        }

    }

    /**
     * Sends the create-cart request for cartEventName[ticketCount]. Each success moves the index
     * on and calls this method again until every event is sent. Example: [A, B] sends A (count
     * 0→1, 1≠2, so B is sent), then B (1→2, equal to size, so the count resets to 0 and the chain
     * finishes). Requires ticketCount < cartEventName.size(), or the get throws.
     */
    public void getTicketSeatHolds() {

        EmvenueUtility.showProgressDlg(getActivity(), null);
        TicketCartRequest ticketCartRequest = new TicketCartRequest();

        ticketCartRequest.setEventName(cartEventName.get(ticketCount));
        ticketCartRequest.setTicketType(cartMap.get(cartEventName.get(ticketCount)));

        // Adding an existing order number makes later requests add to the same order instead of
        // starting a new one.
        if (orderNum != null && !orderNum.equalsIgnoreCase("0") && orderNum.trim().length() > 0) {
            ticketCartRequest.setOrderNum(orderNum);
        }

        String ticketCartRequestJson = new Gson().toJson(ticketCartRequest);

        VenueAPIService venueAPIService = new VenueAPIService(getActivity());
        venueAPIService.ticketCreateCart(emExternalEventID, ticketCartRequestJson, new TicketCartNotifier() {
            @Override
            public void ticketCartSuccess(String value) {
                Logger.d("","");
                ticketCount = ticketCount + 1;
                if (value != null) {
                    Gson gson = new Gson();
                    TicketCartResponse ticketCartResponse = gson.fromJson(value, TicketCartResponse.class);
                    // A response number counts only when it is non-blank and not "0".
                    if(ticketCartResponse!=null && ticketCartResponse.getOrderNum()!=null
                            && ticketCartResponse.getOrderNum().trim().length()>0
                            && !ticketCartResponse.getOrderNum().equalsIgnoreCase("0")){

                        SharedPreferences sharedPreferences = getActivity()
                                .getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                        String order = sharedPreferences.getString("buytickets_ordernum", null);

                        // The field always takes the response number. Preferences and the
                        // timestamp are written only when no order was stored yet, so the
                        // timestamp records when the order first began.
                        if (order != null && !order.equals("") && !order.equals("0")) {
                            orderNum = ticketCartResponse.getOrderNum();
                        } else {
                            orderNum = ticketCartResponse.getOrderNum();
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("buytickets_ordernum", orderNum);
                            editor.putString("buytickets_timestamp", ""+System.currentTimeMillis());
                            editor.apply();
                        }

                        if (ticketCount != cartEventName.size()) {

                            // An event that returns no seats stops the chain with a cart error;
                            // unlike a request failure, the stored order is kept.
                            if (ticketCartResponse != null && (ticketCartResponse.getSeats() == null || ticketCartResponse.getSeats().size() == 0)) {
                                errorDialog(getActivity().getResources().getString(R.string.ticket_cart_error), false, false);
                                EmvenueUtility.hideProgressDlg();
                                return;
                            }
                            // The next request is sent before this response is cached and counted
                            // toward the badge.
                            getTicketSeatHolds();
                            if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {
                                TicketCartResponse ticketCartResponse1 = gson.fromJson(value, TicketCartResponse.class);
                                EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);
                                setCartCount(ticketCartResponse1);
                            }

                        } else {
                            // Last event done: the counter is reset first so any exit below leaves
                            // it ready for the next chain.
                            ticketCount = 0;

                            if (ticketCartResponse != null && (ticketCartResponse.getSeats() == null || ticketCartResponse.getSeats().size() == 0)) {
                                errorDialog(getActivity().getResources().getString(R.string.ticket_cart_error), false, false);
                                EmvenueUtility.hideProgressDlg();
                                return;
                            }

                            EmvenueUtility.hideProgressDlg();
                            // Stays on this screen: shows the snackbar, resets the selection
                            // markers, refreshes the adapter and counts the final response toward
                            // the badge.
                            if (addLogicFlag != null && addLogicFlag.equals("true")) {

                                displaySnackBar();
                                finalPos = -1;
                                errorLineFlag = false;
                                ticketDetailsAdapter.notifyDataSetChanged();
                                if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {

                                    TicketCartResponse ticketCartResponse1 = gson.fromJson(value, TicketCartResponse.class);
                                    EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);
                                    setCartCount(ticketCartResponse1);
                                }

                                return;
                            } else {
                                // Caches the last response and replaces this screen with the cart
                                // fragment, added to the back stack under "ticketCartFragment".
                                EmvenueUtility.hideProgressDlg();
                                TicketCartResponse ticketCartResponse1 = gson.fromJson(value, TicketCartResponse.class);
                                EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);

                                fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction();
                                Fragment ticketCartFragment = new EmvenueMyCartFragment();
                                Bundle args = new Bundle();
                                args.putString("tournamentId", tournamentId);
                                args.putString("orderNum", orderNum);
                                args.putString("emExternalEventID", emExternalEventID);
                                args.putSerializable("eventPriceInfoValues", eventPriceInfoValues);
                                args.putSerializable("eventDateValues", eventDateValues);
                                ticketCartFragment.setArguments(args);
                                fragmentTransaction.replace(R.id.frame_container, ticketCartFragment, "ticketCartFragment");
                                fragmentTransaction.addToBackStack("ticketCartFragment").commitAllowingStateLoss();
                            }
                        }
                    } else if (ticketCount != cartEventName.size()) {
                        getTicketSeatHolds();
                        if (orderNum != null && !orderNum.equals("") && !orderNum.equals("0")) {
                            TicketCartResponse ticketCartResponse1 = gson.fromJson(value, TicketCartResponse.class);
                            EmVenueTicketMaster.getInstance(getActivity()).setTicketCartResponse(ticketCartResponse1);
                            setCartCount(ticketCartResponse1);
                        }
                    } else {
                        // Last event with no usable order number: the chain ends with the cart
                        // error.
                        ticketCount = 0;
                        errorDialog(getActivity().getResources().getString(R.string.ticket_cart_error), false, false);
                        EmvenueUtility.hideProgressDlg();
                    }
                } else {
                    // A null response body is reported as a cart error; the counter has already
                    // moved on.
                    errorDialog(getActivity().getResources().getString(R.string.ticket_cart_error), false, false);
                    EmvenueUtility.hideProgressDlg();
                }
            }

            @Override
            public void ticketCartFailure(String error) {
                Logger.d("","");
                errorDialog(error, false, true);
                EmvenueUtility.hideProgressDlg();
            }

        });
    }

    /**
     * Shows a themed alert with an OK button. finishActivity closes the activity and clearOrderNum
     * resets the order field and its preferences. The reset writes "" and "0", the same values a
     * tournament switch writes.
     */
    private void errorDialog(String message, boolean finishActivity, boolean clearOrderNum) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        alertDialog.setTitle("");
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (finishActivity) {
                        getActivity().finish();
                    }
                    if (clearOrderNum) {
                        orderNum = null;
                        SharedPreferences sharedPreferences = getActivity()
                                .getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("buytickets_ordernum", "");
                        editor.putString("buytickets_timestamp", "0");
                        editor.apply();
                    }
                });

        alertDialog.setMessage(message);
        alertDialog.create().show();
    }
    private void displaySnackBar() {
        // The snackbar text is empty; the custom layout, added at child index 0 with the padding
        // removed, provides the visible content.
        Snackbar snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        View customSnackView = inflater.inflate(R.layout.emvenue_snakbar_layout, null);
        snackbarLayout.addView(customSnackView, 0);
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbar.show();
    }

    @Override
    public void updateEventNames(String str) {
        Logger.d("","");
    }

    @Override
    public void updatePriceCodes(String str) {
        Logger.d("","");
    }

    @Override
    public void updateTicketTypes(String str) {
        Logger.d("","");
    }

    @Override
    public void updateTicketQuantity(String str) {
        Logger.d("","");
    }

    @Override
    public void updateTicketCount(int count) {
        // Lets the adapter set the seat-hold index directly; callTicketSeatHolds resets it to 0
        // anyway before it starts a chain.
        ticketCount=count;
    }

    @Override
    public void callTicketSeatHolds(String errorMessage, String orderNum) {
        cartMap = new HashMap<>();
        cartEventName = new ArrayList<>();
        for (int i = 0; i < eventNames.size(); i++) {
            if (cartMap.containsKey(eventNames.get(i))) {
                ArrayList<CartTicketType> tempArrayList = new ArrayList<>();
                tempArrayList.addAll(cartMap.get(eventNames.get(i)));
                CartTicketType cartTicketType = new CartTicketType();
                cartTicketType.setTicketTypeCode(ticketTypes.get(i));
                cartTicketType.setNumSeats(ticketQuantity.get(i));
                tempArrayList.add(cartTicketType);
                // The existing list is copied, extended and put back under the same key, so the
                // map ends up holding a new list object.
                cartMap.remove(eventNames.get(i));
                cartMap.put(eventNames.get(i), tempArrayList);

            } else {
                cartEventName.add(eventNames.get(i));
                ArrayList<CartTicketType> tempArrayList = new ArrayList<>();
                CartTicketType cartTicketType = new CartTicketType();
                cartTicketType.setTicketTypeCode(ticketTypes.get(i));
                cartTicketType.setNumSeats(ticketQuantity.get(i));
                tempArrayList.add(cartTicketType);
                cartMap.put(eventNames.get(i), tempArrayList);
            }
        }

        // The shared selection lists are emptied before requests go out, so the adapter sees no
        // pending selections while the chain runs.
        priceCodes.clear();
        eventNames.clear();
        ticketTypes.clear();
        ticketQuantity.clear();
        ticketCount = 0;
        getTicketSeatHolds();
    }

    @Override
    public void proceedUpgrade() {
        callUpgradeFragment();
    }

    /**
     * Builds a button log event from the app user id, the category, the button event type and the
     * value, with coordinates fixed at "0.0". The result is serialized to JSON and only written to
     * the logger.
     */
    public void emkitButtonLogEvent(String category, String logeventType) {

        EmvenueLogEvent emkitLogEvent = new EmvenueLogEvent();
        emkitLogEvent.setAppUserId(StoreDetails.getAppUserId(getActivity()));
        emkitLogEvent.setEventCategory(category);
        emkitLogEvent.setEventType(getResources().getString(R.string.emvenue_button_eventtype));
        emkitLogEvent.setEventValue(logeventType);
        emkitLogEvent.setLatitude("0.0");
        emkitLogEvent.setLongitude("0.0");

        String logEventData = new Gson().toJson(emkitLogEvent);
        Logger.i("", "the LogeventData is:::" + logEventData);

    }

    /**
     * Builds the adapter's row list. It keeps events whose cached JSON has ticket prices and pulls
     * parking events (category "p", any case) to the end. Several parking events are merged into
     * one multiparking "P" row, and a "U" row is prepended when upgrade is set. Example: [G, P1,
     * P2] with prices gives [G, merged P], or [U, G, merged P] with upgrade.
     */
    public ArrayList<TicketEvents> filterEvent(ArrayList<TicketEvents> event) {
        new Gson().toJson(event);
        new Gson().toJson(eventPriceInfoValues);
        ArrayList<TicketEvents> temp = new ArrayList<>();
        temp.clear();
        for (int i = 0; i < event.size(); i++) {
            if (eventPriceInfoValues != null && eventPriceInfoValues.size() > 0) {
                String filterPriceValues = "";
                for (Map.Entry<String, String> entry : eventPriceInfoValues.entrySet()) {
                    // The name match ignores case; when several keys match, the last one wins.
                    if (event.get(i).getEventName().equalsIgnoreCase(entry.getKey())) {
                        Logger.i(TAG, "the price Info values is::" + entry.getKey());
                        filterPriceValues = entry.getValue();
                    }
                }

                if (filterPriceValues != null && !filterPriceValues.equals("")) {
                    TicketEvents ticketEvent = new Gson().fromJson(filterPriceValues, TicketEvents.class);
                    if (ticketEvent != null && ticketEvent.getTicketPrices() != null && ticketEvent.getTicketPrices().size() > 0) {
                        ticketPrices = ticketEvent.getTicketPrices();
                        if (ticketPrices != null && ticketPrices.size() > 0) {
                            // Replaces the input event's prices with the parsed copy, so the
                            // caller's list objects change too.
                            event.get(i).setTicketPrices(ticketPrices);
                            temp.add(event.get(i));
                        }
                    }
                }
            }

        }
        tempFilterEvents = new ArrayList<>();

        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getEventCategory().equalsIgnoreCase("p")) {
                tempFilterEvents.add(temp.get(i));
                // The index steps back after each removal so the element that slides into slot i
                // is still checked.
                temp.remove(i);
                i = i - 1;
            }
        }

        if (tempFilterEvents != null && tempFilterEvents.size() > 0) {

            // A single parking event is added back unchanged at the end, after all other events.
            if (tempFilterEvents.size() == 1) {
                for (TicketEvents events : tempFilterEvents) {
                    temp.add(events);
                }
            } else {

                TicketEvents ticketEvents = new TicketEvents();
                ticketEvents.setEventCategory("P");
                ticketEvents.setMultiparking(true);
                ArrayList<TicketPrice> tempPrice = new ArrayList<>();
                ArrayList<String> eventName = new ArrayList<>();

                for (TicketEvents events : tempFilterEvents) {
                    boolean flag = false;
                    // A price group is kept for the merged row if any of its ticket types has a
                    // non-null code outside the listed codes and a price other than "0.00". Each
                    // kept group is labelled with its event's description, and every event that
                    // gave a group is listed in parkingEventName.
                    for (TicketPrice ticketPrice : events.getTicketPrices()) {
                        boolean filterFlag = false;
                        for (int l = 0; l < ticketPrice.getTicketType().size(); l++) {
                            if (ticketPrice.getTicketType().get(l).getTicketTypeCode() != null
                                    && !ticketPrice.getTicketType().get(l).getTicketTypeCode().equals("_JB")
                                    && !ticketPrice.getTicketType().get(l).getTicketTypeCode().equals("_XK")
                                    && !ticketPrice.getTicketType().get(l).getTicketTypeCode().equals("_XL")
                                    && !ticketPrice.getTicketType().get(l).getTicketTypeCode().equals("_XM")
                                    && !ticketPrice.getTicketType().get(l).getTicketTypeCode().equals("_XN")
                                    && !ticketPrice.getTicketType().get(l).getTicketTypeCode().equals("_XO")
                                    && !ticketPrice.getTicketType().get(l).getPrice().equalsIgnoreCase("0.00")) {
                                filterFlag = true;
                                ticketPrice.setEventName(events.getEventDescription());
                                break;
                            }
                        }

                        if (filterFlag) {
                            tempPrice.add(ticketPrice);
                            flag = true;
                        }
                    }
                    if (flag) {
                        eventName.add(events.getEventName());
                    }
                }
                ticketEvents.setTicketPrices(tempPrice);
                ticketEvents.setParkingEventName(eventName);
                temp.add(ticketEvents);
            }

        }

        // With no price data, every event passes and parking events still go to the end. An empty
        // multiparking "P" row is then added, whether or not any parking event existed.
        if (eventPriceInfoValues == null || eventPriceInfoValues.size() == 0) {
            temp.clear();
            for (TicketEvents events : event) {
                temp.add(events);
            }

            tempFilterEvents = new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getEventCategory().equalsIgnoreCase("p")) {
                    tempFilterEvents.add(temp.get(i));
                    temp.remove(i);
                    i = i - 1;
                }
            }
            TicketEvents ticketEvents = new TicketEvents();
            ticketEvents.setEventCategory("P");
            ticketEvents.setMultiparking(true);
            temp.add(ticketEvents);
        }

        if (upgrade) {
            TicketEvents upgradeEvent = new TicketEvents();
            upgradeEvent.setEventCategory("U");
            temp.add(0, upgradeEvent);
        }

        return temp;
    }

    /**
     * Checks only events named in upgradeEvents. Each one's cached JSON is parsed as TicketBody,
     * and the minimum is taken per price group, then per event, then overall, formatted "$%.2f".
     * Example: event A with groups of 25.0 and 40.0 and event B with 30.0 gives "$25.00". It
     * returns "" when no price qualifies.
     */
    public String getMinUpgradePrice(ArrayList<TicketEvents> events) {
        ArrayList<Double> priceValue = new ArrayList<>();
        for (int j = 0; j < events.size(); j++) {
            if (upgradeEvents.contains(events.get(j).getEventName())) {
                if (eventPriceInfoValues != null && eventPriceInfoValues.size() > 0) {
                    String filterPriceValues = "";
                    for (Map.Entry<String, String> entry : eventPriceInfoValues.entrySet()) {
                        if (events.get(j).getEventName().equals(entry.getKey())) {
                            Logger.i(TAG, "the price Info values is::" + entry.getKey());
                            filterPriceValues = entry.getValue();
                        }

                    }

                    if (filterPriceValues != null && !filterPriceValues.equals("")) {
                        TicketBody ticketBody1 = new Gson().fromJson(filterPriceValues,
                                TicketBody.class);

                        if (ticketBody1 != null && ticketBody1.getCommand1() != null &&
                                ticketBody1.getCommand1().getPricing() != null &&
                                ticketBody1.getCommand1().getPricing().size() > 0) {

                            ticketPrices = ticketBody1.getCommand1().getPricing();
                            if (ticketPrices != null && ticketPrices.size() > 0) {

                                ArrayList<Double> temP = new ArrayList<>();
                                for (int i = 0; i < ticketPrices.size(); i++) {

                                    ArrayList<Double> priceCollection = new ArrayList<>();

                                    // Because of the break below, each price group gives at most
                                    // the first ticket type that passes the code, price-code and
                                    // non-zero-price checks. The group minimum is then that single
                                    // value.
                                    for (int k = 0; k < ticketPrices.get(i).getTicketType().size(); k++) {

                                        if (ticketPrices.get(i).getTicketType().get(k).getTicketTypeCode() != null &&
                                                !ticketPrices.get(i).getTicketType().get(k).getTicketTypeCode().equals("_XU")
                                                && ticketPrices.get(i).getTicketType().get(k).getTicketTypeCode() != null &&
                                                !ticketPrices.get(i).getTicketType().get(k).getTicketTypeCode().equals("_JB")
                                                && !ticketPrices.get(i).getTicketType().get(k).getPriceCode().
                                                equals(getString(R.string.emvenue_ticket_pricecode_a)) &&
                                                !ticketPrices.get(i).getTicketType().get(k).getPriceCode().equals
                                                        (getString(R.string.emvenue_ticket_pricecode_aimc))) {

                                            if (ticketPrices.get(i).getTicketType().get(k).getPrice() != null &&
                                                    !ticketPrices.get(i).getTicketType().get(k).getPrice().equals("") &&
                                                    !ticketPrices.get(i).getTicketType().get(k).getPrice().equals("0.00")) {

                                                // A price that isn't numeric throws
                                                // NumberFormatException here, and nothing in this
                                                // method catches it.
                                                priceCollection.add(Double.parseDouble(ticketPrices.get(i).getTicketType().get(k).getPrice()));
                                                Logger.i(TAG, "the values are before::" + ticketPrices.get(i).getTicketType().get(k).getPrice());

                                                break;

                                            }

                                        }
                                    }

                                    if (priceCollection.size() > 0) {
                                        int priceSingle = priceCollection.indexOf(Collections.min(priceCollection));
                                        temP.add(priceCollection.get(priceSingle));
                                        Logger.i(TAG, "the values are before min::" + priceCollection.get(priceSingle));
                                    }
                                }

                                if (temP.size() > 0) {

                                    priceValue.add(temP.get(temP.indexOf(Collections.min(temP))));


                                }

                            }
                        }
                    }
                }
            }
        }

        String value = "";
        if (priceValue.size() > 0) {

            int priceMin = priceValue.indexOf(Collections.min(priceValue));

            if (priceValue.get(priceMin) != null && !priceValue.get(priceMin).equals("")) {
                value = "$" + String.format("%.2f", Double.parseDouble("" + priceValue.get(priceMin)));

            } else {
                value = "$" + priceValue.get(priceMin);
            }
        }
        Logger.i("", "checking minPrice is ::" + value);
        return value;
    }
    /**
     * The null check allows this to be called before the view exists; it only hides the badge and
     * leaves cartValues as they are.
     */
    public void hideCount(){
        if(cartCountTextView!=null){
            cartCountTextView.setVisibility(View.GONE);
        }
    }

    private void callUpgradeFragment() {
    }
}
