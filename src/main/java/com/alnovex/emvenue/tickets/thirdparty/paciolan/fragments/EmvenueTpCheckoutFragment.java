/*
 * Collects a buyer's first name, last name and email, shows a session countdown, and then hands
 * the cart to a guest checkout. Pressing Next checks the trimmed fields and posts a patron-search
 * JSON through checkPatronId. Both the success and the failure callback then take one of two
 * routes. If a saved cart is already held by the EmvenueExternalTicketMaster singleton,
 * getCheckout(saveCart) runs at once. If not, getCheckout() builds a save-cart body, and
 * callSaveCart stores the server result and then calls getCheckout(saveCart). That last step
 * cancels the timer, passes the remaining seconds to EmvenueMaster's guest checkout and pops the
 * back stack. The elapsedTime field carries those remaining seconds between the timer, the
 * checkout call and EmvenueTpViewSeatsFragment.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmveneuTpSearchPatronBody;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueBuyTicketsPayLoad;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpBuyTickets;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSaveCart;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpSaveCartBody;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.IOnBackPressed;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpFindPatronIdNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSaveCartNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.utils.EmvenueTpAPIService;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.lanmefen.utils.logs.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class EmvenueTpCheckoutFragment extends Fragment implements IOnBackPressed {
    View v;
    private ImageView checkoutBackImage;
    private TextView sessionCounterTxt;
    private EditText emailAddress, lastName, firstName;
    private RelativeLayout nextLyt;
    private ProgressBar viewLoader;
    private String emailAddressTxt, firstNameTxt, lastNameTxt;
    private ArrayList<EmvenueTpBuyTickets> emvenueTpBuyTickets = null;
    private EmvenueTpCartList cartResponse = null;
    private String fromData;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left in the session. It starts from the "elapsedTime" argument, is rewritten on each
     * timer tick, goes to the guest checkout, and is handed back to the seats fragment in
     * onDestroyView.
     */
    private int elapsedTime = 0;
    private String lastModifiedDate;
    /**
     * When non-null, this takes priority over cartResponse for the expiry, the offer ids and the
     * checkout payload. When it is null, cartResponse must be non-null.
     */
    EmvenueTpCartList updatedCartResponse = null;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Set only when the patron search succeeds. While it is null, getCheckout() sends the typed
     * names and email instead of an id.
     */
    private String viewPatronId = null;
    /**
     * Read with getInt, so a missing "cart_id" argument gives 0. It is passed to the save-cart
     * call unchanged.
     */
    private int cartId;
    EmvenueTpChargeTitles emvenueTpChargeTitles = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before initializeUI because countDown there uses elapsedTime. A
        // missing "elapsedTime" argument reads as 0, which starts no timer.
        v = inflater.inflate(R.layout.emvenue_tp_checkout, container, false);
        if (getArguments() != null) {
            fromData = getArguments().getString("buyFrom");
            elapsedTime = getArguments().getInt("elapsedTime");
            lastModifiedDate = getArguments().getString("lastModifiedDate");
            emvenueTpBuyTickets = getArguments().getParcelableArrayList("event_details");
            updatedCartResponse = (EmvenueTpCartList) getArguments().getSerializable("updated_cart_response");
            elapsedTime = getArguments().getInt("elapsedTime");
            cartId = getArguments().getInt("cart_id");
            cartResponse = (EmvenueTpCartList) getArguments().getSerializable("cart_response");
            emvenueTpChargeTitles = (EmvenueTpChargeTitles) getArguments().getSerializable("charge_titles");
        }
        // initializeUI finds its views through v, so v must be inflated first.
        initializeUI();
        return v;
    }

    public void initializeUI() {
        checkoutBackImage = v.findViewById(R.id.checkout_back_image);
        sessionCounterTxt = v.findViewById(R.id.session_counter_txt);
        emailAddress = v.findViewById(R.id.checkout_email_address);
        lastName = v.findViewById(R.id.checkout_card_last_name);
        firstName = v.findViewById(R.id.checkout_card_first_name);
        nextLyt = v.findViewById(R.id.next_lyt);
        viewLoader = v.findViewById(R.id.view_loader);
        // Next stays hidden until all three fields hold text. The watchers only ever make it
        // visible, so clearing a field later leaves it shown, and the click handler's own checks
        // catch the empty value.
        nextLyt.setVisibility(View.GONE);
        //Showing keyboard on screen load
        firstName.requestFocus();
        // The keyboard is forced open when the screen loads. onDestroy hides it again.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        //Firstname text change listener
        firstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This check uses untrimmed lengths, so a field holding only spaces still counts
                // here. The Next handler trims before it validates.
                if (firstName.getText().length() > 0 && lastName.getText().length() > 0 && emailAddress.getText().length() > 0) {
                    nextLyt.setVisibility(View.VISIBLE);
                }
                // The text is kept here. Next replaces it with trimmed copies before the patron
                // search and guest save-cart bodies use it.
                firstNameTxt = firstName.getText().toString();
            }
        });
        //last name text change listener
        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (firstName.getText().length() > 0 && lastName.getText().length() > 0 && emailAddress.getText().length() > 0) {
                    nextLyt.setVisibility(View.VISIBLE);
                }
                // This copy is untrimmed and is replaced by the trimmed value when Next passes
                // validation.
                lastNameTxt = lastName.getText().toString();
            }
        });
        //email text change listener
        emailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (firstName.getText().length() > 0 && lastName.getText().length() > 0 && emailAddress.getText().length() > 0) {
                    nextLyt.setVisibility(View.VISIBLE);
                }
                // This copy is untrimmed and is replaced by the trimmed value when Next passes
                // validation.
                emailAddressTxt = emailAddress.getText().toString();
            }
        });
        //Back image click listener
        checkoutBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through the activity, so this screen leaves the same way as with the
                // system back key.
                getActivity().onBackPressed();
            }
        });
        //Proceed payments click listener
        nextLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String firstNameProceed, lastNameProceed, emailProceed;
                firstNameProceed = firstName.getText().toString().trim();
                lastNameProceed = lastName.getText().toString().trim();
                emailProceed = emailAddress.getText().toString().trim();
                // These checks use trimmed text. The messages below test the trimmed lengths too.
                if (firstNameProceed.length() > 0 && lastNameProceed.length() > 0 && emailProceed.length() > 0) {
                    // The length test repeats what the outer condition already guarantees. Only
                    // the pattern decides between the search and the invalid-email message.
                    if (emailProceed.matches(emailPattern) && emailProceed.length() > 0) {
                        EmveneuTpSearchPatronBody emveneuTpSearchPatronBody = new EmveneuTpSearchPatronBody();
                        // The request is built from the trimmed values, which are also kept for
                        // the save-cart body.
                        firstNameTxt = firstNameProceed;
                        lastNameTxt = lastNameProceed;
                        emailAddressTxt = emailProceed;
                        emveneuTpSearchPatronBody.setFirstName(firstNameTxt);
                        emveneuTpSearchPatronBody.setLastName(lastNameTxt);
                        emveneuTpSearchPatronBody.setEmail(emailAddressTxt);
                        Gson gson = new Gson();
                        String findPatron = gson.toJson(emveneuTpSearchPatronBody);
                        // checkPatronId shows the loader and continues the flow in its callbacks.
                        checkPatronId(findPatron);
                    } else {
                        errorDialog(getResources().getString(R.string.emvenue_tp_enter_vaild_email));
                    }
                } else if (firstNameProceed.length() == 0) {
                    errorDialog(getResources().getString(R.string.emvenue_tp_enter_firstname));
                } else if (lastNameProceed.length() == 0) {
                    errorDialog(getResources().getString(R.string.emvenue_tp_enter_lastname));
                } else if (emailProceed.length() == 0) {
                    errorDialog(getResources().getString(R.string.emvenue_tp_enter_email));
                }
            }
        });
        //start count down timer
        countDown(elapsedTime);
    }

    /**
     * count down timer
     *
     * @param counter
     */
    public void countDown(int counter) {
        if (counter > 0) {
            // The total is counter seconds in milliseconds, with one tick per second. For example,
            // 300 seconds gives 300000 ms.
            countDownTimer = new CountDownTimer(counter * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Worked example: 125000 ms left sets elapsedTime to 125. The label shows
                    // "2:05", since toMinutes gives 2 and toSeconds gives 125, minus 120, which is
                    // 5.
                    elapsedTime = (int) millisUntilFinished / 1000;
                    sessionCounterTxt.setText("" +
                            String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                                            .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {
                    // The timer can fire after the fragment is detached. Without this check,
                    // getResources and the dialog would have no activity to use.
                    if (getActivity() != null) {
                        sessionCounterTxt.setText("00:00");
                        errorMessageDialog(getResources().getString(R.string.emvenue_timer_expiry_message));
                    }
                }
            }.start();
        }
    }

    /***
     * common error dialog for alerting the message on screen.
     */
    private void errorDialog(String msg) {
        // This dialog only closes itself and the user stays on the form. errorMessageDialog
        // instead ends the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_tp_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
                dialog.dismiss();
            }
        });
        builder.setMessage(msg);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Patron id API call
     */
    public void checkPatronId(String requestParams) {
        // Both callbacks below hide the loader again before the flow goes on.
        viewLoader.setVisibility(View.VISIBLE);
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        emvenueTpAPIService.getPatronId(requestParams, new EmvenueTpFindPatronIdNotifier() {
            @Override
            public void onFindPatronSuccess(String patronId) {
                viewLoader.setVisibility(View.GONE);
                // Keeping the id makes getCheckout() send it and blank out the name and email
                // fields.
                viewPatronId = patronId;
                // The static setter shares the found id with the seats fragment.
                EmvenueTpViewSeatsFragment.setPatronID(patronId);
                // If a saved cart already exists in the singleton, the save-cart request is
                // skipped and checkout starts straight away.
                if (EmvenueExternalTicketMaster.getInstance(getActivity()).getEmvenueTpSaveCart() != null) {
                    EmvenueTpSaveCart emvenueTpSaveCart = EmvenueExternalTicketMaster.getInstance(getActivity()).getEmvenueTpSaveCart();
                    getCheckout(emvenueTpSaveCart);
                } else {
                    getCheckout();
                }
            }

            @Override
            public void onFindPatronFailure(String error) {
                // A failed search does not stop checkout. viewPatronId keeps whatever value it
                // had, so on a first attempt the typed names and email go into the save-cart body.
                viewLoader.setVisibility(View.GONE);
                Logger.d("", "");
                if (EmvenueExternalTicketMaster.getInstance(getActivity()).getEmvenueTpSaveCart() != null) {
                    EmvenueTpSaveCart emvenueTpSaveCart = EmvenueExternalTicketMaster.getInstance(getActivity()).getEmvenueTpSaveCart();
                    getCheckout(emvenueTpSaveCart);
                } else {
                    getCheckout();
                }

            }
        });
    }

    /**
     * Builds the save-cart JSON from the cart data and the buyer fields, then sends it through
     * callSaveCart.
     */
    public void getCheckout() {
        EmvenueTpSaveCartBody emvenueTpSaveCartBody = new EmvenueTpSaveCartBody();
        if (updatedCartResponse != null) {
            // getExpiryDate returns "" if the server's expiration cannot be parsed, so the body
            // can carry an empty expiry.
            emvenueTpSaveCartBody.setExpiryDate(getExpiryDate(updatedCartResponse.getExpiration()));
        } else {
            emvenueTpSaveCartBody.setExpiryDate(getExpiryDate(cartResponse.getExpiration()));
        }
        if (viewPatronId != null) {
            emvenueTpSaveCartBody.setPatronId(viewPatronId);
        } else {
            // An empty string, not null, is sent when no patron was found.
            emvenueTpSaveCartBody.setPatronId("");
        }
        // There are only two cases: a found patron sends its id with blank names, and otherwise
        // the trimmed names and email stored by Next are sent.
        if (viewPatronId != null) {
            emvenueTpSaveCartBody.setFirstName("");
            emvenueTpSaveCartBody.setLastName("");
            emvenueTpSaveCartBody.setEmail("");
        } else {
            emvenueTpSaveCartBody.setFirstName(firstNameTxt);
            emvenueTpSaveCartBody.setLastName(lastNameTxt);
            emvenueTpSaveCartBody.setEmail(emailAddressTxt);
        }
        // This is sent exactly as it came in the "lastModifiedDate" argument.
        emvenueTpSaveCartBody.setLastModified(lastModifiedDate);
        ArrayList<Integer> offerIds = new ArrayList<Integer>();
        // The updated cart is used only if its offer list is non-null. For example, offers with
        // sequences 3 and 7 give offerIds [3, 7]. The fallback branch reads cartResponse and needs
        // it to be non-null.
        if (updatedCartResponse != null && updatedCartResponse.getOffers() != null) {
            for (int i = 0; i < updatedCartResponse.getOffers().size(); i++) {
                offerIds.add(updatedCartResponse.getOffers().get(i).getSequence());
            }
        } else {
            for (int i = 0; i < cartResponse.getOffers().size(); i++) {
                offerIds.add(cartResponse.getOffers().get(i).getSequence());
            }
        }
        emvenueTpSaveCartBody.setOfferIds(offerIds);
        Gson gson = new Gson();
        String saveCartBody = gson.toJson(emvenueTpSaveCartBody);
        callSaveCart(saveCartBody, cartId);
    }

    /***
     * common error dialog for alerting the message on screen.
     */
    private void errorMessageDialog(String msg) {
        // Returns early when the fragment is detached, because the builder and the button label
        // both need the activity.
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_tp_dilog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Close the dialog and leave the screen
                dialog.dismiss();
                getActivity().finish();
            }
        });
        builder.setMessage(msg);
        AlertDialog alert = builder.create();
        // The user cannot dismiss this dialog by back or by an outside tap, so OK is the only way
        // out, and it finishes the activity.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The remaining seconds go back to the seats fragment. Zeroing them means a later call
        // with no new ticks sends nothing again.
        if (elapsedTime != 0) {
            setTimer();
            elapsedTime = 0;
        }
    }

    public void setTimer() {
        // Converts seconds to milliseconds for the seats fragment. For example, 90 becomes 90000.
        EmvenueTpViewSeatsFragment.setTimer(elapsedTime * 1000);
    }

    /***
     * API call to save cart.
     * @param reqBody
     */
    void callSaveCart(String reqBody, int cartId) {
        EmvenueTpAPIService emvenueTpAPIService = new EmvenueTpAPIService(getActivity());
        // The loader is already hidden in checkPatronId before this request starts, so hiding it
        // again in these callbacks has no visible effect.
        emvenueTpAPIService.saveCart(reqBody, cartId, new EmvenueTpSaveCartNotifier() {
            @Override
            public void onTpSaveCartSuccess(String response) {
                viewLoader.setVisibility(View.GONE);
                Gson gson = new Gson();
                // Checkout continues only for a parsed response that has a lastModified value. Any
                // other response leaves the user on this screen with no message.
                EmvenueTpSaveCart emvenueTpSaveCart = gson.fromJson(response, EmvenueTpSaveCart.class);
                if (emvenueTpSaveCart != null && emvenueTpSaveCart.getLastModified() != null) {
                    // The saved cart is stored before checkout so that a later Next press goes
                    // down the saved-cart branch in checkPatronId.
                    EmvenueExternalTicketMaster.getInstance(getActivity()).setEmvenueTpSaveCart(emvenueTpSaveCart);
                    getCheckout(emvenueTpSaveCart);
                }
            }

            @Override
            public void onTpSaveCartFailure() {
                // On failure only the loader is hidden. The user can press Next to try again.
                viewLoader.setVisibility(View.GONE);
            }
        });
    }

    /***
     * Method to load the page fragment.
     * @param fragment
     */
    private void loadFragment(Fragment fragment) {
        // Replaces the content of buytickets_framecontainer_main with slide animations. This
        // transaction adds nothing to the back stack.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
        fragmentTransaction.replace(R.id.buytickets_framecontainer_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Reads a "yyyy-MM-dd'T'HH:mm:ss'Z'" timestamp and rewrites it as "yyyy-MM-dd HH:mm:ss". The
     * quoted Z is matched as a literal, so parsing and formatting both use the device's default
     * time zone. Any failure, including null input, returns an empty string.
     */
    public String getExpiryDate(String dateTime) {
        String finalExpiryDate = "";
        try {
            SimpleDateFormat fromExpiryDateOld = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date sourceExpiryDate = fromExpiryDateOld.parse(dateTime);
            SimpleDateFormat toExpiryDateNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            finalExpiryDate = toExpiryDateNew.format(sourceExpiryDate);
        } catch (Exception e) {
            finalExpiryDate = "";
        }
        return finalExpiryDate;
    }

    /***
     * Starts the guest checkout with the saved cart.
     * @param emvenueTpSaveCart
     */
    public void getCheckout(EmvenueTpSaveCart emvenueTpSaveCart) {
        // This id comes from EmvenueUtility, not from the patron search. The names and email are
        // added only when it is null.
        String patronId = EmvenueUtility.getInstance(getContext()).getMyPatronId();
        EmvenueBuyTicketsPayLoad emvenueBuyTicketsPayLoad = new EmvenueBuyTicketsPayLoad();
        emvenueBuyTicketsPayLoad.setLastModified(emvenueTpSaveCart.getLastModified());
        // Both cart objects get the server's order number. cartResponse is updated without a null
        // check, so it must have been passed in.
        cartResponse.setOrderIdentifier(emvenueTpSaveCart.getOrderNumber());
        if (updatedCartResponse != null) {
            updatedCartResponse.setOrderIdentifier(emvenueTpSaveCart.getOrderNumber());
        }
        if (updatedCartResponse != null) {
            emvenueBuyTicketsPayLoad.setCartResponse(updatedCartResponse);
        } else {
            emvenueBuyTicketsPayLoad.setCartResponse(cartResponse);
        }
        // The account id is set even when it is null, and the null case is then marked by the name
        // and email fields.
        emvenueBuyTicketsPayLoad.setAccountId(patronId);
        if (patronId == null) {
            emvenueBuyTicketsPayLoad.setFirstName(firstName.getText().toString().trim());
            emvenueBuyTicketsPayLoad.setLastName(lastName.getText().toString().trim());
            emvenueBuyTicketsPayLoad.setEmailAddress(emailAddress.getText().toString().trim());
        }
        // Cancelling stops the expiry dialog from firing after handoff. elapsedTime keeps the
        // value from the last tick, and that value is what the checkout receives.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The remaining session seconds go with the payload, so the next step can continue the
        // same countdown.
        EmvenueMaster.getInstance(getActivity()).getGuestCheckout(emvenueBuyTicketsPayLoad, elapsedTime, EmvenueMaster.getInstance(getActivity()).getPaciolanCheckoutListener());
        // Popping the stack destroys this view, so onDestroyView also passes elapsedTime back to
        // the seats fragment.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the activity is present, the timer is stopped and the keyboard that initializeUI
        // forced open is hidden.
        if (getActivity() != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
