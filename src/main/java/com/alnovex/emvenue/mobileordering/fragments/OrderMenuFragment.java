/*
 * Shows one vendor's ordering menu, switches to other vendors at the same map level, and hands off
 * to the detail, cart and wallet-payment screens. Loading runs as a chain: checkout offerings for
 * the stored POS id, then the vendor's menu, then grouping of products into category sections and
 * tabs, then a cart fetch that sets the cart button's count. The vendor id, POS id and cart id
 * live as keys in OrderUtils, and most steps re-read them instead of trusting the fields. Section
 * header rows are tracked twice, as tab tags and as the categoriesScrollPositionTabSelection
 * array, so that tapping a tab scrolls the list and scrolling the list selects a tab. Search
 * rebuilds the sections from the full menu on each text change.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.adapter.MobileOrderingCategoriesAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderVendorMenuLogosAdapter;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingChild;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingSectionHeader;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderMenuCategories;
import com.alnovex.emvenue.mobileordering.model.OrderMenuListItems;
import com.alnovex.emvenue.mobileordering.model.OrderMenuProducts;
import com.alnovex.emvenue.mobileordering.model.OrderPoiList;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuBackPressed;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuItemsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.WalletServicesManager;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcomCheckoutOfferingNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the search box's TextWatcher and as the click listener for the wallet, search-open,
 * search-close and view-cart views.
 */
public class OrderMenuFragment extends Fragment implements TextWatcher, View.OnClickListener,OrderMenuBackPressed {

