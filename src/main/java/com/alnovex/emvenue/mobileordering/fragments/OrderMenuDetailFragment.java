/*
 * Shows one menu item's details (name, prices, images, modifier groups, quantity) and adds it to
 * the shopper's cart. Each resume, initializeUI reads the fragment arguments, binds the views and
 * listeners, and hands the item's modifier groups to a vertical adapter. The adapter's click
 * callback records each choice in modifierHashMap, keyed by group id. The add-to-cart button
 * checks each group's minimum and may show an alcohol prompt. It then updates the saved cart or
 * creates a new one. On success it refreshes the menu fragment's cart button and leaves this
 * screen, and the main header is shown again here or when the view is destroyed.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.OrderFullScreenViewActivity;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartImageViewpagerAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectItemVerticalAdapter;
import com.alnovex.emvenue.mobileordering.adapter.OrderSelectItemsHorizontalAdapter;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingChild;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingSelectItemTitleTextObject;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderCreateCartContents;
import com.alnovex.emvenue.mobileordering.model.OrderCreateCartRequest;
import com.alnovex.emvenue.mobileordering.model.OrderModifierGrouping;
import com.alnovex.emvenue.mobileordering.model.OrderModifiers;
import com.alnovex.emvenue.mobileordering.model.OrderSelectedModifiers;
import com.alnovex.emvenue.mobileordering.notifier.OrderCreateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMenuDetailFragment extends Fragment {
    /**
     * Passed to the image pager adapter to receive page taps; its onClick does nothing, so tapping
     * a page has no effect on this screen.
     */
    OrderCartImageViewpagerAdapter.onSelectedItemListener listener = new OrderCartImageViewpagerAdapter.onSelectedItemListener() {
        @Override
        public void onClick(int position) {

        }
    };

    /**
     * Last bitmap handed to changeBackArrow, kept so its corner pixel can be sampled.
     */
    Bitmap bmp;

    private TextView itemNameTxt;
    private TextView itemPriceText;
    private TextView itemOriginalPriceText;
    private TextView itemDetails;
    private TextView itemDetailsTitle;
    private ImageView increaseBtn;
    private ImageView decreaseBtn;
    private TextView countTxt;
    private ImageView vendorDetailsImage;
    private ImageView screenBackImage;
    private ProgressBar detailsProgressBar;
    private ImageView vendorFullScreenButton;
    private EditText noteEditTxt;
    private Button addCartBtn;
    private ViewPager vendorDetailsMultipleImagesPager;
    private ViewGroup viewGroup;
    private LinearLayout dotsLayout;
    private View view;
    /**
     * Product id from the "clickedProductId" argument, sent as the cart contents' product id when
     * adding to the cart.
     */
    private String productId;

    /**
     * Image URLs of the current item, shared by the single-image loader, the pager, the
     * page-scroll listener and the full-screen intent; stays null when the item has none.
     */
    private String[] productImages;
    /**
     * Quantity the shopper picked, starting at 1 and kept at 1 or more by decrement; it is not
     * reset when initializeUI runs again on resume.
     */
    private int quantity = 1;
    private String vendorId;
    /**
     * Cart id read from saved order keys just before each add; null means no cart exists yet, so a
     * new one is created.
     */
    private String createdCartId;
    private OrderCartResponse orderCartResponse;
    ArrayList<MobileOrderingSelectItemTitleTextObject> categoryTypes;
    ArrayList<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Menu items of the current category, deep-copied from the arguments; menuChildPos selects the
     * item shown.
     */
    private List<MobileOrderingChild> childList = new ArrayList<>();
    private RecyclerView itemsRecyclerView;
    private OrderSelectItemVerticalAdapter orderSelectItemVericalAdapter;
    /**
     * Modifier groups of the shown item; their modifiers' selected flags are changed in place by
     * the click listener and the dialogs, then redrawn through notifyDataSetChanged.
     */
    private ArrayList<OrderModifierGrouping> modifierGrouping = new ArrayList<>();
    /**
     * Scratch reference to the list of the group being edited in onModifierClick; it is the same
     * object stored in modifierHashMap, so changing it changes the map entry.
     */
    private ArrayList<OrderModifiers> selectedModifiers;
    /**
     * Selected modifiers per group, keyed by modifier grouping id; the add-cart check reads it for
     * minimums and addToCartDataProcess sends every entry to the cart.
     */
    private HashMap<String, ArrayList<OrderModifiers>> modifierHashMap = new HashMap<>();
    /**
     * Index into childList of the item shown; every childList.get call here uses it, so it must
     * lie inside the list.
     */
    private int menuChildPos;
    /**
     * Gates modifier loading, the minimum-selection check and the alcohol prompt in addCart.
     */
    private boolean displayModifier = true;
    private View detailsView;
    private View notePadView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up and bound later in initializeUI, which
        // reads this stored root view.
        view = inflater.inflate(R.layout.ordering_menu_details_layout, container, false);




        viewGroup = container;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding runs on every resume, so all listeners and adapters are rebuilt each time the
        // fragment comes back to the front.
        initializeUI();
    }

    /**
     * Reads arguments, fills text and prices, picks an image layout, wires listeners and loads
     * modifier groups; later steps depend on childList and productImages set here.
     */
    private void initializeUI() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            List<MobileOrderingChild> list = (List<MobileOrderingChild>) bundle.getSerializable("detailResponse");
            java.lang.reflect.Type listType = new TypeToken<List<MobileOrderingChild>>() {
            }.getType();
            // Serializing the list to JSON and parsing it back gives a new set of objects, so the
            // selected flags set on modifiers change this copy and not the list held in the
            // arguments.
            String toJson = new Gson().toJson(list);
            childList = new Gson().fromJson(toJson, listType);
            // Selections are dropped on each resume with arguments, matching the fresh copy of
            // modifier groups whose flags start from the argument data.
            modifierHashMap.clear();
            productId = bundle.getString("clickedProductId");
            menuChildPos = bundle.getInt("menuChildPos");
            orderCartResponse = (OrderCartResponse) bundle.getSerializable("orderCartResponse");
        }

        TextView orderTitleText = getActivity().findViewById(R.id.order_title_textview);
        if (orderTitleText != null) {
            // Uses the configured title for the product-details page; a null or blank title falls
            // back to the mobile ordering header string.
            String strTypeText = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.PRODUCT_DETAILS.getTypeCode());
            if (strTypeText != null && strTypeText.trim().length() > 0) {
                orderTitleText.setText(strTypeText);
            } else {
                orderTitleText.setText(getResources().getString(R.string.mobile_ordering_header));

            }
        }

        // Hides the shared main header while the details are on screen; backStackHeaderHandling
        // and onDestroyView show it again.
        headerHandling();

        detailsProgressBar = view.findViewById(R.id.order_menu_details_progressbar);
        vendorDetailsImage = view.findViewById(R.id.order_vendor_details_imageview);
        screenBackImage = view.findViewById(R.id.order_menu_details_back_imageview);
        itemNameTxt = view.findViewById(R.id.order_menu_details_item_name_txt);
        itemPriceText = view.findViewById(R.id.order_menu_details_item_price_txt);
        itemOriginalPriceText = view.findViewById(R.id.order_menu_item__original_price_txt);

        noteEditTxt = view.findViewById(R.id.order_menu_detail_note_edittext);
        increaseBtn = view.findViewById(R.id.order_menu_detail_image_plus);
        decreaseBtn = view.findViewById(R.id.order_menu_detail_image_minus);
        countTxt = (TextView) view.findViewById(R.id.order_menu_detail_count_txtview);
        addCartBtn = view.findViewById(R.id.order_menu_details_addcart_btn);
        // Re-enabled here because a click disables the button until its request or check finishes.
        addCartBtn.setEnabled(true);


        dotsLayout = view.findViewById(R.id.order_menu_detail_dots_layout);
        itemDetails = view.findViewById(R.id.order_menu_item_details);
        itemDetailsTitle = view.findViewById(R.id.order_item_details_title);
        detailsView = view.findViewById(R.id.details_separator);
        notePadView = view.findViewById(R.id.order_menu_details_note_separator);
        // Item details and the separator start hidden; only the details title is shown, and only
        // when the item has non-empty info.
        itemDetails.setVisibility(View.GONE);
        itemDetailsTitle.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);

        vendorFullScreenButton = view.findViewById(R.id.order_menu_details_full_screen);
        vendorDetailsMultipleImagesPager = view.findViewById(R.id.order_vendor_details_viewpager);

        itemsRecyclerView = view.findViewById(R.id.order_menu_details_modifiers_recyclerview);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The note field and its separator stay hidden, and no note text is read when adding to
        // the cart.
        noteEditTxt.setVisibility(View.GONE);
        notePadView.setVisibility(View.GONE);


        // Assumes menuChildPos is a valid index; childList.get throws IndexOutOfBoundsException
        // otherwise.
        if (childList != null) {
            if (childList.get(menuChildPos).getItemName() != null) {
                itemNameTxt.setText(childList.get(menuChildPos).getItemName());
            }

            if (childList.get(menuChildPos).getItemPrice() != null) {
                // The price is parsed with Double.valueOf, so a non-numeric value throws
                // NumberFormatException; the shown text is the currency symbol resource followed
                // by OrderUtils.roundTwoDecimals of the number.
                Double strPrice = Double.valueOf(childList.get(menuChildPos).getItemPrice());
                itemPriceText.setText(getResources().getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(strPrice));
            }

            if (childList.get(menuChildPos).getItemInfo() != null && !childList.get(menuChildPos).getItemInfo().isEmpty()) {
                itemDetailsTitle.setVisibility(View.VISIBLE);
                itemDetailsTitle.setText(childList.get(menuChildPos).getItemInfo());
            }


            // With an original price it is shown struck through beside the current price; without
            // one the view is hidden.
            if (childList.get(menuChildPos).getItemOriginalPrice() != null) {
                Double strOriginalPrice = Double.valueOf(childList.get(menuChildPos).getItemOriginalPrice());
                itemOriginalPriceText.setText(getResources().getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(strOriginalPrice));
                strikeThroughText(itemOriginalPriceText);
            } else {
                itemOriginalPriceText.setVisibility(View.GONE);
            }

            // Picks one of three image layouts: single image when the item's last flag is set,
            // pager when it has more than one image, otherwise single image; with no images it
            // shows the placeholder.
            if (childList.get(menuChildPos).getProductImages() != null && childList.get(menuChildPos).getProductImages().length > 0) {
                productImages = childList.get(menuChildPos).getProductImages();

                // The last flag takes priority over the image count: an item with three images and
                // the flag set shows only the first image, with no pager or dots.
                if (childList.get(menuChildPos).isLastFlag()) {
                    vendorDetailSingleImages();
                    // Posting to the main looper defers the load until the current resume work
                    // finishes, and the callbacks touch views on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty first URL loads the placeholder drawable instead of
                            // requesting the URL.
                            if (!TextUtils.isEmpty(productImages[0])) {
                                ImageLoader
                                        .load(productImages[0])
                                        .error(R.drawable.order_item_noimage)
                                        .into(new ImageTarget() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap resource, @NonNull ImageLoader.LoadedFrom from) {
                                                if (getActivity() != null) {
                                                    vendorDetailsImage.setImageDrawable(new BitmapDrawable(getResources(), resource));
                                                    changeBackArrow(resource);
                                                }
                                            }

                                            @Override
                                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            }

                                            @Override
                                            public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {
                                            }
                                        });
                            } else {
                                // The placeholder is set as the view's background, while a loaded
                                // product image is set as its image drawable.
                                ImageLoader
                                        .load(R.drawable.order_item_noimage)
                                        .error(R.drawable.order_item_noimage)
                                        .into(new ImageTarget() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap resource, @NonNull ImageLoader.LoadedFrom from) {
                                                if (getActivity() != null) {
                                                    vendorDetailsImage.setBackground(new BitmapDrawable(getResources(), resource));
                                                    changeBackArrow(resource);
                                                }
                                            }

                                            @Override
                                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            }
                                        });
                            }


                        }


                    });


                } else if (childList.get(menuChildPos).getProductImages().length > 1) {

                    // For several images the pager shows them; vendorDetailMutipleImages then
                    // rebuilds one dot per image and marks the first.
                    OrderCartImageViewpagerAdapter imagePageAdapter = new OrderCartImageViewpagerAdapter(listener, getActivity(), productImages);
                    vendorDetailsMultipleImagesPager.setAdapter(imagePageAdapter);
                    vendorDetailMutipleImages();

                    // The first image is loaded only to pick the back arrow colour; the pager
                    // displays the images itself.
                    ImageLoader
                            .load(productImages[0])
                            .error(R.drawable.order_item_noimage)
                            .into(new ImageTarget() {
                                @Override
                                public void onBitmapLoaded(Bitmap resource, @NonNull ImageLoader.LoadedFrom from) {
                                    if (getActivity() != null) {
                                        changeBackArrow(resource);
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {

                                }
                            });


                } else {
                    // One image, or any count without the last flag that is not more than one,
                    // uses the single image view with the same loading rules as the last-flag
                    // branch.
                    vendorDetailSingleImages();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(productImages[0])) {
                                ImageLoader
                                        .load(productImages[0])
                                        .error(R.drawable.order_item_noimage)
                                        .into(new ImageTarget() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap resource, @NonNull ImageLoader.LoadedFrom from) {
                                                if (getActivity() != null) {
                                                    vendorDetailsImage.setImageDrawable(new BitmapDrawable(getResources(), resource));
                                                    changeBackArrow(resource);
                                                }
                                            }

                                            @Override
                                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            }

                                            @Override
                                            public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {
                                            }
                                        });
                            } else {
                                ImageLoader
                                        .load(R.drawable.order_item_noimage)

                                        .into(new ImageTarget() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap resource, @NonNull ImageLoader.LoadedFrom from) {
                                                if (getActivity() != null) {
                                                    vendorDetailsImage.setBackground(new BitmapDrawable(getResources(), resource));
                                                    changeBackArrow(resource);
                                                }
                                            }

                                            @Override
                                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            }
                                        });
                            }


                        }


                    });

                }
            } else {
                // No image array, or an empty one, hides pager, dots and full-screen button and
                // shows the placeholder.
                vendorEmptyDetailsImages();
            }

        }

        // initializeUI runs on every resume, so old page listeners are removed first; without this
        // each resume would add another listener and repeat the loads.
        vendorDetailsMultipleImagesPager.clearOnPageChangeListeners();
        vendorDetailsMultipleImagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs repeatedly while a page is dragged and loads productImages at the current
                // position into the single image view, then recolours the back arrow from that
                // bitmap.
                if (productImages != null) {
                    ImageLoader
                            .load(productImages[position])
                            .error(R.drawable.order_item_noimage)
                            .into(new ImageTarget() {
                                @Override
                                public void onBitmapLoaded(Bitmap resource, @NonNull ImageLoader.LoadedFrom from) {
                                    if (getActivity() != null) {
                                        vendorDetailsImage.setImageDrawable(new BitmapDrawable(getResources(), resource));
                                        changeBackArrow(resource);
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {

                                }
                            });

                }
            }

            @Override
            public void onPageSelected(int selectedPosition) {
                // Only the dot highlight follows page selection; the image loading is driven by
                // onPageScrolled.
                selectedImageDot(selectedPosition);

            }
        });


        screenBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment off the activity's back stack; the header is restored in
                // onDestroyView.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        addCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps do not send repeated cart requests; each path
                // below that stops or finishes turns it back on.
                addCartBtn.setEnabled(false);
                Boolean modifierSelection = false;
                boolean hasRequiredModifiers = false;
                String itemName = "";
                int totalSum = 0;
                // Stops at the first group with a positive minimum that is unmet. Example: a group
                // needing 2 with one choice stored sets totalSum to 2 and itemName to the group
                // name, then the dialog shows instead of adding.
                for (int i = 0; i < modifierGrouping.size(); i++) {

                    if (modifierGrouping.get(i).getChooseAtLeastModifiers() > 0) {
                        hasRequiredModifiers = true;
                        if (modifierHashMap == null) {
                            totalSum = modifierGrouping.get(i).getChooseAtLeastModifiers();
                            itemName = modifierGrouping.get(i).getModifierGroupingName();
                            modifierSelection = true;
                            break;
                        } else {
                            // Looks up the selections for this group by grouping id; a group never
                            // touched has no entry and yields null.
                            ArrayList<OrderModifiers> list = modifierHashMap.get(modifierGrouping.get(i).getModifierGroupingId());


                            // A group whose list was emptied by unchecking still has an entry, so
                            // the size check treats it as unmet like a missing one.
                            if (list == null || list.size() <= 0) {
                                totalSum = modifierGrouping.get(i).getChooseAtLeastModifiers();
                                itemName = modifierGrouping.get(i).getModifierGroupingName();
                                modifierSelection = true;
                                break;

                            } else if (list.size() < modifierGrouping.get(i).getChooseAtLeastModifiers()) {
                                // Here the group has some choices but fewer than its minimum, for
                                // example 1 of 3.
                                totalSum = modifierGrouping.get(i).getChooseAtLeastModifiers();
                                itemName = modifierGrouping.get(i).getModifierGroupingName();
                                modifierSelection = true;
                                break;
                            }
                        }

                    }

                }

                // If no group has a minimum, or every minimum is met, the item goes to addCart;
                // otherwise the button is re-enabled and the minimum dialog explains which group
                // is short.
                if (displayModifier) {
                    // Removes the word "Choose" from the group name so the dialog text reads
                    // naturally; a group named "Choose Sauce" becomes " Sauce" with its leading
                    // space kept.
                    if (itemName.contains("Choose")) {
                        itemName = itemName.replaceAll("Choose", "");
                    }
                    if (!hasRequiredModifiers) {
                        addCart();
                    } else {
                        // The message joins the minimum text, the required count, the trimmed
                        // group name and the modifier text with single spaces.
                        if (modifierSelection) {
                            addCartBtn.setEnabled(true);
                            OrderUtils.showDialog(getString(R.string.order_purchase_min) + " " + totalSum + " " + itemName + " " + getString(R.string.order_purchase_modifier), getActivity());
                        } else {
                            addCart();
                        }
                    }
                } else {
                    addCart();
                }
            }


        });
        // Applies the venue branding colour to the add-to-cart button on each bind.
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(addCartBtn);
        decreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement(v);
            }
        });
        increaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increment(v);
            }
        });
        vendorFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current image URL array to the full-screen activity; it may be null
                // for items without images.
                Intent intent = new Intent(getActivity(), OrderFullScreenViewActivity.class);
                intent.putExtra("productImages", productImages);
                getActivity().startActivity(intent);
            }
        });
        detailsProgressBar.setVisibility(View.GONE);

        // Hidden while the quantity is 1, because it cannot go lower.
        decreaseBtn.setVisibility(quantity > 1 ? View.VISIBLE : View.GONE);

        // Modifier groups load only when the shown item has them; otherwise modifierGrouping keeps
        // its previous value and the check loop uses it.
        if (displayModifier) {

            if (childList != null && childList.get(menuChildPos).getItemModifierGrouping() != null) {
                modifierGrouping = childList.get(menuChildPos).getItemModifierGrouping();
                loadSelectItemsData(modifierGrouping);
            }
        }

    }





    /**
     * Builds a new vertical adapter over the groups with the shared click listener, so every
     * modifier tap comes back to onModifierClick with group and item positions.
     */
    private void loadSelectItemsData(ArrayList<OrderModifierGrouping> selectItemsObjects) {
        orderSelectItemVericalAdapter = new OrderSelectItemVerticalAdapter(getActivity(), selectItemsObjects, horizontalClickListener);
        itemsRecyclerView.setAdapter(orderSelectItemVericalAdapter);
        // Nested scrolling is off so the list scrolls with the surrounding layout instead of
        // separately.
        itemsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Applies a modifier tap to modifierHashMap and the groups' selected flags: adapterPosition
     * picks the group, itemPosition the modifier within it. It enforces the group's maximum, swaps
     * a single choice when the maximum is 1, and treats a maximum of 0 as no limit.
     */
    OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener horizontalClickListener = new OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener() {

        @Override
        public void onModifierClick(Boolean isChecked, int itemPosition, int adapterPosition) {
            int maximumCount = 0;
            // Maximum choices for the tapped group; 0 skips every upper-limit check below.
            maximumCount = modifierGrouping.get(adapterPosition).getChooseAtMostModifiers();

            // An empty map, or a group with no entry yet, starts that group's list with the tapped
            // modifier regardless of isChecked.
            if (modifierHashMap != null && modifierHashMap.size() > 0) {
                if (modifierHashMap.containsKey(modifierGrouping.get(adapterPosition).getModifierGroupingId())) {
                    selectedModifiers = modifierHashMap.get(modifierGrouping.get(adapterPosition).getModifierGroupingId());
                    // Unchecking removes the first stored modifier with the same id and clears its
                    // selected flag; if the list is left empty it stays in the map as an empty
                    // list and no redraw is requested here.
                    if (!isChecked) {

                        for (int i = 0; i < selectedModifiers.size(); i++) {
                            // Matching is by modifier id and not by list position, since stored
                            // entries follow tap order rather than the group's order.
                            if (selectedModifiers.get(i).getModifierId() == modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition).getModifierId()) {
                                selectedModifiers.remove(i);
                                modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition).setSelected(false);
                                break;
                            }
                        }

                        // A non-empty list is stored again under the group id and the adapter
                        // redraws to match the new flags.
                        if (selectedModifiers.size() > 0) {
                            modifierHashMap.put(modifierGrouping.get(adapterPosition).getModifierGroupingId(), selectedModifiers);
                            orderSelectItemVericalAdapter.notifyDataSetChanged();
                        }


                    } else if (maximumCount == 1 && selectedModifiers.size() == 1) {


                        // Single-choice swap: when the maximum is 1 and one choice exists, every
                        // flag in the group is cleared, then only the tapped one is set. Example:
                        // with "A" chosen, tapping "B" leaves the list as just [B].
                        for (int i = 0; i < modifierGrouping.get(adapterPosition).getModifiers().size(); i++) {
                            modifierGrouping.get(adapterPosition).getModifiers().get(i).setSelected(false);
                        }
                        modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition).setSelected(true);
                        selectedModifiers.clear();
                        selectedModifiers.add(modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition));
                        modifierHashMap.put(modifierGrouping.get(adapterPosition).getModifierGroupingId(), selectedModifiers);
                        orderSelectItemVericalAdapter.notifyDataSetChanged();



                    } else if (maximumCount == 0) {

                        // A maximum of 0 means no limit, so the tapped modifier is appended.
                        selectedModifiers.add(modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition));
                        modifierHashMap.put(modifierGrouping.get(adapterPosition).getModifierGroupingId(), selectedModifiers);
                        orderSelectItemVericalAdapter.notifyDataSetChanged();


                    } else if (selectedModifiers.size() == maximumCount) {
                        // The group is full, so nothing is added; the dialog's buttons clear the
                        // tapped modifier's flag to undo the check. Example: maximum 3 with 3
                        // stored, a fourth tap shows the dialog.
                        showInfoDialog(getString(R.string.order_purchase_max) + " " + maximumCount, getActivity(), adapterPosition, itemPosition);
                    } else {

                        // Below the maximum the tapped modifier is appended; a group with maximum
                        // 3 and 1 stored becomes 2.
                        selectedModifiers.add(modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition));
                        modifierHashMap.put(modifierGrouping.get(adapterPosition).getModifierGroupingId(), selectedModifiers);
                        orderSelectItemVericalAdapter.notifyDataSetChanged();

                    }
                } else {
                    // First choice in a group that has no entry yet while other groups already do.
                    selectedModifiers = new ArrayList<>();
                    selectedModifiers.add(modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition));
                    modifierHashMap.put(modifierGrouping.get(adapterPosition).getModifierGroupingId(), selectedModifiers);
                    orderSelectItemVericalAdapter.notifyDataSetChanged();
                }

            } else {
                // First choice of any group on this screen creates the map's first entry.
                selectedModifiers = new ArrayList<>();
                selectedModifiers.add(modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition));
                modifierHashMap.put(modifierGrouping.get(adapterPosition).getModifierGroupingId(), selectedModifiers);
                orderSelectItemVericalAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Runs during initializeUI when the activity is attached; the header is looked up on the
     * activity because it lies outside this fragment's layout.
     */
    private void headerHandling() {
        if (getActivity() != null) {
            RelativeLayout relative = getActivity().findViewById(R.id.order_main_header_layout);
            if (relative != null) {
                relative.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Raises quantity by one and shows it; since quantity starts at 1 and only grows here, the
     * minus button becomes visible.
     */
    public void increment(View view) {
        quantity = quantity + 1;
        display(quantity);

        // After an increment quantity is at least 2, so this check shows the minus button.
        if (quantity == 1) {
            decreaseBtn.setVisibility(View.GONE);
        } else {
            decreaseBtn.setVisibility(View.VISIBLE);
        }

    }


    /**
     * This method is called when the minus button is clicked.
     */
    public void decrement(View view) {
        // Quantity never drops below 1; at 1 the tap changes nothing and the minus button is
        // hidden.
        if (quantity > 1) {
            quantity = quantity - 1;
            display(quantity);
        }

        if (quantity == 1) {
            decreaseBtn.setVisibility(View.GONE);
        } else {
            decreaseBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This method displays the given quantity value on the screen.
     */
    private void display(int number) {
        // The text is the value read back by addToCartDataProcess as the cart quantity.
        countTxt.setText("" + number);
    }

    /**
     * Switches to pager mode and rebuilds the dots from scratch, then highlights dot 0 to match
     * the first page.
     */
    private void vendorDetailMutipleImages() {
        vendorDetailsImage.setVisibility(View.GONE);
        vendorDetailsMultipleImagesPager.setVisibility(View.VISIBLE);
        vendorFullScreenButton.setVisibility(View.VISIBLE);
        dotsLayout.setVisibility(View.VISIBLE);
        if (dots != null) {
            // Old dots are removed from both the list and the layout first, so repeated binds do
            // not stack extra dots.
            dots.clear();
        }
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
        }
        addDots();
        selectedImageDot(0);
    }

    /**
     * Shows the single image view and hides pager and dots; the full-screen button stays available
     * for the image array.
     */
    private void vendorDetailSingleImages() {
        vendorDetailsImage.setVisibility(View.VISIBLE);
        vendorDetailsMultipleImagesPager.setVisibility(View.GONE);
        vendorFullScreenButton.setVisibility(View.VISIBLE);
        dotsLayout.setVisibility(View.GONE);
    }

    /**
     * Hides everything tied to images and loads the placeholder straight into the image view.
     */
    private void vendorEmptyDetailsImages() {
        vendorDetailsMultipleImagesPager.setVisibility(View.GONE);
        vendorFullScreenButton.setVisibility(View.GONE);
        dotsLayout.setVisibility(View.GONE);

        ImageLoader
                .load(R.drawable.order_item_noimage)
                .error(R.drawable.order_item_noimage)
                .into(vendorDetailsImage);
    }

    /**
     * Adds one unselected dot per product image of the current item to dotsLayout and to dots, in
     * the same order as pager pages.
     */
    public void addDots() {
        if (getActivity() == null) {
            return;
        }

        if (childList != null && childList.get(menuChildPos) != null && childList.get(menuChildPos).getProductImages() != null) {
            for (int i = 0; i < childList.get(menuChildPos).getProductImages().length; i++) {
                ImageView dot = new ImageView(getActivity());
                dot.setImageDrawable(getResources().getDrawable(R.drawable.order_unselected_dot));
                // LinearLayout.LayoutParams sizes are in pixels, so each dot is 15 by 15 pixels
                // with 7 pixels on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(7, 0, 7, 0);
                dotsLayout.addView(dot, params);
                dots.add(dot);
            }
        }

    }

    /**
     * Gives the dot at position the selected drawable and every other dot the unselected one,
     * looping over the current item's image count.
     */
    public void selectedImageDot(int position) {
        Resources res = getResources();
        if (childList != null) {
            if (childList.get(menuChildPos) != null) {
                if (childList.get(menuChildPos).getProductImages() != null) {
                    if (childList.get(menuChildPos).getProductImages().length > 0) {
                        for (int i = 0; i < childList.get(menuChildPos).getProductImages().length; i++) {
                            // Any failure on one dot, such as dots holding fewer entries than
                            // there are images, is caught and printed so the remaining dots are
                            // still updated.
                            try {
                                Drawable drawable = res.getDrawable(i == position ? R.drawable.order_selected_dot : R.drawable.order_unselected_dot);
                                dots.get(i).setImageDrawable(drawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }


    }

    /**
     * Chooses a white or black back arrow from the brightness of the image behind it, so the arrow
     * stays visible over dark or light images.
     */
    private void changeBackArrow(Bitmap bitmap) {
        //For fetching color from Image
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        bmp = bitmap;
        int[] location = new int[2];
        vendorDetailsImage.getLocationOnScreen(location);
        Boolean flag = false;
        if (bmp != null) {
            // Samples one pixel at (10, 10); Bitmap.getPixel throws IllegalArgumentException for a
            // bitmap narrower or shorter than 11 pixels. A null bitmap leaves flag false and gives
            // the black arrow.
            flag = OrderUtils.isColorDark(bmp.getPixel(10, 10));
        }

        // A dark sample gives the white arrow, otherwise the black one; both are posted to the
        // main looper so the view change runs on the UI thread.
        if (flag) {
            //need to change the arrow to white
            Handler handlerForWhite = new Handler(Looper.getMainLooper());
            handlerForWhite.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        Drawable drawable = getResources().getDrawable(R.drawable.order_back_nav_white);
                        screenBackImage.setImageDrawable(drawable);
                    }
                }
            });

        } else {
            //need to change the arrow to black
            Handler handlerForBlack = new Handler(Looper.getMainLooper());
            handlerForBlack.post(new Runnable() {
                @Override
                public void run() {
                    // Only the black-arrow path also checks isAdded before reading resources.
                    if (getActivity() != null && isAdded()) {
                        Drawable drawable = getResources().getDrawable(R.drawable.order_black_arrow);
                        screenBackImage.setImageDrawable(drawable);
                    }
                }
            });

        }

    }





    /**
     * Runs after a cart request succeeds: clears modifier flags, refreshes the menu fragment's
     * orders, updates its view-cart button count, then restores the header and leaves this screen.
     */
    public void updateCartCount(OrderCartResponse response) {
        // Clears the selected flags so the groups show no choices if they are redrawn.
        changeDefaultSelection();

        if (getActivity() != null) {
            // The menu fragment is found by tag; any exception from the cast or the refresh call
            // is swallowed so the count update and navigation still happen.
            Fragment menu = getActivity().getSupportFragmentManager().findFragmentByTag("order_menu_fragment");
            if (menu != null) {
                try {
                    ((OrderMenuFragment) menu).callOrderListApi();
                } catch (Exception e) {
                    //Do nothing
                }
            }
            // The view-cart bar sits in the menu fragment's view; it is made visible even if it
            // was hidden while the cart was empty.
            RelativeLayout relativeLayout = menu != null && menu.getView() != null ? (RelativeLayout) menu.getView().findViewById(R.id.view_cart_lyt) : null;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
                Button cartBtn = relativeLayout.findViewById(R.id.view_cart_button);
                if (cartBtn != null) {
                    int qty = 0;
                    // Sums quantities over every cart line. Example: lines with quantities 2 and 1
                    // give a button text of the cart label followed by " (3)".
                    for (int i = 0; i < response.getContents().size(); i++) {
                        qty = qty + response.getContents().get(i).getQuantity();
                    }
                    cartBtn.setText(getContext().getResources().getString(R.string.order_cart_view) + " " + "(" + String.valueOf(qty) + ")");
                }
            }

            // The header is shown before onBackPressed so it is visible as soon as this screen
            // closes.
            backStackHeaderHandling();
            getActivity().onBackPressed();

        }


    }


    /**
     * Shows the main header again and restores the order level title.
     */
    private void backStackHeaderHandling() {
        // Shows the main header and sets the title to the order level name when one is stored; a
        // null name leaves the current title.
        if (getActivity() != null) {
            RelativeLayout relative = getActivity().findViewById(R.id.order_main_header_layout);
            if (relative != null) {
                relative.setVisibility(View.VISIBLE);
                TextView orderTitleText = getActivity().findViewById(R.id.order_title_textview);
                String orderLevelTitle = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName();
                if(orderLevelTitle != null){
                    orderTitleText.setText(orderLevelTitle);
                }
            }
        }
    }

    /**
     * Restores the header and order level title when the view goes away by any route, including
     * the back arrow, which does not call backStackHeaderHandling.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            RelativeLayout relative = getActivity().findViewById(R.id.order_main_header_layout);
            if (relative != null) {
                relative.setVisibility(View.VISIBLE);

                String strOrderLevelName = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName();
                if (strOrderLevelName != null) {
                    TextView orderTitleText = getActivity().findViewById(R.id.order_title_textview);
                    if (orderTitleText != null) {
                        orderTitleText.setText(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderLevelName());
                    }
                }

            }

        }

    }

    /**
     * Tells the shopper a group's maximum is reached; both buttons clear the selected flag of the
     * modifier at the given positions and redraw, so the refused tap is undone.
     */
    public void showInfoDialog(String message, Context context, int adapterPosition, int itemPosition) {
        final AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AboutDialog));
        builder.setTitle("");

        builder.setPositiveButton(
                context.getResources().getString(R.string.order_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The map was not changed for this tap, so only the flag needs reverting.
                        modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition).setSelected(false);
                        orderSelectItemVericalAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
        );
        builder.setNegativeButton(
                context.getResources().getString(R.string.order_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        modifierGrouping.get(adapterPosition).getModifiers().get(itemPosition).setSelected(false);
                        orderSelectItemVericalAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
        );

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // The back key is consumed so the dialog closes only through OK or Cancel, which
                // revert the tapped modifier's flag.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;

                }
                return false;
            }
        });
        builder.setMessage(message);

        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Adds directly unless the item is alcohol and the alcoholic alert resource flag is on; then
     * the prompt is shown first unless acceptance was saved before.
     */
    private void addCart() {
        if (displayModifier) {
            if (modifierHashMap != null) {
                if (childList != null && childList.get(menuChildPos).isItemAlcohol()) {
                    // Reads the saved acceptance for the alcohol prompt; a false value means the
                    // prompt has not been accepted yet.
                    Boolean result = OrderUtils.getInstance(getContext()).getModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL);
                    // The alcohol prompt is reached when the item is flagged as alcohol and the
                    // resource flag is on. Once the
                    // user has accepted, the saved flag skips the prompt on later adds.
                    if (Boolean.valueOf(getResources().getBoolean(R.bool.alcoholic_alert_flag))) {
                        if (!result) {
                            addCartBtn.setEnabled(true);
                            showIsAlcoholicAlert(getString(R.string.order_purchase_info));
                        } else {
                            addToCartDataProcess();
                        }
                    } else {
                        addToCartDataProcess();
                    }
                } else {
                    addToCartDataProcess();
                }
            } else {
                addToCartDataProcess();
            }
        } else {
            addToCartDataProcess();
        }

    }


    /**
     * Sends the shown quantity and all selected modifiers to the cart: it updates the saved cart
     * if a cart id is stored, otherwise creates a cart and stores its id and creation time.
     */
    private void addToCartDataProcess() {
        //Get saved Cart Id
        createdCartId = OrderUtils.getInstance(getContext()).getOrderKey(OrderUtils.ORDER_CART_ID);
        // The quantity comes from the count text, not the quantity field; Integer.parseInt throws
        // NumberFormatException if it is not a whole number.
        String totalCount = countTxt.getText().toString();
        detailsProgressBar.setVisibility(View.VISIBLE);
        // The branch depends only on a saved cart id; the id saved after any successful update or
        // create is used for the next add.
        if (createdCartId != null) {

            // A quantity of 0 or less sends nothing and re-enables the button.
            if (Integer.parseInt(totalCount) > 0) {
                OrderCreateCartContents contents = new OrderCreateCartContents();
                contents.setProductId(productId);
                ArrayList<OrderSelectedModifiers> selectedModifiers = new ArrayList<>();
                // All groups' selections are flattened into one list; map iteration order is not
                // guaranteed, so modifiers from different groups may come in any order.
                if (modifierHashMap != null && modifierHashMap.size() > 0) {
                    for (Map.Entry<String, ArrayList<OrderModifiers>> entry : modifierHashMap.entrySet()) {
                        ArrayList<OrderModifiers> selectModifiers = entry.getValue();
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            OrderSelectedModifiers modifier = new OrderSelectedModifiers();
                            modifier.setModifierId(Integer.toString(entry.getValue().get(i).getModifierId()));
                            // Each selected modifier is sent once; picking one modifier twice is
                            // not possible in the map, since taps toggle it.
                            modifier.setQuantity(1);
                            selectedModifiers.add(modifier);

                        }
                    }

                    contents.setModifiers(selectedModifiers);
                }


                contents.setQuantity(Integer.parseInt(totalCount));
                String json = new Gson().toJson(contents);
                // The update body is the single contents object as JSON; the cart id goes
                // alongside it.
                EmvenueMobileOrderMaster.getInstance(getActivity()).orderUpdateCartProduct(createdCartId, json, new OrderUpdateCartNotifier() {
                    @Override
                    public void onUpdateSuccess(OrderCartResponse orderCartResponse) {
                        detailsProgressBar.setVisibility(View.GONE);
                        // The response's cart id is saved again so later adds target the cart the
                        // server returned.
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_CART_ID, orderCartResponse.getCartId());
                        updateCartCount(orderCartResponse);
                        addCartBtn.setEnabled(true);
                    }

                    @Override
                    public void onUpdateFailure() {
                        getContext();
                        detailsProgressBar.setVisibility(View.GONE);
                        addCartBtn.setEnabled(true);

                    }
                });
            } else {
                // Covers a zero or negative count on the update path by re-enabling the button and
                // hiding the progress bar.
                addCartBtn.setEnabled(true);
                detailsProgressBar.setVisibility(View.GONE);
            }
        } else {
            // No saved cart: builds a create request with the saved external vendor id and a
            // one-line contents list.
            if (Integer.parseInt(totalCount) > 0) {
                // Create Cart
                OrderCreateCartRequest orderCreateCartRequest = new OrderCreateCartRequest();
                vendorId = OrderUtils.getInstance(getActivity()).getOrderKey(OrderUtils.ORDER_EXTERNAL_VENDORID);
                orderCreateCartRequest.setExternalVendorId(vendorId);
                // The request carries ecommerce type 1.
                orderCreateCartRequest.setEcommerceType(1);
                ArrayList<OrderCreateCartContents> orderContents = new ArrayList<>();
                OrderCreateCartContents contents = new OrderCreateCartContents();
                contents.setProductId(productId);
                contents.setQuantity(Integer.parseInt(totalCount));
                orderContents.add(contents);
                orderCreateCartRequest.setContents(orderContents);
                // A signed-in shopper with a stored item level id gets it as the item-level
                // discount; the id is parsed with Integer.parseInt, so it must be numeric.
                if (OrderUtils.getInstance(getActivity()).isUserSignedIn()) {
                    if (VenueWalletManager.getInstance(getActivity()).getItemLevelId() != null) {
                        orderCreateCartRequest.setItemLevelDiscountId(Integer.parseInt(VenueWalletManager.getInstance(getActivity()).getItemLevelId()));
                    }
                }
                // adding modifiers
                ArrayList<OrderSelectedModifiers> selectedModifiers = new ArrayList<>();
                if (modifierHashMap != null && modifierHashMap.size() > 0) {
                    for (Map.Entry<String, ArrayList<OrderModifiers>> entry : modifierHashMap.entrySet()) {
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            OrderSelectedModifiers modifier = new OrderSelectedModifiers();
                            modifier.setModifierId(Integer.toString(entry.getValue().get(i).getModifierId()));
                            modifier.setQuantity(1);
                            selectedModifiers.add(modifier);

                        }
                    }

                    // Setting modifiers after the contents object was added to the list still
                    // reaches the request, since the list holds that same object.
                    contents.setModifiers(selectedModifiers);
                }

                String jsonCart = new Gson().toJson(orderCreateCartRequest);
                EmvenueMobileOrderMaster.getInstance(getActivity()).orderCreateCart(jsonCart, new OrderCreateCartNotifier() {
                    @Override
                    public void onCreateCartSuccess(OrderCartResponse orderCartResponse) {
                        detailsProgressBar.setVisibility(View.GONE);
                        // Stores the creation time as text in the pattern "yyyy-MM-dd HH:mm:ss.z",
                        // which ends with the time zone name.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.z");
                        Calendar cal = Calendar.getInstance();
                        String dateTime = sdf.format(cal.getTime());
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_CART_CREATED_DATE, dateTime);
                        OrderUtils.getInstance(getContext()).saveOrderKey(OrderUtils.ORDER_CART_ID, orderCartResponse.getCartId());
                        updateCartCount(orderCartResponse);
                        addCartBtn.setEnabled(true);
                    }

                    @Override
                    public void onCreateCartFailure() {
                        // On failure the screen stays open and nothing is saved, so the shopper
                        // can tap again.
                        addCartBtn.setEnabled(true);
                        detailsProgressBar.setVisibility(View.GONE);

                    }
                });
            }
        }

    }

    /**
     * Clears the selected flag on every modifier of every group; modifierHashMap is left unchanged
     * here.
     */
    private void changeDefaultSelection() {
        for (int i = 0; i < modifierGrouping.size(); i++) {
            for (int j = 0; j < modifierGrouping.get(i).getModifiers().size(); j++) {
                modifierGrouping.get(i).getModifiers().get(j).setSelected(false);
            }

        }
    }

    /**
     * The alert cannot be cancelled and has only OK, so the shopper either proceeds with the add
     * or leaves the dialog open.
     */
    private void showIsAlcoholicAlert(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The add starts before acceptance is saved; once saved, addCart skips the
                        // prompt on later adds.
                        addToCartDataProcess();
                        OrderUtils.getInstance(getContext()).saveModifierOrder(OrderUtils.ORDER_MODIFIER_ALCOHOL, true);
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * OR-ing the flag keeps the text view's existing paint flags and adds the strike-through line.
     */
    private void strikeThroughText(TextView price) {
        //set strike through
        price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
