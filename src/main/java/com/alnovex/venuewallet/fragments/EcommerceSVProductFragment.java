/*
 * Shows up to three stored-value gift card templates fetched from the wallet manager, lets the
 * user pick one and an amount, and starts a wallet payment for it. initializeUI binds views, wires
 * listeners and requests the product list; its success callback groups purchasable products by
 * template, and prepareSVProductsList turns the groups into per-slot lists plus a per-template
 * list of price strings. Card clicks and proceedDefaultAction set selectedID and rebuild the
 * amount spinner, a spinner choice fills svProductPrice and svProductID, and checkout sends those
 * through paymentReq. No templates, or more than three, ends in a dialog that closes the activity.
 */
package com.alnovex.venuewallet.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.UnAuthorizedWalletError;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.adapter.EcommerceGiftCardListAdapter;
import com.alnovex.venuewallet.adapter.EcommerceSVProductPriceAdapter;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EcommerceSpinnerSvCards;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.SVProductData;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceSVProductsListNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import com.alnovex.venuewallet.utils.Utility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Selection state lives in fields shared by the anonymous listeners, so the order in which
 * callbacks fire decides what paymentReq sends.
 */
public class EcommerceSVProductFragment extends Fragment {

    /**
     * Inflated root; initializeUI looks up every widget through it, so it must be set before
     * initializeUI runs.
     */
    private View view;
    /**
     * Products grouped by template key, filled only by the list-success callback and holding only
     * items available for purchase.
     */
    private HashMap<String, ArrayList<SVProductData>> svProductList = new HashMap<String, ArrayList<SVProductData>>();
    /**
     * Price strings per template key; each list follows the sorted product order, so a spinner
     * position indexes straight into it.
     */
    private HashMap<String, ArrayList<String>> svProductPriceList = new HashMap<String, ArrayList<String>>();

    /**
     * Template key of the checked card; the spinner listener reads the price list with it, so it
     * is set before each new spinner adapter.
     */
    private String selectedID = "";
    /**
     * imageList and templateList are filled together, one entry per template, so index i in both
     * refers to card slot i+1.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private ArrayList<String> templateList = new ArrayList<>();
    /**
     * Holds one description per template, in templateList order; null when a template has none.
     */
    private ArrayList<String> descriptionList = new ArrayList<>();
    /**
     * Full price string of the current spinner choice; svProductPrice and svProductID below are
     * its second and third parts.
     */
    private String svProductValue = null;
    private String svProductPrice = null;
    private String svProductID = null;

