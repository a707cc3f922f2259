/*
 * Shows the mobile-ordering vendor list and routes a vendor pick to its menu. Each onResume runs
 * initializeUI, which either reuses the vendor locations already held (narrowed by the category
 * filter when one was applied) or fetches them. It then flattens every map's points of interest
 * into orderPoiList and hands that list to a RecyclerView adapter. Typing in the search box
 * re-flattens the full data with a title filter. A tap goes through
 * verticalVendorListClickListener, which compares the stored vendor and cart ids, may clear the
 * remote cart, saves the new vendor and POS ids and replaces this fragment with the menu fragment.
 * Positions handed to the listener index orderPoiList, so that list must always match what the
 * adapter shows.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.adapter.OrderVendorListAdapter;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderCategoryType;
import com.alnovex.emvenue.mobileordering.model.OrderMaps;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderVendorLocationsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.VendorListBackPressed;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.emvenue.model.EmvenueMyOrdersResults;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.network.images.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class OrderVendorsDetailsFragment extends Fragment implements TextWatcher, VendorListBackPressed {
    /**
     * Milliseconds in 24 hours. 24*60*60 is computed as an int (86,400) and then widened by the
     * 1000L factor to 86,400,000. checkCartCreatedTime clears the cart when the saved creation
     * time is further than this from now.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    /**
     * Set in onCreateView to the most recently created view owner and returned by getInstance().
     * Being static, it outlives that fragment's view.
     */
    private static OrderVendorsDetailsFragment instance;
    /**
     * Read in initializeUI. When it is true and vendor data is already held, the list is rebuilt
     * from the checked categories and the flag is reset to false. Being static, it is shared by
     * every instance.
     */
    public static boolean isFilterApplyBtnClicked = false;
    /**
     * Holds one entry per map level. It is rebuilt with every entry checked each time vendor
     * locations load, passed to the filter screen, and read by filteringVendorList.
     */
    private ArrayList<OrderCategoryType> categoryTypes;
    /**
     * The last vendor location response. The fragment instance keeps it while on the back stack,
     * so a return from another screen reuses it instead of calling the API again.
     */
    private OrderVendorLocation orderVendorLocation;
    private RecyclerView orderCategoriesRecycler;
    private View view;
    private ProgressBar progressBar;
    private RelativeLayout sortSectionLayout, myOrderBtnLayout, noDataLayout, searchTxtLayout;
    private TextView sortSectionName, orderLocationTxt, noDataTxt;
    private Button orderMyordersBtn;
    private int n = -1;
    /**
     * The flattened list the adapter currently shows. Click positions, the preselected index and
     * the scan-flow index all refer to this list.
     */
    private ArrayList<OrderPoiList> orderPoiList;
    private OrderVendorListAdapter orderVendorListAdapter;
    private EditText searchEditText;
    /**
     * Stays null until a category filter has been applied. After that, a non-null empty list makes
     * initializeUI show the empty state rather than the full list.
     */
    private ArrayList<OrderMaps> filterList;
    private ImageView searchFilterOption;
    /**
     * Overwritten in the flattening loop and again in callMenuListFragment. The menu fragment
     * receives the value set by the latter.
     */
    private int mapLevel = 0;
    private ShimmerFrameLayout myOrderButtonShimmer;
    /**
     * Read from stored order keys when a vendor is tapped. On confirmation it is replaced by the
     * newly tapped vendor, so openVendorMenu can save it.
     */
    private String vendorId;
    private String cartId;
    private ArrayList<EmvenueMyOrdersResults> myOrdersHistory;
    /**
     * Routes a vendor tap. If the tapped vendor matches the stored one, the menu opens and the
     * cart is kept. If it differs and a cart exists, the user must confirm clearing the cart. With
     * no cart, the new ids are saved and the menu opens. Unavailable vendors only get an
     * information dialog.
     */
    OrderVendorListAdapter.OnSelectedItemListener verticalVendorListClickListener = new OrderVendorListAdapter.OnSelectedItemListener() {
        @Override
        public void onClick(final int position, final String externalVendorId, final Boolean isAvailable) {
            if (isAvailable) {
                vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
                cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
                // The POS id is read before branching because only the no-cart branch saves it
                // directly. The position must be a valid index into orderPoiList.
                final String posId = orderPoiList.get(position).getCustomMetadata4();
                // A null stored vendor id fails the match, so the first pick falls through to the
                // cart check.
                if (vendorId != null && vendorId.equalsIgnoreCase(externalVendorId)) {
                    callMenuListFragment(position);
                } else if (cartId != null) {
                    // Reached when a cart exists and the stored vendor is absent or different.
                    // Cancelling leaves the stored ids and the cart untouched.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                    dialogBuilder.setTitle("Confirmation");
                    dialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.order_confirm), (arg0, arg1) -> {
                        // The field now carries the tapped vendor so that openVendorMenu stores it
                        // rather than the previous one.
                        vendorId = externalVendorId;
                        // The cart id is re-read when the user confirms, so a cart removed while
                        // the dialog was open leads straight to openVendorMenu.
                        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
                        if (cartId != null) {
                            // The new vendor id and POS id are saved and the menu opens only from
                            // the removal success callback. If removal fails, the stored ids stay
                            // as they were and the list stays in view.
                            removeCompleteCartItemsApi(position, true);
                        } else {
                            openVendorMenu(position);
                        }
                    });
                    dialogBuilder.setNegativeButton(getActivity().getResources().getString(R.string.order_cancel), (dialog, id) -> dialog.dismiss());
                    dialogBuilder.setMessage(getActivity().getResources().getString(R.string.order_clear_cart_confirmation));
                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                } else {
                    // With no cart, the ids are saved before the menu opens. A later tap on the
                    // same vendor then matches the first branch.
                    OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, posId);
                    setNewExternalVendorId(externalVendorId);
                    callMenuListFragment(position);
                }
            } else {
                // Unavailable vendors never reach the menu, whichever way the click arrives.
                displayVendorNotAvailable();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and records the instance. All wiring is done in initializeUI
        // from onResume, so it runs again every time the fragment returns to the foreground.
        view = inflater.inflate(R.layout.order_vendor_list_fragment, container, false);
        instance = this;
        return view;
    }

    public static OrderVendorsDetailsFragment getInstance() {
        return instance;
    }

    /**
     * Binds views and listeners and picks the data source. A pending filter is applied first;
     * otherwise data already held is shown, filtered or full; otherwise the locations API is
     * called. The stale-cart check and the cart fetch run on every resume.
     */
    private void initializeUI() {
        RelativeLayout sponsorshipBar = view.findViewById(R.id.sponsorship_bar);
        ImageView sponsorImg = view.findViewById(R.id.sponsor_img);
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo();
        String sponsorMenuId = orderSaveInfo != null ? orderSaveInfo.getMobileOrderingSponsorshipMenuId() : null;
        String sponsorImageUrl = orderSaveInfo != null ? orderSaveInfo.getSponsorshipImage() : null;
        // The sponsorship bar appears only when both a sponsorship menu id and a non-empty image
        // URL are present.
        if (sponsorMenuId != null && sponsorImageUrl != null && !sponsorImageUrl.isEmpty()) {
            sponsorshipBar.setVisibility(View.VISIBLE);
            ImageLoader.load(sponsorImageUrl).into(sponsorImg);
        } else {
            sponsorshipBar.setVisibility(View.GONE);
        }
        progressBar = view.findViewById(R.id.order_progressbar);
        sortSectionLayout = view.findViewById(R.id.order_sort_section_layout);
        headerHandling();
        myOrderButtonShimmer = view.findViewById(R.id.order_myorder_button_shimmer);
        orderCategoriesRecycler = view.findViewById(R.id.order_categories_recycler);
        searchFilterOption = view.findViewById(R.id.order_search_filter_option);
        searchEditText = view.findViewById(R.id.order_search_edittext);
        searchEditText.addTextChangedListener(this);
        myOrderBtnLayout = view.findViewById(R.id.order_vendor_details_myorders);
        myOrderBtnLayout.setEnabled(true);
        noDataLayout = view.findViewById(R.id.order_no_data_layout);
        noDataTxt = view.findViewById(R.id.order_no_data_description);
        orderLocationTxt = view.findViewById(R.id.order_pickup_location);
        searchTxtLayout = view.findViewById(R.id.order_search_lyt);
        sortSectionName = view.findViewById(R.id.order_sort_section_name);
        orderMyordersBtn = view.findViewById(R.id.order_vendor_details_myorders_btn);
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(orderMyordersBtn);
        // When both search and filter are disabled, the whole row is hidden. Otherwise only the
        // disabled control is hidden, and with both enabled nothing changes.
        if (!getActivity().getResources().getBoolean(R.bool.order_vendor_search_enabled) && !getActivity().getResources().getBoolean(R.bool.order_vendor_filter_enabled)) {
            searchTxtLayout.setVisibility(View.GONE);
        } else if (!getActivity().getResources().getBoolean(R.bool.order_vendor_search_enabled)) {
            searchEditText.setVisibility(View.GONE);
        } else if (!getActivity().getResources().getBoolean(R.bool.order_vendor_filter_enabled)) {
            searchFilterOption.setVisibility(View.GONE);
        }
        // A non-empty selected seat switches the location label to the in-seat title. An empty or
        // missing seat keeps the layout's text.
        if (orderSaveInfo != null && orderSaveInfo.getSelectedSeatDetail() != null) {
            if (orderSaveInfo.getSelectedSeatDetail().length() > 0) {
                orderLocationTxt.setText(R.string.in_seat_order_vendor_title);
            }
        }
        orderCategoriesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        orderCategoriesRecycler.setNestedScrollingEnabled(false);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(orderCategoriesRecycler.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.order_my_categories_divider));
        orderCategoriesRecycler.addItemDecoration(itemDecorator);
        // A stored date that cannot be parsed is only logged, so the vendor list still builds.
        try {
            checkCartCreatedTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Passes the current categoryTypes, which is still null if no vendor locations have loaded
        // yet.
        searchFilterOption.setOnClickListener(view -> {
            OrderSearchFilterFragment filterFragment = new OrderSearchFilterFragment();
            Bundle args = new Bundle();
            args.putSerializable("categoryTypes_list", categoryTypes);
            filterFragment.setArguments(args);
            loadFragment(filterFragment, "filter_fragment");
        });
        myOrderBtnLayout.setOnClickListener(view -> {
            // Disabling the button stops a double tap from pushing two history fragments.
            // initializeUI enables it again on the next resume.
            myOrderBtnLayout.setEnabled(false);
            loadFragment(new MyOrdersHistoryFragment(), "order_fragment");
        });
        // The first branch needs held data with at least one map and a pending filter. The second
        // covers held data with no pending filter. Any other case fetches from the API.
        if (orderVendorLocation != null && orderVendorLocation.getMaps() != null && orderVendorLocation.getMaps().size() > 0 && isFilterApplyBtnClicked) {
            filteringVendorList();
            isFilterApplyBtnClicked = false;
        } else if (orderVendorLocation != null && orderVendorLocation.getMaps() != null && orderVendorLocation.getMaps().size() > 0 && !isFilterApplyBtnClicked) {
            // A non-null filterList means a filter was applied earlier, so its result wins over
            // the full map list, even when that result is empty.
            if (filterList != null) {
                if (filterList.size() > 0) {
                    displayListUI();
                    verticalVendorListAdapter(filterList, "");
                } else {
                    displayEmptyListUI();
                }
            } else if (orderVendorLocation != null && orderVendorLocation.getMaps() != null && orderVendorLocation.getMaps().size() > 0) {
                displayListUI();
                verticalVendorListAdapter(orderVendorLocation.getMaps(), "");
            }
        } else {
            // The progress bar stays visible until the locations callback shows the list or the
            // empty state.
            progressBar.setVisibility(View.VISIBLE);
            callVendorLocationsAPI();
        }
        callOrderListApi();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the header in the activity's layout and does nothing if it is absent. The title comes
     * from the vendor-list page setting and falls back to the default header string when that
     * setting is blank.
     */
    private void headerHandling() {
        RelativeLayout headerParentLayout = getActivity().findViewById(R.id.order_main_header_layout);
        if (headerParentLayout != null) {
            headerParentLayout.setVisibility(View.VISIBLE);
            TextView headerTitle = getActivity().findViewById(R.id.order_title_textview);
            if (headerTitle != null) {
                String orderHeader = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.VENDOR_LIST.getTypeCode());
                if (orderHeader != null && orderHeader.trim().length() > 0) {
                    headerTitle.setText(orderHeader);
                } else {
                    headerTitle.setText(getResources().getString(R.string.mobile_ordering_header));
                }
            }
        }
    }

    /**
     * Replaces the content of order_frame_layout and pushes the change onto the back stack under
     * the same tag. Back navigation therefore returns here, and onResume runs initializeUI again.
     */
    private void loadFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.order_frame_layout, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Always re-flattens the full map list rather than filterList, so searching shows vendors
        // from every category. Clearing the text shows every vendor again.
        String searchKeyWord = editable.toString();
        if (searchKeyWord != null) {
            if (orderVendorLocation != null && orderVendorLocation.getMaps() != null) {
                verticalVendorListAdapter(orderVendorLocation.getMaps(), searchKeyWord);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    private void callVendorLocationsAPI() {
        // On success, the response is kept, saved as JSON under the vendor-data key, and turned
        // into categoryTypes with one checked entry per map. Maps sharing a level name produce
        // duplicate entries. A null response, no maps or a failure shows the empty state.
        EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorList(new OrderVendorLocationsNotifier() {
            @Override
            public void onOrderVendorLocationSuccess(OrderVendorLocation orderVendorLocationObj) {
                orderVendorLocation = orderVendorLocationObj;
                OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORDATA, new Gson().toJson(orderVendorLocationObj));
                // Recreated on every fetch, so any earlier checkbox choices are lost when the data
                // reloads.
                categoryTypes = new ArrayList<>();
                if (orderVendorLocationObj != null) {
                    if (orderVendorLocationObj.getMaps() != null && orderVendorLocationObj.getMaps().size() > 0) {
                        for (OrderMaps categoryName : orderVendorLocationObj.getMaps()) {
                            OrderCategoryType categoryType = new OrderCategoryType();
                            categoryType.setCategoryName(categoryName.getLevelName());
                            categoryType.setCheckBoxEnable(true);
                            categoryTypes.add(categoryType);
                        }
                        displayListUI();
                        verticalVendorListAdapter(orderVendorLocationObj.getMaps(), "");
                    } else {
                        displayEmptyListUI();
                    }
                } else {
                    displayEmptyListUI();
                }
            }

            @Override
            public void onOrderVendorLocationFailure() {
                displayEmptyListUI();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeUI();
    }

    /**
     * Hides the sort row, the location label and the progress bar, and shows the no-vendors
     * message. The recycler's visibility is left as it was.
     */
    private void displayEmptyListUI() {
        sortSectionLayout.setVisibility(View.GONE);
        orderLocationTxt.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        orderLocationTxt.setVisibility(View.GONE);
        noDataTxt.setText(R.string.order_all_vendors_not_available);
    }

    /**
     * Does not show the location label. verticalVendorListAdapter shows it once it knows the
     * flattened list is non-empty.
     */
    private void displayListUI() {
        noDataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        orderCategoriesRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps each map whose level name equals a checked category name. A map is added once per
     * matching checked entry, so maps [A, B, A] with both A entries checked give [A, A, A, A].
     * categoryTypes must be non-null by this point.
     */
    private void filteringVendorList() {
        filterList = new ArrayList<>();
        if (orderVendorLocation != null && orderVendorLocation.getMaps() != null) {
            for (int i = 0; i < orderVendorLocation.getMaps().size(); i++) {
                for (int j = 0; j < categoryTypes.size(); j++) {
                    if (categoryTypes.get(j).getCheckBoxEnable()) {
                        if (categoryTypes.get(j).getCategoryName().equals(orderVendorLocation.getMaps().get(i).getLevelName())) {
                            filterList.add(orderVendorLocation.getMaps().get(i));
                        }
                    }
                }
            }
        }
        if (filterList != null && filterList.size() > 0) {
            // Clearing the adapter here has no bearing on the result, since both adapter branches
            // in verticalVendorListAdapter build a new one.
            orderVendorListAdapter = null;
            displayListUI();
            verticalVendorListAdapter(filterList, "");
        } else {
            displayEmptyListUI();
        }
    }

    /**
     * The current time is formatted and parsed back with the same pattern, so both dates go
     * through identical rounding. The stored value must match that pattern, or a ParseException
     * reaches initializeUI. The absolute difference means a stored time in the future counts too.
     * For example, a cart 25 hours old gives 90,000,000 ms, which exceeds 86,400,000 and triggers
     * removal.
     */
    private void checkCartCreatedTime() throws ParseException {
        String cartCreatedDate = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_CREATED_DATE);
        if (cartCreatedDate != null) {
            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.z").format(Calendar.getInstance().getTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.z");
            Date current = simpleDateFormat.parse(currentDate);
            Date cartCreated = simpleDateFormat.parse(cartCreatedDate);
            long difference = Math.abs(current.getTime() - cartCreated.getTime());
            if (difference > MILLIS_PER_DAY) {
                // cart date passed more 24 hours should call api to clear the cart entries
                removeCompleteCartItemsApi(0, false);
            }
        }
    }

    /**
     * Calls the remote removal only when a non-empty cart id is stored. Success drops the cart id
     * and the alcohol modifier key, then opens the menu if this was a vendor tap. On failure only
     * the progress bar is hidden. With no cart id, a tap goes straight to the menu. Calls with
     * isChildClicked false never use the position.
     */
    private void removeCompleteCartItemsApi(int position, Boolean isChildClicked) {
        progressBar.setVisibility(View.VISIBLE);
        String cartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
        if (cartId != null && !cartId.equalsIgnoreCase("")) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderRemoveCompleteCart(cartId, new OrderRemoveCartNotifier() {
                @Override
                public void onRemoveCartSuccess(String response) {
                    OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                    OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    if (isChildClicked) {
                        openVendorMenu(position);
                    }
                }

                @Override
                public void onRemoveCartFailure() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            if (isChildClicked) {
                openVendorMenu(position);
            }
        }
    }

    /**
     * Relies on the vendorId field already holding the newly tapped vendor. It saves that id and
     * the POS id of the row before opening the menu.
     */
    private void openVendorMenu(int position) {
        setNewExternalVendorId(vendorId);
        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, orderPoiList.get(position).getCustomMetadata4());
        callMenuListFragment(position);
    }

    /**
     * Passes posLevel, the index within the POI's own map, as "vendorChildClickedPos", together
     * with the whole flattened list, the map index and the full location data. For example, row 2
     * of [P(0,0), P(0,1), P(1,0)] sends posLevel 0 and mapLevel 1.
     */
    private void callMenuListFragment(int childClickedPos) {
        EmvenueMobileOrderMaster.getInstance(getActivity()).setOrderLevelName(orderPoiList.get(childClickedPos).getPoiTitle());
        OrderMenuFragment orderMenuFragment = new OrderMenuFragment();
        Bundle bundle = new Bundle();
        int posLevel = orderPoiList.get(childClickedPos).getPosLevel();
        mapLevel = orderPoiList.get(childClickedPos).getMapLevel();
        bundle.putSerializable("vendorChildClickedPos", posLevel);
        bundle.putSerializable("orderPoiLevel", orderPoiList);
        bundle.putInt("mapLevel", mapLevel);
        bundle.putSerializable("orderVendorLocation", orderVendorLocation);
        orderMenuFragment.setArguments(bundle);
        loadFragment(orderMenuFragment, "order_menu_fragment");
    }

    private void setNewExternalVendorId(String externalVendorId) {
        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID, externalVendorId);
    }

    private void displayVendorNotAvailable() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        dialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, id) -> {
            dialog.dismiss();
        });
        dialogBuilder.setMessage(getActivity().getResources().getString(R.string.order_vendor_not_available));
        dialogBuilder.setTitle(getActivity().getResources().getString(R.string.order_vendor_not_available_title));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Requests the stored cart when an id exists. Nothing on screen changes from its callbacks.
     */
    private void callOrderListApi() {
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
        if (cartId != null) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderGetCreateCart(cartId, new OrderGetCartNotifier() {
                @Override
                public void onGetCartSuccess(OrderCartResponse cartResponse) {
                    if (cartResponse != null && cartResponse.getContents().size() > 0) {
                        for (int j = 0; j < cartResponse.getContents().size(); j++) {
                            cartResponse.getContents().get(j).getQuantity();
                        }
                    }
                }

                @Override
                public void onGetCartFailure() {
                }
            });
        }
    }

    /**
     * Flattens every map's POIs in map order and stamps each POI object with its map index and its
     * index within that map. When called with filterList, the map index refers to filterList and
     * not to the full map list. For example, maps [M0 with 2 POIs, M1 with 1] and an empty keyword
     * give [P(0,0), P(0,1), P(1,0)]. A keyword matching only the last POI gives [P(1,0)].
     */
    private void verticalVendorListAdapter(ArrayList<OrderMaps> orderMaps, String searchKeyWord) {
        orderPoiList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < orderMaps.size(); i++) {
            if (orderMaps.get(i).getPoiList() != null) {
                for (int j = 0; j < orderMaps.get(i).getPoiList().size(); j++) {
                    mapLevel = i;
                    if (searchKeyWord != null && !searchKeyWord.equalsIgnoreCase("")) {
                        // Matches a case-insensitive substring of the title. An empty or null
                        // keyword keeps every POI.
                        if (orderMaps.get(i).getPoiList().get(j).getPoiTitle().toLowerCase().contains(searchKeyWord.toLowerCase())) {
                            orderMaps.get(i).getPoiList().get(j).setMapLevel(i);
                            orderMaps.get(i).getPoiList().get(j).setPosLevel(j);
                            orderPoiList.add(orderMaps.get(i).getPoiList().get(j));
                        }
                    } else {
                        orderMaps.get(i).getPoiList().get(j).setMapLevel(i);
                        orderMaps.get(i).getPoiList().get(j).setPosLevel(j);
                        orderPoiList.add(orderMaps.get(i).getPoiList().get(j));
                    }
                }
            }
        }
        progressBar.setVisibility(View.GONE);
        // An empty result shows the empty state, but execution continues, so an empty adapter is
        // still set below.
        if (orderPoiList == null || orderPoiList.size() == 0) {
            displayEmptyListUI();
        }

        // handling preselected vendorId passing during widgeting other than default vendorId
        if (orderPoiList != null && EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorId() != null) {
            int preSelectedVendorIndex = -1;
            if (orderPoiList != null && EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorId() != null) {
                String preSelectedVendorId = EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorId();
                for (int i = 0; i < orderPoiList.size(); i++) {
                    if (orderPoiList.get(i).getCustomMetadata5() != null && orderPoiList.get(i).getCustomMetadata5().equalsIgnoreCase(preSelectedVendorId)) {
                        preSelectedVendorIndex = i;
                        break;
                    }
                }
            }
            if (preSelectedVendorIndex != -1) {
                if (orderPoiList.get(preSelectedVendorIndex).getCustomMetadata3() != null && orderPoiList.get(preSelectedVendorIndex).getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
                    verticalVendorListClickListener.onClick(preSelectedVendorIndex, orderPoiList.get(preSelectedVendorIndex).getCustomMetadata3(), false);
                } else {
                    verticalVendorListClickListener.onClick(preSelectedVendorIndex, orderPoiList.get(preSelectedVendorIndex).getCustomMetadata5(), true);
                }
            } else {
                if (orderPoiList != null && orderPoiList.size() > 0) {
                    orderLocationTxt.setVisibility(View.VISIBLE);
                }
                // Both branches build a new adapter. The second also pushes the list and search
                // text into it and notifies it.
                if (orderVendorListAdapter == null) {
                    orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, searchKeyWord);
                    orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
                } else {
                    orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, searchKeyWord);
                    orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
                    orderVendorListAdapter.setVendorList(orderPoiList);
                    orderVendorListAdapter.setSearchText(searchKeyWord);
                    orderVendorListAdapter.notifyDataSetChanged();
                }
            }
        } else if (orderPoiList != null && orderPoiList.size() == 1 && EmvenueMobileOrderMaster.getInstance(getActivity()).isOrderScanFlow()) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).setOrderScanFlow(false);

            // handling vendor click for qr code scenario
            if (orderPoiList.get(0).getCustomMetadata3() != null && orderPoiList.get(0).getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
                verticalVendorListClickListener.onClick(0, orderPoiList.get(0).getCustomMetadata3(), false);
            } else {
                verticalVendorListClickListener.onClick(0, orderPoiList.get(0).getCustomMetadata5(), true);
            }
        } else {
            if (orderPoiList != null && orderPoiList.size() > 0) {
                orderLocationTxt.setVisibility(View.VISIBLE);
            }
            if (orderVendorListAdapter == null) {
                orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, searchKeyWord);
                orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
            } else {
                orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, searchKeyWord);
                orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
                orderVendorListAdapter.setVendorList(orderPoiList);
                orderVendorListAdapter.setSearchText(searchKeyWord);
                orderVendorListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts POIs whose levelId equals the chosen section first, then the rest. Each group is sorted
     * by distance from the given point. For example, with levels [1, 2, 2] and section "2", the
     * two level-2 POIs come first, nearest first, followed by the level-1 POI. orderPoiList is
     * replaced, so later click positions follow this order, and the new adapter has no search
     * text.
     */
    public void sortingBasedOnSectionSelection(double latitudeVal, double longitudeVal, String sectionSelectedPosition) {
        LatLng currentPosition = new LatLng(latitudeVal, longitudeVal);
        ArrayList<OrderPoiList> orderPoiSelectedList = new ArrayList<>();
        ArrayList<OrderPoiList> orderPoiList1 = new ArrayList<>();
        for (int i = 0; i < orderPoiList.size(); i++) {
            if (orderPoiList.get(i).getLevelId().equalsIgnoreCase(sectionSelectedPosition)) {
                orderPoiSelectedList.add(orderPoiList.get(i));
            }
        }
        Collections.sort(orderPoiSelectedList, new OrderVendorsDetailsFragment.SortPlaces(currentPosition));
        for (int i = 0; i < orderPoiList.size(); i++) {
            if (!orderPoiList.get(i).getLevelId().equalsIgnoreCase(sectionSelectedPosition)) {
                orderPoiList1.add(orderPoiList.get(i));
            }
        }
        Collections.sort(orderPoiList1, new OrderVendorsDetailsFragment.SortPlaces(currentPosition));
        orderPoiSelectedList.addAll(orderPoiList1);
        orderPoiList = orderPoiSelectedList;
        orderVendorListAdapter = new OrderVendorListAdapter(verticalVendorListClickListener, getActivity(), orderPoiList, "");
        orderCategoriesRecycler.setAdapter(orderVendorListAdapter);
    }

    /**
     * Orders POIs by their distance from the point given to the constructor.
     */
    public class SortPlaces implements Comparator<OrderPoiList> {
        LatLng currentLoc;

        public SortPlaces(LatLng currentPos) {
            this.currentLoc = currentPos;
        }

        @Override
        public int compare(OrderPoiList getSortLocation, OrderPoiList searchLocation) {
            double getSortLocationLat = getSortLocation.getLatitude();
            double getSortLocationLong = getSortLocation.getLongitude();
            double searchLocationLat = searchLocation.getLatitude();
            double searchLocationLong = searchLocation.getLongitude();
            // The two distances from currentLoc are compared, so a nearer first argument sorts
            // first.
            return Double.compare(distance(currentLoc.latitude, currentLoc.longitude, getSortLocationLat, getSortLocationLong), distance(currentLoc.latitude, currentLoc.longitude, searchLocationLat, searchLocationLong));
        }

        /**
         * Returns the haversine great-circle distance in metres, using an Earth radius of
         * 6,378,137 m. For example, two points one degree of latitude apart on the same meridian
         * give c ≈ 0.0174533 rad, which is about 111,319 m.
         */
        public double distance(double StartLatitude, double StartLongitude, double EndLatitude, double EndLongitude) {
            double Radius = 6378137.0;// radius of earth in Meters
            double latDifference = Math.toRadians(EndLatitude - StartLatitude);
            double lonDifference = Math.toRadians(EndLongitude - StartLongitude);
            // a is the haversine of the central angle, and c = 2·asin(√a) turns it back into that
            // angle in radians.
            double a = Math.pow(Math.sin(latDifference / 2.0), 2.0) + Math.cos(Math.toRadians(StartLatitude)) * Math.cos(Math.toRadians(EndLatitude)) * Math.pow(Math.sin(lonDifference / 2.0), 2.0);
            double c = Math.asin(Math.sqrt(a)) * 2.0;
            return c * Radius;
        }
    }
}