    private View view;
    private ImageView orderSearchImg, searchRightArrow, orderDetailsImageView;
    private RelativeLayout orderSearchLyt, progressBar, viewCartLyt, swipeLytWallet;
    private RecyclerView recyclerView, categoryRecyclerView;
    private TabLayout tabLayout;
    private Button viewCartButton;
    private EditText searchEditText;
    private AppBarLayout appBarLyt;
    private LinearLayout tabSearchLyt;
    private TextView noDataTxt;
    /**
     * Recreated on every rebuild of the sections, including each search keystroke.
     */
    MobileOrderingCategoriesAdapter orderCategoriesAdapter;
    /**
     * Replaced with a new list on every rebuild; onItemClick indexes it by group position to pick
     * the section whose products go to the detail screen.
     */
    List<MobileOrderingSectionHeader> sectionHeaders;
    /**
     * Replaced once per section during a rebuild, so after it finishes this holds the last
     * section's products.
     */
    List<MobileOrderingChild> childList;
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * The full, unfiltered menu from the last successful fetch; search always filters this and
     * never a previous filter result.
     */
    private OrderMenuListItems orderMenuListItems;
    /**
     * Adapter row of each section header, in tab order, so entry i belongs to tab i; null until a
     * rebuild finds at least one section.
     */
    private int[] categoriesScrollPositionTabSelection;
    /**
     * vendorChildPos stays at the index passed in, while vendorPosition follows the vendor
     * currently shown and is the entry left out of the logo strip. mapLevel picks the map whose
     * POI list holds the vendors and defaults to 0 without arguments.
     */
    private int vendorPosition, vendorChildPos, mapLevel = 0;
    /**
     * Copy of the map's POI list without the current vendor; the logo adapter reports positions in
     * this list, not in the map's list.
     */
    private ArrayList<OrderPoiList> orderVendorPoiList;
    private OrderVendorLocation orderVendorLocation;
    private OrderVendorMenuLogosAdapter vendorMenuLogosAdapter;
    /**
     * Both are refreshed from OrderUtils before use; a null cartId means no cart exists yet.
     */
    private String vendorId, cartId;
    /**
     * Last tab reported selected; the search-close arrow scrolls back to its header row.
     */
    private TabLayout.Tab selectedTab;
    /**
     * Last cart fetched by callOrderListApi, passed to the detail screen; stays null if no cart
     * was ever fetched.
     */
    private OrderCartResponse orderCartResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.ordering_menu_layout, container, false);
        initializeUI();

        return view;
    }

    /**
     * Reads the arguments, wires every view, then either starts the menu load or shows the
     * vendor-unavailable dialog, and sets up the tab, scroll and search listeners and the vendor
     * logo strip.
     */
    private void initializeUI() {
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            // The index of the tapped vendor in the POI list of map mapLevel of
            // orderVendorLocation; later steps index that list with it.
            vendorChildPos = bundle.getInt("vendorChildClickedPos");
            mapLevel = bundle.getInt("mapLevel");
            orderVendorLocation = (OrderVendorLocation) bundle.getSerializable("orderVendorLocation");
        }
        RelativeLayout sponsor_bar_layout = view.findViewById(R.id.sponsorship_bar);
        ImageView sponsorship_image = view.findViewById(R.id.sponsor_img);
        // The sponsor bar is shown only when a menu id is set and the image URL is non-empty;
        // without saved info its visibility is left as inflated.
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {
            String sponsorship_menu_id = EmvenueMobileOrderMaster.getInstance
                    (getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId();
            String sponsorship_menu_image = EmvenueMobileOrderMaster.getInstance
                    (getActivity()).getOrderSaveInfo().getSponsorshipImage();
            if (sponsorship_menu_id != null && sponsorship_menu_image != null && !sponsorship_menu_image.isEmpty()) {
                sponsor_bar_layout.setVisibility(View.VISIBLE);
                ImageLoader.load(sponsorship_menu_image).into(sponsorship_image);
            } else {
                sponsor_bar_layout.setVisibility(View.GONE);
            }
        }
        // Starts at the tapped vendor so the logo strip leaves that vendor out.
        vendorPosition = vendorChildPos;
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(
                OrderUtils.ORDER_CART_ID);

        swipeLytWallet = view.findViewById(R.id.swipe_to_pay_lyt_wallet);
        swipeLytWallet.setOnClickListener(this);
        orderDetailsImageView = view.findViewById(R.id.order_menu_details_imageview);
        tabSearchLyt = view.findViewById(R.id.order_menu_tab_search_lyt);
        orderSearchLyt = view.findViewById(R.id.order_menu_search_lyt);
        orderSearchImg = view.findViewById(R.id.order_menu_search_img);
        orderSearchImg.setOnClickListener(this);
        searchRightArrow = view.findViewById(R.id.order_menu_search_right_arrow);
        noDataTxt = view.findViewById(R.id.order_menu_no_data_txt);
        searchRightArrow.setOnClickListener(this);
        viewCartLyt = view.findViewById(R.id.order_menu_view_cart_lyt);
        viewCartButton = view.findViewById(R.id.order_menu_view_cart_button);
        viewCartButton.setOnClickListener(this);
        viewCartButton.setEnabled(true);
        searchEditText = view.findViewById(R.id.order_menu_search_edittext);
        appBarLyt = view.findViewById(R.id.order_menu_app_bar_lyt);
        // Updates the host activity's header, which lives outside this fragment's view.
        headerHandling();
        recyclerView = view.findViewById(R.id.order_menu_recycler);
        categoryRecyclerView = view.findViewById(R.id.order_menu_category_recycler);
        tabLayout = view.findViewById(R.id.order_menu_tab_layout);
        progressBar = view.findViewById(R.id.order_menu_progressbar);
        shimmerViewContainer = view.findViewById(R.id.order_menu_shimmer_view_container);
        // The menu stays hidden behind the shimmer until the categories adapter reports
        // onImagesLoaded.
        appBarLyt.setVisibility(View.GONE);
        shimmerViewContainer.startShimmer();
        // Held in a final local so the scroll listener below can ask it for the first fully
        // visible row.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        childList = new ArrayList<>();
        sectionHeaders = new ArrayList<>();
        vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
        // A vendor whose customMetadata3 reads mobileOrder=inactive (any case) gets the
        // unavailable dialog, which pops back; every other vendor starts the offerings-then-menu
        // load.
        if (orderVendorLocation.getMaps().get(mapLevel).getPoiList() != null && orderVendorLocation.getMaps().get(mapLevel).
                getPoiList().get(vendorChildPos).getCustomMetadata3() != null &&
                orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).
                        getCustomMetadata3().equalsIgnoreCase("mobileOrder=inactive")) {
            displayVendorNotAvailable();
        } else {
            callMenuListApi();
        }
        // The indicator keeps its default colour when no branding colour is saved;
        // Color.parseColor throws IllegalArgumentException on a string it can't parse.
        String branding_color = null;
        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null) {
            branding_color = EmvenueMobileOrderMaster.getInstance
                    (getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();
        }
        EmvenueMobileOrderMaster.getInstance(getContext()).setBrandingColor(viewCartButton);
        if (branding_color != null && !branding_color.isEmpty()) {
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(branding_color));
        }
        // Each tab's tag holds its section header's adapter row, set in
        // manipulateMenuOrderResponse, so selecting a tab brings that header to the top. Tabs
        // built there get no custom view, so for them the text-size loops are skipped and only the
        // scroll happens.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab;
                ViewGroup tabLayout = (ViewGroup) tab.getCustomView();
                if (tabLayout != null) {
                    for (int i = 0; i < tabLayout.getChildCount(); i++) {
                        View tabChildView = tabLayout.getChildAt(i);
                        if (tabChildView instanceof TextView) {
                            ((TextView) tabChildView).setTextSize(11);
                        }
                    }
                }
                ((LinearLayoutManager) categoryRecyclerView.getLayoutManager()).scrollToPositionWithOffset(Integer.parseInt(tab.getTag().toString()), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((LinearLayoutManager) categoryRecyclerView.getLayoutManager()).scrollToPositionWithOffset(Integer.parseInt(tab.getTag().toString()), 0);
                ViewGroup tabLayout = (ViewGroup) tab.getCustomView();
                if (tabLayout != null) {
                    for (int i = 0; i < tabLayout.getChildCount(); i++) {
                        View tabChildView = tabLayout.getChildAt(i);
                        if (tabChildView instanceof TextView) {
                            ((TextView) tabChildView).setTextSize(13);
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Touching the search box collapses the app bar with animation; returning false lets the
        // EditText still handle the touch for focus and cursor.
        searchEditText.setOnTouchListener((view, motionEvent) -> {
            appBarLyt.setExpanded(false, true);
            return false;
        });
        // The load is posted to the main looper, so it runs after the current setup finishes; an
        // empty URL loads the no-image drawable, and a failed load also falls back to it.
        if (orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage() != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage() != null &&
                        !orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage().equalsIgnoreCase("")) {
                    ImageLoader.load(orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(vendorChildPos).getPoiDetailImage()).error(R.drawable.order_vendor_noimage).into(orderDetailsImageView);
                } else {
                    ImageLoader.load(R.drawable.order_vendor_noimage).into(orderDetailsImageView);
                }
            });
        }
        searchEditText.addTextChangedListener(this);
        // Made visible again in onImagesLoaded, together with the app bar.
        categoryRecyclerView.setVisibility(View.INVISIBLE);
        if (orderVendorLocation.getMaps().get(mapLevel).getPoiList() != null) {
            // Keeps the tab row in step with manual scrolling of the category list.
            categoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // -1 when no row is fully visible, which matches no header.
                    int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (categoriesScrollPositionTabSelection != null) {
                        // At the bottom the last tab is selected, because a short final section
                        // may never reach the top and so could never match a header row.
                        if (!categoryRecyclerView.canScrollVertically(1)) {
                            tabLayout.getTabAt(categoriesScrollPositionTabSelection.length - 1).select();
                        } else {
                            // Selects the tab whose header row is the first fully visible row.
                            // Example: headers at rows 0 and 4, and row 4 fully visible first,
                            // selects tab 1. Selecting the tab already selected only reaches the
                            // empty onTabReselected.
                            int start = 0;
                            while (start < categoriesScrollPositionTabSelection.length) {
                                if (pos == categoriesScrollPositionTabSelection[start]) {
                                    tabLayout.getTabAt(start).select();
                                }

                                start++;
                            }

                        }

                    }
                }
            });

            // Builds the strip of the other vendors at this map level.
            vendorLogosAdapterCall(orderVendorLocation.getMaps().get(mapLevel).getPoiList());
        }
        // A boolean resource decides whether the vendor logo strip is shown at all.
        if (getResources().getBoolean(R.bool.order_vendors_display)) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the activity's header and sets its title to the level name saved in the ordering
     * master; a null name leaves the title unchanged. Called again after a vendor switch so the
     * title follows the new vendor.
     */
    private void headerHandling() {
        RelativeLayout headerLayout = getActivity().findViewById(R.id.order_main_header_layout);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.VISIBLE);
            TextView textViewTitle = getActivity().findViewById(R.id.order_title_textview);
            String vendorLevelName = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName();
            if (vendorLevelName != null) {
                textViewTitle.setText(vendorLevelName);
            }
        }
    }

    /**
     * Handles a tap in the logo strip, where position indexes orderVendorPoiList. Inactive vendors
     * get the unavailable dialog; a vendor without an id in customMetadata5, or the vendor already
     * shown, does nothing. Without a stored cart the switch happens at once; with one, a dialog
     * asks first, because switching empties the cart.
     */
    OrderVendorMenuLogosAdapter.OnVendorListClickListener onVendorListClickListener = new OrderVendorMenuLogosAdapter.OnVendorListClickListener() {
        @Override
        public void onVendorImageClick(int position) {
            if ("mobileOrder=inactive".equalsIgnoreCase(orderVendorPoiList.get(position).getCustomMetadata3())) {
                displayVendorNotAvailable();
            } else if (orderVendorPoiList.get(position).getCustomMetadata5() != null) {
                String clickedVendorId = orderVendorPoiList.get(position).getCustomMetadata5();
                String currentVendorId = vendorId;
                // Re-read so the stored cart id, not the one read at creation, decides whether a
                // confirmation is needed.
                cartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
                if (!clickedVendorId.equals(currentVendorId)) {
                    if (cartId == null) {
                        // The POS id (customMetadata4) and vendor id go to storage before
                        // callMenuListApi, which reads both from there.
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, orderVendorPoiList.get(position).getCustomMetadata4());
                        setNewExternalVendorId(clickedVendorId);
                        progressBar.setVisibility(View.VISIBLE);
                        callMenuListApi();
                        // Finds the new vendor's index in the full map list by case-insensitive id
                        // match; with no match vendorPosition keeps its old value.
                        for (int start = 0; start < orderVendorLocation.getMaps().get(mapLevel).getPoiList().size(); start++) {
                            if (clickedVendorId.equalsIgnoreCase(orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(start).getCustomMetadata5())) {
                                vendorPosition = start;
                                break;
                            }
                        }
                        EmvenueMobileOrderMaster.getInstance(getActivity())
                                .setOrderLevelName(orderVendorPoiList.get(position).getPoiTitle());
                        changeVendorSelectedImage(orderVendorPoiList.get(position).getPoiDetailImage());
                        headerHandling();
                        // Must follow the vendorPosition update, as vendorLogosAdapterCall drops
                        // the entry at that index; the strip then shows the previous vendor and
                        // hides the new one.
                        vendorLogosAdapterCall(orderVendorLocation.getMaps().get(mapLevel).getPoiList());
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                        alertDialog.setTitle("Confirmation");
                        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.order_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Saved before the cart is removed, since the removal's success
                                // callback reloads the menu for whichever vendor id is stored.
                                setNewExternalVendorId(clickedVendorId);
                                OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, orderVendorPoiList.get(position).getCustomMetadata4());
                                vendorId = clickedVendorId;
                                cartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
                                // With a cart the menu reload waits for the cart removal to
                                // succeed; without one it starts now.
                                if (cartId != null) {
                                    removeCompleteCartItemsApi();
                                } else {
                                    callMenuListApi();
                                }
                                for (int i2 = 0; i2 < orderVendorLocation.getMaps().get(mapLevel).getPoiList().size(); i2++) {
                                    if (clickedVendorId.equalsIgnoreCase(orderVendorLocation.getMaps().get(mapLevel).getPoiList().get(i2).getCustomMetadata5())) {
                                        vendorPosition = i2;
                                        break;
                                    }
                                }
                                EmvenueMobileOrderMaster.getInstance(getActivity())
                                        .setOrderLevelName(orderVendorPoiList.get(position).getPoiTitle());
                                changeVendorSelectedImage(orderVendorPoiList.get(position).getPoiDetailImage());
                                headerHandling();
                                vendorLogosAdapterCall(orderVendorLocation.getMaps().get(mapLevel).getPoiList());
                            }
                        });
                        // Cancel only closes the dialog; the current vendor, cart and stored keys
                        // stay as they were.
                        alertDialog.setNegativeButton(getActivity().getResources().getString(R.string.order_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.setMessage(getActivity().getResources().getString(R.string.order_clear_cart_confirmation));
                        AlertDialog alert11 = alertDialog.create();
                        alert11.show();
                    }
                }
            }

        }
    };

    /**
     * onItemClick opens the detail screen for a product in section groupPos; onImagesLoaded ends
     * the loading shimmer and reveals the menu.
     */
    MobileOrderingCategoriesAdapter.OnSelectedItemListener onSelectedItemListener = new MobileOrderingCategoriesAdapter.OnSelectedItemListener() {
        @Override
        public void onItemClick(int groupPos, int childPos, String clickedProductId) {
            OrderMenuDetailFragment orderMenuDetailFragment = new OrderMenuDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("menuChildPos", childPos);
            bundle.putSerializable("orderCartResponse", orderCartResponse);
            bundle.putSerializable("clickedProductId", clickedProductId);
            // The section's whole product list goes with childPos and the product id so the detail
            // screen can locate the item; the cast throws ClassCastException if the list isn't
            // Serializable.
            bundle.putSerializable("detailResponse", (Serializable) sectionHeaders.get(groupPos).getChildItems());
            orderMenuDetailFragment.setArguments(bundle);
            loadFragment(orderMenuDetailFragment, "menu_detail_fragment");
        }

        @Override
        public void onImagesLoaded() {
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainer.stopShimmer();

            categoryRecyclerView.setVisibility(View.VISIBLE);
            // Ends the hiding that began in initializeUI.
            appBarLyt.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Adds the fragment over this one instead of replacing it, so this menu and its state stay
     * beneath, and the back-stack entry named by the tag lets Back remove only the new screen.
     */
    private void loadFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.order_frame_layout, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    /**
     * Rebuilds sections, tabs and the adapter from the given products, which are either the full
     * menu or a search result, then refreshes the cart. Nothing is rebuilt unless the full menu
     * has categories, though the tabs are cleared and sectionHeaders emptied in every case.
     */
    private void manipulateMenuOrderResponse(ArrayList<OrderMenuProducts> orderMenuProducts, String filterKey) {
        sectionHeaders = new ArrayList<>();
        tabLayout.removeAllTabs();
        if (orderMenuListItems != null && orderMenuListItems.getCategories() != null && orderMenuListItems.getCategories().size() > 0) {
            // Groups products by category id; a product that lists several categories is placed in
            // each of those sections.
            HashMap<String, ArrayList<OrderMenuProducts>> productList = new HashMap<>();
            // With a null product list the map stays empty, so the position array ends up null, no
            // tabs are added and the adapter gets no sections.
            if (orderMenuProducts != null) {
                for (int i = 0; i < orderMenuProducts.size(); i++) {
                    String[] prodcatnew = orderMenuProducts.get(i).getCategories();
                    for (int j = 0; j < orderMenuProducts.get(i).getCategories().length; j++) {
                        if (productList.containsKey(prodcatnew[j])) {
                            ArrayList<OrderMenuProducts> list = productList.get(prodcatnew[j]);
                            list.add(orderMenuProducts.get(i));
                            productList.put(prodcatnew[j], list);
                        } else {
                            ArrayList<OrderMenuProducts> menuProducts = new ArrayList<>();
                            menuProducts.add(orderMenuProducts.get(i));
                            productList.put(prodcatnew[j], menuProducts);
                        }
                    }
                }
            }
            // One entry per listed category that has products. Each section takes one
            // header row plus one row per product, so its start is the running total. For example,
            // with 3 products in the first category and 2 in the second, the starts are 0 and 4.
            categoriesScrollPositionTabSelection = new int[productList.size()];
            int index = 0;
            ArrayList<OrderMenuCategories> orderMenuCategories = orderMenuListItems.getCategories();
            int categoryNamePos = 0;
            for (int i = 0; i < orderMenuCategories.size(); i++) {
                ArrayList<OrderMenuProducts> categoryProductList = productList.get(orderMenuCategories.get(i).getCategoryId());

                if (categoryProductList != null) {
                    categoriesScrollPositionTabSelection[index] = categoryNamePos;
                    index += 1;
                    categoryNamePos += categoryProductList.size() + 1;
                }

            }
            // Trimmed to the filled entries, since productList can hold category ids missing from
            // the category list; null when no section was found, which the scroll listener checks
            // for.
            categoriesScrollPositionTabSelection = index > 0 ? Arrays.copyOf(categoriesScrollPositionTabSelection, index) : null;
            // Starting at -1 puts the first header on row 0; each tag is the header row, after
            // which position skips that section's products. Example: 3 products in the first
            // section give tag 0 and position 3, so the next tag is 4, matching the array above.
            int position = -1;
            int sectionHeaderPos = 0;
            for (OrderMenuCategories orderMenuCategories1 : orderMenuListItems.getCategories()) {
                TabLayout.Tab tab = tabLayout.newTab();
                if (productList.containsKey(orderMenuCategories1.getCategoryId())) {
                    position += 1;
                    tab.setTag(position + "");
                    position += (productList.get(orderMenuCategories1.getCategoryId())).size();
                    ArrayList<OrderMenuProducts> orderMenuProducts1 = productList.get(orderMenuCategories1.getCategoryId());
                    childList = new ArrayList<>();
                    for (int i = 0; i < orderMenuProducts1.size(); i++) {
                        OrderMenuProducts products = orderMenuProducts1.get(i);
                        // Both branches build the same child except for the seventh argument,
                        // which is true only for the last product of a section.
                        if (i == orderMenuProducts1.size() - 1) {
                            // Stays null when the product has no original price.
                            String productActualPrice = null;
                            if (products.getOriginalProductPrice() != null) {
                                productActualPrice = products.getOriginalProductPrice();
                            }
                            childList.add(new MobileOrderingChild(products.getProductId(), products.getProductName(), products.getDescription(), products.getProductThumbnailImages(), products.getProductPrice(), products.getProductImages(), true, products.getModifierGrouping(), products.getAlcohol(), productActualPrice));
                        } else {
                            String productActualPrice = null;
                            if (products.getOriginalProductPrice() != null) {
                                productActualPrice = products.getOriginalProductPrice();
                            }
                            childList.add(new MobileOrderingChild(products.getProductId(), products.getProductName(), products.getDescription(), products.getProductThumbnailImages(), products.getProductPrice(), products.getProductImages(), false, products.getModifierGrouping(), products.getAlcohol(), productActualPrice));
                        }
                    }
                    // sectionHeaderPos counts only sections with products, so it equals the
                    // section's index in sectionHeaders.
                    sectionHeaders.add(new MobileOrderingSectionHeader(childList, orderMenuCategories1.getCategoryName(), sectionHeaderPos));
                    tab.setText(orderMenuCategories1.getCategoryName());
                    tabLayout.addTab(tab);
                    sectionHeaderPos += 1;
                } else {
                    // Categories without products get no tab; this tag is set on a tab that is
                    // then discarded.
                    tab.setTag("0");
                }
            }
            // The filter text goes to the adapter, empty for the full menu.
            orderCategoriesAdapter = new MobileOrderingCategoriesAdapter(getActivity(), sectionHeaders, onSelectedItemListener,filterKey);
            categoryRecyclerView.setAdapter(orderCategoriesAdapter);
            // Runs after every rebuild, so each search keystroke also fetches the cart.
            callOrderListApi();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence filterText, int i, int i1, int i2) {

    }

    /**
     * Filters the full menu by case-insensitive substring of the product name; empty text matches
     * every product, so clearing the box restores the whole menu. Does nothing until a menu with
     * products and categories has loaded. Example: typing bur keeps a product named Cheeseburger.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String filterKey = editable.toString();
        ArrayList<OrderMenuProducts> selectedProductList = new ArrayList<>();
        if (orderMenuListItems != null && orderMenuListItems.getProducts() != null
                && orderMenuListItems.getCategories() != null && orderMenuListItems.getProducts().size() > 0
                && orderMenuListItems.getCategories().size() > 0) {
            for (int i = 0; i < orderMenuListItems.getProducts().size(); i++) {
                if (orderMenuListItems.getProducts().get(i).getProductName().toLowerCase().contains(filterKey.toLowerCase())) {
                    selectedProductList.add(orderMenuListItems.getProducts().get(i));
                }
            }
            // With matches the sections are rebuilt and the no-data text hidden; with none the
            // shimmer is ended here, the rebuild leaves no tabs and an empty adapter, and the
            // no-data text is shown.
            if (selectedProductList.size() > 0) {
                manipulateMenuOrderResponse(selectedProductList,filterKey);
                noDataTxt.setVisibility(View.GONE);
            } else {
                shimmerViewContainer.setVisibility(View.GONE);
                shimmerViewContainer.stopShimmer();
                manipulateMenuOrderResponse(selectedProductList,filterKey);
                noDataTxt.setVisibility(View.VISIBLE);
                noDataTxt.setText(R.string.no_filterdata_txt);
            }
        }
    }

    /**
     * Dispatches on the clicked view's id among the wallet area, search icon, search-close arrow
     * and view-cart button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.swipe_to_pay_lyt_wallet) {
            // The tag works as a guard: only a tag of "0" starts a payment, and it
            // becomes "1" before the request. Further taps do nothing while it stays "1"; a
            // failure, closing the wallet or an authorize error sets it back to "0".
            if (v.getTag() != null && v.getTag().toString().equalsIgnoreCase("0")) {
                v.setTag("1");
                swipeLytWalletClickFunction();
            }
        } else if (id == R.id.order_menu_search_img) {
            // Swaps the tab row for the search box.
            tabSearchLyt.setVisibility(View.GONE);
            orderSearchLyt.setVisibility(View.VISIBLE);
        } else if (id == R.id.order_menu_search_right_arrow) {
            tabSearchLyt.setVisibility(View.VISIBLE);
            orderSearchLyt.setVisibility(View.GONE);
            // setText runs afterTextChanged synchronously, so the full menu is rebuilt before the
            // scroll below reads the selected tab's header row.
            searchEditText.setText("");
            ((LinearLayoutManager) categoryRecyclerView.getLayoutManager()).scrollToPositionWithOffset(Integer.parseInt(selectedTab.getTag().toString()), 0);

        } else if (id == R.id.order_menu_view_cart_button) {
            // Disabled while the cart screen is built and queued, then enabled again.
            viewCartButton.setEnabled(false);
            OrderCartFragment orderCartFragment = new OrderCartFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("mapLevel", mapLevel);
            // Passes the original tapped vendor index, not vendorPosition, even after a vendor
            // switch.
            bundle.putInt("vendorChildClickedPos", vendorChildPos);
            orderCartFragment.setArguments(bundle);
            loadFragment(orderCartFragment, "cart_fragment");
            viewCartButton.setEnabled(true);
        }
    }

    /**
     * Pays for the cart in cartId at the saved location through the wallet service. Success keeps
     * the wallet tag at 1 so further taps stay ignored, shows the confirmation screen and clears
     * the stored cart; failure, closing the wallet and an authorize error hide the progress and
     * set the tag back to 0.
     */
    private void swipeLytWalletClickFunction() {
        progressBar.setVisibility(View.VISIBLE);
        WalletServicesManager.getInstance(getActivity()).payWithDefault
                (cartId, EmvenueMobileOrderMaster.getInstance(getActivity())
                        .getOrderSaveInfo().getLocationID(), new EcommerceWalletAuthorizePayNotifier() {
                    @Override
                    public void onPaySuccess(String response) {
                        swipeLytWallet.setTag("1");
                        Logger.d("", "");
                        progressBar.setVisibility(View.GONE);
                        EmvenueMaster.getInstance(getActivity()).setConfirmationContext(getActivity());
                        // Hides the menu header before the confirmation screen is added.
                        confirmationHeaderHandling();

                        OrderConfirmationFragment orderConfirmation = new OrderConfirmationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("orderConfirmationData", response);
                        bundle.putBoolean("fragmentBackStack", true);
                        orderConfirmation.setArguments(bundle);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.order_frame_layout, orderConfirmation, "");
                        ft.addToBackStack("");
                        // commitAllowingStateLoss lets the confirmation be added even if the
                        // callback arrives after the activity saved its state, where commit would
                        // throw IllegalStateException.
                        ft.commitAllowingStateLoss();
                        // Removing the stored cart id and alcohol modifier means the next order
                        // starts with a new cart.
                        OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                        OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    }

                    @Override
                    public void onPayFailure(String message) {
                        swipeLytWallet.setTag("0");
                        progressBar.setVisibility(View.GONE);
                        Logger.d("", "");
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
                        alertDialog.setTitle("Error");
                        // Only closes the dialog; the tag is already back at 0, so the user can
                        // try again.
                        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, which) -> dialog.dismiss());
                        alertDialog.setMessage(message);
                        AlertDialog alert11 = alertDialog.create();
                        alert11.show();
                    }

                    @Override
                    public void onWalletClosed(int reason) {
                        swipeLytWallet.setTag("0");
                        progressBar.setVisibility(View.GONE);
                        Logger.d("", "");
                    }

                    @Override
                    public void onAuthorizeError(PayError error) {
                        swipeLytWallet.setTag("0");
                        progressBar.setVisibility(View.GONE);
                        Logger.d("", "");
                    }
                });
    }

    /**
     * Works on a copy of the given list, so the location's own list is never shortened. remove
     * takes an index here: with four vendors and vendorPosition 1 the strip shows original entries
     * 0, 2 and 3, and a tap on strip position 1 means original entry 2.
     */
    private void vendorLogosAdapterCall(ArrayList<OrderPoiList> vendorImgList) {
        orderVendorPoiList = new ArrayList<>();
        orderVendorPoiList.addAll(vendorImgList);
        orderVendorPoiList.remove(vendorPosition);
        // The adapter and a horizontal layout manager are set anew on each call, replacing the
        // previous strip.
        if (getActivity() != null && orderVendorLocation != null &&
                orderVendorLocation.getMaps().get(mapLevel).getPoiList().size() > 0) {
            vendorMenuLogosAdapter = new OrderVendorMenuLogosAdapter(getActivity(), orderVendorPoiList, onVendorListClickListener);
            recyclerView.setAdapter(vendorMenuLogosAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Refreshes vendorId from storage and runs checkout offerings for the stored POS id; success
     * and failure both continue to callMenuList, so a failed offerings call doesn't stop the menu
     * from loading.
     */
    private void callMenuListApi() {
        vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
        String posId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_POSID);
        progressBar.setVisibility(View.VISIBLE);
        WalletServicesManager.getInstance(getActivity())
                .performCheckoutOfferings(posId, new EcomCheckoutOfferingNotifier() {
                    @Override
                    public void onCheckoutOfferingSuccess() {
                        progressBar.setVisibility(View.GONE);
                        callMenuList();
                    }

                    @Override
                    public void onCheckoutOfferingFailure() {
                        progressBar.setVisibility(View.GONE);
                        callMenuList();
                    }
                });

    }

    /**
     * Loads the menu for vendorId and does nothing when it is null. Success needs both products
     * and categories to be non-empty, else the vendor counts as unavailable.
     */
    private void callMenuList() {
        if (vendorId != null) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).getVendorMenusList(vendorId, new OrderMenuItemsNotifier() {
                @Override
                public void onOrderMenuItemsDataSuccess(OrderMenuListItems menuItemsData) {
                    // Clears tabs and drops the old adapter before deciding whether the new data
                    // is usable.
                    tabLayout.removeAllTabs();
                    orderCategoriesAdapter = null;
                    if (menuItemsData != null && menuItemsData.getProducts() != null && menuItemsData.getProducts().size() > 0
                            && menuItemsData.getCategories() != null && menuItemsData.getCategories().size() > 0) {
                        // Kept as the full menu that search filters.
                        orderMenuListItems = menuItemsData;
                        manipulateMenuOrderResponse(menuItemsData.getProducts(),"");
                    } else {
                        displayVendorNotAvailable();
                    }
                }

                @Override
                public void onOrderMenuItemsFailure(String response) {
                    progressBar.setVisibility(View.GONE);
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    // A non-blank server message is shown as is, and its dialog pops back; a blank
                    // or null one gives the generic unavailable dialog.
                    if (response != null && response.trim().length() > 0) {
                        displayVendorErrorMessage(response);
                    } else {
                        displayVendorNotAvailable();
                    }
                }
            });
        }
    }

    /**
     * Empties the stored cart on the server, then reloads the menu. Only a success clears the
     * stored cart id and alcohol modifier and hides the cart bar; a failure keeps the bar shown
     * and skips the reload.
     */
    private void removeCompleteCartItemsApi() {
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
        if (cartId != null) {
            progressBar.setVisibility(View.VISIBLE);
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderRemoveCompleteCart(cartId, new OrderRemoveCartNotifier() {
                @Override
                public void onRemoveCartSuccess(String message) {
                    OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                    OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    viewCartLyt.setVisibility(View.GONE);
                    callMenuListApi();
                }

                @Override
                public void onRemoveCartFailure() {
                    viewCartLyt.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fetches the stored cart and sets the cart bar from it; with no stored cart id nothing
     * changes. Failures are ignored and leave the bar as it was.
     */
    public void callOrderListApi() {
        cartId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_CART_ID);
        if (cartId != null) {
            EmvenueMobileOrderMaster.getInstance(getActivity()).orderGetCreateCart(cartId, new OrderGetCartNotifier() {
                @Override
                public void onGetCartSuccess(OrderCartResponse cartItemsData) {
                    orderCartResponse = cartItemsData;
                    if (cartItemsData != null && cartItemsData.getContents().size() > 0) {
                        viewCartLyt.setVisibility(View.VISIBLE);
                        int quantityCount = 0;
                        // Sums quantities over all cart lines; lines of quantities 2 and 1 give
                        // (3) on the button.
                        for (int count = 0; count < cartItemsData.getContents().size(); count++) {
                            quantityCount += cartItemsData.getContents().get(count).getQuantity();
                        }
                        // The label needs resources, which are read only while attached to an
                        // activity.
                        if (getActivity() != null)
                            viewCartButton.setText(getContext().getResources().getString(R.string.order_cart_view) + " (" + quantityCount + ")");
                    } else {
                        // An empty cart hides the cart bar and the wallet pay area and removes the
                        // pay area's child views.
                        viewCartLyt.setVisibility(View.GONE);
                        swipeLytWallet.setVisibility(View.GONE);
                        swipeLytWallet.removeAllViews();
                    }
                }

                @Override
                public void onGetCartFailure() {

                }
            });
        }
    }

    /**
     * Writes the vendor id that callMenuListApi reads; a null argument is passed on as is.
     */
    private void setNewExternalVendorId(String clickedVendorId) {
        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID, clickedVendorId);
    }

    /**
     * Tells the user the vendor can't take orders; OK pops the top back-stack entry, leaving this
     * menu when it is on top.
     */
    private void displayVendorNotAvailable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, which) -> {
            dialog.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        });
        builder.setMessage(getActivity().getResources().getString(R.string.order_vendor_not_available));
        builder.setTitle(getActivity().getResources().getString(R.string.order_vendor_not_available_title));
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Same as the unavailable dialog but with the server's message and no title.
     */
    private void displayVendorErrorMessage(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setPositiveButton(getActivity().getResources().getString(R.string.order_ok), (dialog, which) -> {
            dialog.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        });
        builder.setMessage(errorMsg);
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * A null or empty URL leaves the current image in place.
     */
    private void changeVendorSelectedImage(String vendorLogoUrl) {
        if (vendorLogoUrl != null && !vendorLogoUrl.equalsIgnoreCase("")) {
            ImageLoader.load(vendorLogoUrl).into(orderDetailsImageView);
        }
    }

    /**
     * Always returns false; this fragment has no back handling of its own here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Leaving with the cart bar shown needs confirmation, which clears the stored vendor id, POS
     * id, cart id and alcohol modifier and then pops back; only local keys are cleared and no
     * removal request is sent. Cancel stays on the menu; without a visible cart bar it pops at
     * once.
     */
    public void displayAlert() {
        if (viewCartLyt.isShown()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
            builder.setPositiveButton(getActivity().getResources().getString(R.string.order_confirm), (dialog, which) -> {
                setNewExternalVendorId(null);
                OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_EXTERNAL_POSID, null);
                OrderUtils.getInstance(getActivity()).removeOrderKey(OrderUtils.ORDER_CART_ID);
                OrderUtils.getInstance(getActivity()).removeModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                dialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            });
            builder.setNegativeButton(getActivity().getResources().getString(R.string.order_cancel), (dialog, which) -> dialog.dismiss());
            builder.setMessage(getActivity().getResources().getString(R.string.order_clear_cart_confirmation));
            AlertDialog alert11 = builder.create();
            alert11.show();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Hides the header and sets its title to the generic ordering title for the confirmation
     * screen.
     */
    private void confirmationHeaderHandling() {
        RelativeLayout headerLayout = getActivity().findViewById(R.id.order_main_header_layout);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
            TextView textViewTitle = getActivity().findViewById(R.id.order_title_textview);
            textViewTitle.setText(getResources().getString(R.string.mobile_ordering_header));
        }
    }
}