    private Button checkoutButton;
    private RelativeLayout buttonLayout;
    private RecyclerView orderCardRecycler;
    private EcommerceGiftCardListAdapter orderCartItemInfoAdapter;
    private EcommerceSVProductPriceAdapter giftPriceAdapter;
    private RelativeLayout firstCardLayout;
    private RelativeLayout secondCardLayout;
    private RelativeLayout thirdCardLayout;
    private RelativeLayout userFieldsLayout;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private CheckBox thirdCheckBox;
    private CheckBox othersSelectionCheckbox;
    private ImageView giftCardOne;
    private ImageView giftCardTwo;
    private ImageView giftCardThree;
    private TextView giftCardInfo;
    private ProgressBar progressBar;
    private Spinner spinnerGiftAmount;
    /**
     * Spinner rows rebuilt from scratch on each card change; an empty list leaves the spinner with
     * nothing to pick.
     */
    private ArrayList<EcommerceSpinnerSvCards> spinnerSvCardAmount;
    /**
     * Scratch reference reused while building each spinner row.
     */
    private EcommerceSpinnerSvCards model;
    private EditText firstName, lastName, emailAddress, confirmEmail, addNote, orderGiftAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_giftcard_fragment, container, false);
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // view from failing; onDestroyView and onEvent unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(EcommerceSVProductFragment.this);
        }
        // Binds views, sets listeners and starts the asynchronous product fetch; the card slots
        // stay hidden behind the progress bar until that fetch reports back.
        initializeUI();
        headerHandling();
        return view;
    }

    /**
     * Rebuilds the per-slot lists from svProductList, then shows one card slot per template and
     * preselects the first. Example: two templates give two visible slots, slot one checked and
     * its prices loaded into the spinner; zero or four templates hide every slot and show the
     * closing dialog.
     */
    private void prepareSVProductsList() {
        // Fresh lists on each call keep a second fetch from appending to the first one's slots.
        this.imageList = new ArrayList<>();
        this.templateList = new ArrayList<>();
        this.descriptionList = new ArrayList<>();

        if (svProductList != null && svProductList.size() > 0) {
            Iterator iterator = svProductList.keySet().iterator();

            while (iterator.hasNext()) {
                String templateKey = (String) iterator.next();
                ArrayList<SVProductData> valueList = svProductList.get(templateKey);
                // Sorting here fixes the order of both the price strings and the spinner rows
                // built from them, which the spinner listener relies on.
                Collections.sort(valueList, SVProductData.valueComparator);

                // Each entry is stored as "value-price-id"
                ArrayList<String> priceList = new ArrayList<String>();
                String sampleImage = null;
                // The loop does not stop at the first image, so the last product in sorted order
                // with a largex3 image supplies the card picture.
                for (int y = 0; y < valueList.size(); y++) {
                    if (valueList.get(y) != null && valueList.get(y).getImage() != null
                            && valueList.get(y).getImage().getLargex3() != null) {
                        sampleImage = valueList.get(y).getImage().getLargex3();
                    }

                    // Products without an id get no price string, so a template's price list can
                    // be shorter than its product list. Example: value and price printing as 25.0
                    // and 20.0 with id p7 give "25.0-20.0-p7"; parsing later splits on "-", so
                    // none of the three parts may contain one.
                    if (valueList.get(y) != null && valueList.get(y).getId() != null) {
                        priceList.add(valueList.get(y).getValue()+"-"+valueList.get(y).getPrice()+"-"+valueList.get(y).getId());
                    }
                }

                // Only the first non-null short description of each template is added; a template
                // with none adds null, keeping descriptionList in templateList order.
                String shortDescription = null;
                for (int z = 0; z < valueList.size(); z++) {
                    if (valueList.get(z) != null && valueList.get(z).getShortDescription() != null) {
                        shortDescription = valueList.get(z).getShortDescription();
                        break;
                    }
                }
                descriptionList.add(shortDescription);

                // Replaces any list kept for the same key from an earlier fetch.
                svProductPriceList.put(templateKey, priceList);
                // An empty string marks a template without an image; the slot loaders check for it
                // and show the not-available drawable instead.
                if(sampleImage == null){
                    imageList.add("");
                } else {
                    imageList.add(sampleImage);
                }

                // Keys come in HashMap iteration order, which Java leaves unspecified, so which
                // template lands in slot one does not follow the order the server sent.
                templateList.add(templateKey);
            }
            Logger.d("", "");
        }

        if (imageList != null && imageList.size() >= 0) {
            // Each of the one-, two- and three-template branches loads one image per visible slot
            // and then selects slot one through proceedDefaultAction.
            if (imageList.size() == 1) {
                firstCardLayout.setVisibility(View.VISIBLE);
                secondCardLayout.setVisibility(View.GONE);
                thirdCardLayout.setVisibility(View.GONE);
                // Empty marker loads the not-available drawable; a URL that fails to load falls
                // back to the generic card.
                if(imageList.get(0).equalsIgnoreCase(""))
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(giftCardOne);
                else
                    ImageLoader.load(imageList.get(0)).error(R.drawable.genericcard).into(giftCardOne);
                progressBar.setVisibility(View.GONE);
                firstCheckBox.setChecked(true);
                proceedDefaultAction();
                // May set null, since descriptionList holds null for a template with no short
                // description.
                giftCardInfo.setText(descriptionList.get(0));
            } else if (imageList.size() == 2) {
                firstCardLayout.setVisibility(View.VISIBLE);
                secondCardLayout.setVisibility(View.VISIBLE);
                thirdCardLayout.setVisibility(View.GONE);
                if(imageList.get(0).equalsIgnoreCase(""))
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(giftCardOne);
                else
                    ImageLoader.load(imageList.get(0)).error(R.drawable.genericcard).into(giftCardOne);
                if(imageList.get(1).equalsIgnoreCase(""))
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(giftCardTwo);
                else
                    ImageLoader.load(imageList.get(1)).error(R.drawable.genericcard).into(giftCardTwo);
                progressBar.setVisibility(View.GONE);
                firstCheckBox.setChecked(true);
                proceedDefaultAction();
                giftCardInfo.setText(descriptionList.get(0));
            } else if (imageList.size() == 3) {
                firstCardLayout.setVisibility(View.VISIBLE);
                secondCardLayout.setVisibility(View.VISIBLE);
                thirdCardLayout.setVisibility(View.VISIBLE);
                if(imageList.get(0).equalsIgnoreCase(""))
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(giftCardOne);
                else
                    ImageLoader.load(imageList.get(0)).error(R.drawable.genericcard).into(giftCardOne);
                if(imageList.get(1).equalsIgnoreCase(""))
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(giftCardTwo);
                else
                    ImageLoader.load(imageList.get(1)).error(R.drawable.genericcard).into(giftCardTwo);
                if(imageList.get(2).equalsIgnoreCase(""))
                    ImageLoader.load(R.drawable.card_not_available).error(R.drawable.genericcard).into(giftCardThree);
                else
                    ImageLoader.load(imageList.get(2)).error(R.drawable.genericcard).into(giftCardThree);
                firstCheckBox.setChecked(true);
                proceedDefaultAction();
                progressBar.setVisibility(View.GONE);
                giftCardInfo.setText(descriptionList.get(0));
            } else {
                // Reached for zero templates or more than three; with nothing selectable the
                // dialog's button and dismissal both finish the activity.
                buttonLayout.setVisibility(View.GONE);
                firstCardLayout.setVisibility(View.GONE);
                secondCardLayout.setVisibility(View.GONE);
                thirdCardLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getActivity());
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            firstCardLayout.setVisibility(View.GONE);
            secondCardLayout.setVisibility(View.GONE);
            thirdCardLayout.setVisibility(View.GONE);
            showInfoDialog(getActivity());
        }
    }

    /**
     * Binds widgets, registers every listener and requests gift card data; the fetch callbacks
     * later call prepareSVProductsList, which needs the views bound here.
     */
    private void initializeUI() {
        // Gives the wallet manager the hosting activity before any manager call below uses it.
        VenueWalletManager.getInstance(getActivity()).setAppContext(getActivity());
        orderCardRecycler = view.findViewById(R.id.order_card_recycler);
        firstCardLayout = view.findViewById(R.id.first_product_layout);
        secondCardLayout = view.findViewById(R.id.second_product_layout);
        thirdCardLayout = view.findViewById(R.id.third_product_layout);
        firstCheckBox = view.findViewById(R.id.first_checkbox);
        secondCheckBox = view.findViewById(R.id.second_checkbox);
        thirdCheckBox = view.findViewById(R.id.third_checkbox);
        giftCardOne = view.findViewById(R.id.gift_card_one);
        giftCardTwo = view.findViewById(R.id.gift_card_two);
        giftCardThree = view.findViewById(R.id.gift_card_three);
        progressBar = view.findViewById(R.id.progressBar);
        giftCardInfo = view.findViewById(R.id.gift_card_info);
        checkoutButton = view.findViewById(R.id.view_cart_button);
        spinnerGiftAmount = view.findViewById(R.id.order_spinner);
        // Visible until a fetch callback or prepareSVProductsList hides it.
        progressBar.setVisibility(View.VISIBLE);
        firstName = view.findViewById(R.id.first_name_edittxt);
        lastName = view.findViewById(R.id.lastname_edittxt);
        emailAddress = view.findViewById(R.id.order_email_edit_text);
        confirmEmail = view.findViewById(R.id.order_reenter_email_edit_text);
        addNote = view.findViewById(R.id.order_note_edit_text);
        orderGiftAmount = view.findViewById(R.id.order_amount_edit_text);
        buttonLayout = view.findViewById(R.id.view_cart_lyt);
        userFieldsLayout = view.findViewById(R.id.user_fields_layout);
        // Recipient fields stay hidden until the buy-for-others checkbox is checked.
        userFieldsLayout.setVisibility(View.GONE);

        othersSelectionCheckbox = view.findViewById(R.id.others_selection_checkbox);

        // The configured color is applied only when non-empty and must be a string
        // Color.parseColor accepts, since it throws IllegalArgumentException otherwise.
        if (VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor() != null
                && VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor().length() > 0)
            checkoutButton.getBackground().setColorFilter(Color.parseColor(VenueWalletManager.getInstance(getActivity()).getConfigPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

        // Tapping a checked card clears all three checkboxes, hides checkout and empties the
        // spinner; tapping an unchecked one selects it. The first card reuses proceedDefaultAction
        // for selection, while the other two repeat that logic with their own index.
        firstCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstCheckBox.isChecked()) {
                    buttonLayout.setVisibility(View.GONE);
                    secondCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    firstCheckBox.setChecked(false);
                    spinnerSvCardAmount = new ArrayList<>();
                    giftPriceAdapter = new EcommerceSVProductPriceAdapter(getActivity(), spinnerSvCardAmount);
                    spinnerGiftAmount.setAdapter(giftPriceAdapter);
                } else {
                    proceedDefaultAction();
                }
            }
        });
        // Selects templateList index 1; the slot is only visible when at least two templates
        // exist, so the index is present when the card can be tapped.
        secondCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondCheckBox.isChecked()) {
                    spinnerSvCardAmount = new ArrayList<>();
                    giftPriceAdapter = new EcommerceSVProductPriceAdapter(getActivity(), spinnerSvCardAmount);
                    spinnerGiftAmount.setAdapter(giftPriceAdapter);
                    buttonLayout.setVisibility(View.GONE);
                    firstCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    secondCheckBox.setChecked(false);

                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    firstCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    secondCheckBox.setChecked(true);
                    selectedID = templateList.get(1);

                    ArrayList<String> list = svProductPriceList.get(selectedID);
                    Logger.d("", "");
                    spinnerSvCardAmount = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            model = new EcommerceSpinnerSvCards();
                            // Only the value part is shown. Example: "25.0-20.0-p7" splits into
                            // 25.0, 20.0 and p7, and the row reads "$" followed by 25.0 rounded by
                            // roundTwoDecimals.
                            String[] str = list.get(i).split("-");
                            model.setSvCardsAmount("$" + EcommerceWalletUtility.roundTwoDecimals(
                                    Double.valueOf(Double.parseDouble(str[0]))));
                            spinnerSvCardAmount.add(model);
                        }
                    }
                    giftPriceAdapter = new EcommerceSVProductPriceAdapter(getActivity(), spinnerSvCardAmount);
                    spinnerGiftAmount.setAdapter(giftPriceAdapter);

                    // Size check before index 1, since the description list can be shorter than
                    // the visible slots.
                    if(descriptionList != null && descriptionList.size() > 1) {
                        giftCardInfo.setText(descriptionList.get(1));
                    }

                }
            }
        });
        // Same toggle as the second card, using index 2 for both the template key and the
        // description.
        thirdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdCheckBox.isChecked()) {
                    spinnerSvCardAmount = new ArrayList<>();
                    giftPriceAdapter = new EcommerceSVProductPriceAdapter(getActivity(), spinnerSvCardAmount);
                    spinnerGiftAmount.setAdapter(giftPriceAdapter);
                    buttonLayout.setVisibility(View.GONE);
                    firstCheckBox.setChecked(false);
                    secondCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    firstCheckBox.setChecked(false);
                    secondCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(true);
                    selectedID = templateList.get(2);
                    ArrayList<String> list = svProductPriceList.get(selectedID);
                    Logger.d("", "");
                    spinnerSvCardAmount = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            model = new EcommerceSpinnerSvCards();
                            String[] str = list.get(i).split("-");
                            model.setSvCardsAmount("$" + EcommerceWalletUtility.roundTwoDecimals(
                                    Double.valueOf(Double.parseDouble(str[0]))));
                            spinnerSvCardAmount.add(model);
                        }
                    }
                    giftPriceAdapter = new EcommerceSVProductPriceAdapter(getActivity(), spinnerSvCardAmount);
                    spinnerGiftAmount.setAdapter(giftPriceAdapter);
                    if(descriptionList != null && descriptionList.size() > 2) {
                        giftCardInfo.setText(descriptionList.get(2));
                    }
                }
            }
        });
        // Only shows or hides the recipient fields; their text is still read by paymentReq when
        // the box is unchecked.
        othersSelectionCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    userFieldsLayout.setVisibility(View.VISIBLE);
                } else {
                    userFieldsLayout.setVisibility(View.GONE);
                }
            }
        });
        // Products arrive as one flat list and are grouped here by template before
        // prepareSVProductsList builds the slots.
        VenueWalletManager.getInstance(getActivity()).getGiftCardsData(new EcommerceSVProductsListNotifier() {
            @Override
            public void onEcommerceSVProductListSuccess(ArrayList<SVProductData> productList) {
                if (productList != null) {
                    svProductList.clear();
                    for (int j = 0; j < productList.size(); j++) {
                        // Existing key: the stored list is copied, the product appended if
                        // purchasable, and the copy stored back under the same key.
                        if (svProductList.containsKey(productList.get(j).getSvCardTemplate())) {
                            ArrayList<SVProductData> list = new ArrayList<>();
                            list.addAll(svProductList.get(productList.get(j).getSvCardTemplate()));
                            if(productList.get(j).isAvailableForPurchase())
                                list.add(productList.get(j));
                            svProductList.put(productList.get(j).getSvCardTemplate(), list);
                        } else {
                            ArrayList<SVProductData> list = new ArrayList<>();
                            // A new key is created only for a purchasable product, so a template
                            // whose products are all unavailable never gets a slot.
                            if(productList.get(j).isAvailableForPurchase()) {
                                list.add(productList.get(j));
                                svProductList.put(productList.get(j).getSvCardTemplate(), list);
                            }
                        }
                    }
                    prepareSVProductsList();
                } else {
                    // A null list is treated like a failed fetch, though the progress bar is left
                    // as is.
                    showInfoDialog(getActivity());
                }
            }

            @Override
            public void onEcommerceSVProductListFailure() {
                // Both failure paths hide the progress bar and show the dialog that finishes the
                // activity.
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getActivity());
            }

            @Override
            public void onRefreshTokenFailure(String message) {
                progressBar.setVisibility(View.GONE);
                showInfoDialog(getActivity());
            }
        });

        // Turns the chosen spinner row into the price and id that paymentReq sends.
        spinnerGiftAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into selectedID's price list because the spinner rows were
                // built from that same list in the same order.
                svProductValue = svProductPriceList.get(selectedID).get(position);
                String[] str = svProductValue.split("-");
                svProductPrice = str[1];
                svProductID = str[2];
                // Copies the row's displayed text, so the amount field gets the "$"-prefixed
                // figure, not the raw value.
                String amount = ((TextView) view.findViewById(R.id.order_sv_card_amount)).getText().toString();
                orderGiftAmount.setText(amount);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buying for someone else checks first name, last name, empty email, both email
                // formats and then the match, in that order; the first failure shows its message
                // and stops.
                if(othersSelectionCheckbox.isChecked()){
                    Utility utility = new Utility();
                    if(firstName.getText().toString().equals("") || firstName.getText().toString().length() == 0)
                        utility.showInfoDialog( getResources().getString(R.string.venue_wallet_add_alert_firstname), getActivity());
                    else if(lastName.getText().toString().equals("") || lastName.getText().toString().length() == 0)
                        utility.showInfoDialog(getResources().getString(R.string.venue_wallet_add_alert_lastname), getActivity());
                    else if(emailAddress.getText().toString().equalsIgnoreCase("")){
                        utility.showInfoDialog(getResources().getString(R.string.ecom_td_emptyemail_validation_txt), getActivity());
                    } else if(!EcommerceWalletUtility.isEmailValid(emailAddress.getText().toString().trim())){
                        utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
                    }
                    else if(!EcommerceWalletUtility.isEmailValid(confirmEmail.getText().toString().trim())){
                        utility.showInfoDialog(getResources().getString(R.string.ecom_td_emailmismatch_validation_txt), getActivity());
                    }
                    else if(!confirmEmail.getText().toString().trim().equalsIgnoreCase(emailAddress.getText().toString().trim())){
                        utility.showInfoDialog(getResources().getString(R.string.ecom_td_email_validation_txt), getActivity());
                    } else {
                        paymentReq();
                    }
                } else {
                    // Buying for oneself skips all field checks.
                    paymentReq();
                }
            }
        });

    }

    /**
     * Shows the activity-level header and titles it from the "title" argument when that is
     * non-blank, otherwise from the default gift string.
     */
    private void headerHandling() {
        RelativeLayout header_rl_layout = getActivity().findViewById(R.id.main_header_layout);
        if (header_rl_layout != null) {
            header_rl_layout.setVisibility(View.VISIBLE);

            TextView mTv = getActivity().findViewById(R.id.title_textview);
            if (getArguments() != null && getArguments().getString("title") != null) {
                String navigatetitle = getArguments().getString("title");
                // A title made only of spaces trims to length 0 and falls back to the default
                // string.
                if ((navigatetitle != null) && (navigatetitle.trim().length() > 0)) {
                    mTv.setText(getArguments().getString("title"));
                } else {
                    mTv.setText(getResources().getString(R.string.mobile_ordering_gift));
                }
            } else {
                mTv.setText(getResources().getString(R.string.mobile_ordering_gift));
            }

        }
    }

      /**
       * Builds a one-item order from the spinner choice and hands it to the wallet manager's pay
       * flow. It reads svProductPrice, so a spinner selection must have happened first;
       * Double.valueOf throws on a null or non-numeric string.
       */
      public void paymentReq() {
        // Marks the session as a stored-value purchase; onDestroyView clears the flag.
        VenueWalletManager.getInstance(getActivity()).setSvProductFlag(true);
        VenueWalletManager.getInstance(getActivity()).setSvProductContext(getActivity());

        ArrayList<EmvOrderItem> orderItemsList = new ArrayList<>();

        EmvOrderItem emvOrderItem = new EmvOrderItem();
        emvOrderItem.setQty(1);
        emvOrderItem.setId(svProductID);
        emvOrderItem.setUnitPrice(svProductPrice);
        // Quantity is fixed at 1, so the line price equals the unit price; "20.0" gives 20.0.
        emvOrderItem.setPrice(Double.valueOf(svProductPrice) * Double.valueOf(1.0));
        emvOrderItem.setName(getResources().getString(R.string.gift_checkout_name));
        orderItemsList.add(emvOrderItem);
        double orderItemTotal = 0.0;
        // Nothing adds to this, so the tax and discount rows both carry 0.0.
        Double allSalesTaxItemTotal = 0.0;

        for (int i = 0; i < orderItemsList.size(); i++) {
            orderItemTotal = orderItemTotal + orderItemsList.get(i).getPrice();
        }

        ArrayList<EmvPaymentItem> paymentItemsList = new ArrayList<>();

        // Builds the four summary rows in a fixed order: subtotal, fees and taxes, discount, order
        // total.
        for (int i = 0; i < 4; i++) {
            EmvPaymentItem emvPaymentItem = new EmvPaymentItem();
            switch (i) {
                case 0:
                    emvPaymentItem.setItemTitle("Sub Total");
                    emvPaymentItem.setAmount(orderItemTotal);
                    emvPaymentItem.setItemType(eMVPaymentItemType.CUSTOM.value);
                    paymentItemsList.add(emvPaymentItem);
                    break;
                case 1:
                    emvPaymentItem.setItemTitle("Service Fee and Taxes");
                    emvPaymentItem.setAmount(allSalesTaxItemTotal);
                    emvPaymentItem.setItemType(eMVPaymentItemType.SALES_TAX.value);
                    paymentItemsList.add(emvPaymentItem);
                    break;
                case 2:
                    emvPaymentItem.setItemTitle("Discount");
                    emvPaymentItem.setAmount(allSalesTaxItemTotal);
                    // Marked negative so the row can be shown as a deduction; with the 0.0 amount
                    // it changes nothing.
                    emvPaymentItem.setNegative(true);
                    emvPaymentItem.setItemType(eMVPaymentItemType.DISCOUNT.value);
                    paymentItemsList.add(emvPaymentItem);
                    break;
                case 3:
                    emvPaymentItem.setItemTitle("Order Total");
                    // Equals the subtotal, since no tax or discount is added. Example: price 20.0
                    // gives rows of 20.0, 0.0, 0.0 and 20.0.
                    emvPaymentItem.setAmount(orderItemTotal);
                    emvPaymentItem.setItemType(eMVPaymentItemType.ORDERTOTAL.value);
                    paymentItemsList.add(emvPaymentItem);
                    break;
            }

        }

        // Recipient fields are copied even when hidden; setBuyForOthers tells the receiver whether
        // they apply.
        AppCustomData appCustomData = new AppCustomData();
        appCustomData.setFirstName(firstName.getText().toString());
        appCustomData.setLastName(lastName.getText().toString());
        appCustomData.setEmailAddress(emailAddress.getText().toString().trim());
        appCustomData.setNote(addNote.getText().toString());
        appCustomData.setSvProductID(svProductID);
        if(othersSelectionCheckbox.isChecked())
            appCustomData.setBuyForOthers(true);
        else
            appCustomData.setBuyForOthers(false);

        EmvPaymentSummary paymentSummary = new EmvPaymentSummary(paymentItemsList);
        System.currentTimeMillis();
        // The order total is narrowed to float here, while the item and summary amounts stay
        // double.
        EmvOrderDetails emvOrderDetails = new EmvOrderDetails(Float.valueOf((float) orderItemTotal), orderItemsList);
        EmvPaymentRequest request = new EmvPaymentRequest(emvOrderDetails, paymentSummary, null, appCustomData);

        // The pay callbacks leave the fragment untouched, so whatever follows payment is up to the
        // wallet manager.
        VenueWalletManager.getInstance(getActivity()).payWithWallet(getActivity(), request, new EcommerceWalletAuthorizePayNotifier() {
            @Override
            public void onPaySuccess(String successResponse) {
                Logger.d("", "");
            }

            @Override
            public void onPayFailure(String errorMessage) {

            }

            @Override
            public void onAuthorizeError(PayError error) {

            }

            @Override
            public void onWalletClosed(int walletSCANValue) {
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onCreateView, so a later view registers
        // again without error.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Clears the stored-value flag set by paymentReq, whether or not a payment was started.
        VenueWalletManager.getInstance(getActivity()).setSvProductFlag(false);
    }

    /**
     * Selects the first template: checks only the first box, shows checkout, sets selectedID and
     * refills the spinner from that template's price strings. Reads templateList index 0, so it
     * needs at least one template.
     */
    private void proceedDefaultAction() {
        buttonLayout.setVisibility(View.VISIBLE);
        secondCheckBox.setChecked(false);
        thirdCheckBox.setChecked(false);
        firstCheckBox.setChecked(true);
        selectedID = templateList.get(0);
        ArrayList<String> mList = svProductPriceList.get(selectedID);
        Logger.d("","");
        spinnerSvCardAmount = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                model = new EcommerceSpinnerSvCards();
                String[] str = mList.get(i).split("-");
                model.setSvCardsAmount("$" + EcommerceWalletUtility.roundTwoDecimals(
                        Double.valueOf(Double.parseDouble(str[0]))));
                spinnerSvCardAmount.add(model);
            }
        }
        giftPriceAdapter = new EcommerceSVProductPriceAdapter(getActivity(), spinnerSvCardAmount);
        spinnerGiftAmount.setAdapter(giftPriceAdapter);
        if(descriptionList != null && descriptionList.size() > 0) {
            giftCardInfo.setText(descriptionList.get(0));
        }
    }

    /**
     * Shows the product-unavailable message; both the button and any dismissal finish the
     * activity. A null context, such as a detached fragment, shows nothing.
     */
    public void showInfoDialog(Context context) {
        if (context != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AboutDialog));
            builder.setTitle("");
            builder.setPositiveButton(context.getResources().getString(R.string.venue_wallet_ok_txt),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (getActivity() != null){
                                getActivity().finish();
                            }
                        }
                    });
            builder.setMessage(context.getResources().getString(R.string.sv_product_not_available));
            AlertDialog alert = builder.create();
            // Handles dismissal by back press or outside touch, which skips the button callback
            // but must still close the activity.
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                }
            });
            alert.show();
        }
    }

    /**
     * Handles an unauthorized-wallet event by leaving this screen: with a deep-link notifier it
     * reports a not-signed-in error and pops the back stack, otherwise it finishes the activity.
     */
    @Subscribe
    public void onEvent(UnAuthorizedWalletError event) {
        try {
            // A detached fragment has no activity to pop or finish, so the event is ignored.
            if (getActivity() == null)
                return;
            // Unregisters first so a repeated event cannot run this path again.
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            if (VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier() != null) {
                VenueWalletManager.getInstance(getActivity()).getWalletDeeplinkNotifier().onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        } catch (Exception exception) {

        }
    }


}
