package com.alnovex.emvenue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueBuyTicketsPayLoad;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.fragments.EcommerceWalletAddFragment;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;

import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.model.paciolan.eMVPaciolanPayment;
import com.lanmefen.utils.logs.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Entry of the venue SDK's ordering and ticket screens: sign-in state, the activity that shows an
 * order confirmation, the ticket price/date maps of the last event list, and the hand-off of a
 * third-party cart to the wallet's guest checkout.
 */
public class EmvenueMaster {

    private static EmvenueMaster instance;

    private final Context context;
    private WeakReference<Activity> activity;
    private Activity confirmationContext;
    private LinkedHashMap<String, String> cacheEventPriceInfoValues;
    private LinkedHashMap<String, String> cacheEventDateValues;
    /** Outcome of guest checkouts; a placed order ends the session's saved cart. */
    private final PaciolanCheckoutListener paciolanCheckoutListener = new PaciolanCheckoutListener() {
        @Override
        public void onWalletCheckoutError(String message) {
            Logger.e("EmvenueMaster", "guest checkout failed: " + message);
        }

        @Override
        public void onCheckoutResponse(CheckoutResponse response) {
            EmvenueExternalTicketMaster.getInstance(context).setEmvenueTpSaveCart(null);
        }

        @Override
        public void onCheckoutError(String message) {
            Logger.e("EmvenueMaster", "guest checkout declined: " + message);
        }

        @Override
        public void onCheckoutStopTimer() {
        }

        @Override
        public void onCheckoutTimerElapsed(long time) {
        }

        @Override
        public void onCheckoutTimerError() {
        }
    };

    private EmvenueMaster(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized EmvenueMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmvenueMaster(context);
        }
        if (context instanceof Activity) {
            instance.activity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    /** Signed in when the SDK holds the user's session. */
    public boolean isUserSignedIn() {
        return com.alnovex.emkitmanager.EmkitMaster.getInstance(context).isUserSignedIn();
    }

    public void setConfirmationContext(Activity activity) {
        this.confirmationContext = activity;
    }

    public void setCacheEventPriceInfoValues(LinkedHashMap<String, String> values) {
        this.cacheEventPriceInfoValues = values;
    }

    public void setCacheEventDateValues(LinkedHashMap<String, String> values) {
        this.cacheEventDateValues = values;
    }

    /** Listener told of the outcome of third-party guest checkouts. */
    public PaciolanCheckoutListener getPaciolanCheckoutListener() {
        return paciolanCheckoutListener;
    }

    /**
     * Hands the saved cart (and who pays) to the wallet, which takes the card and checks out as a
     * guest; the outcome goes to the listener.
     */
    public void getGuestCheckout(EmvenueBuyTicketsPayLoad payLoad, int secondsLeft, PaciolanCheckoutListener listener) {
        AppCustomData.CheckoutPayload checkoutPayload = new AppCustomData.CheckoutPayload();
        checkoutPayload.setOrderIdentifier(payLoad.getOrderIdentifier());
        // the wallet fills the one payment with the card the buyer enters
        AppCustomData.PacPayload pacPayload = new AppCustomData.PacPayload();
        pacPayload.setPayments(new ArrayList<>(Collections.singletonList(new eMVPaciolanPayment())));
        checkoutPayload.setPacPayload(pacPayload);
        AppCustomData appCustomData = new AppCustomData();
        if (payLoad.getCartResponse() != null) {
            appCustomData.setAvailablePaymentMethods(payLoad.getCartResponse().getPaymentMethods());
        }
        appCustomData.setCheckoutPayload(checkoutPayload);
        appCustomData.setFirstName(payLoad.getFirstName());
        appCustomData.setLastName(payLoad.getLastName());
        appCustomData.setEmailAddress(payLoad.getEmailAddress());
        VenueWalletManager.paciolanCheckoutListener = listener;
        final Activity current = activity != null ? activity.get() : null;
        final EmvPaymentRequest request = new EmvPaymentRequest(null, null, null, appCustomData);
        VenueWalletManager.paymentRequest = request;
        // posted: the checkout screen steps back right after this call; the wallet's guest checkout
        // form then opens in the wallet's own activity over the screen below it, with the seconds left
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle args = new Bundle();
            args.putSerializable("paymentRequest", request);
            args.putFloat("countdown_timer", secondsLeft);
            VenueWalletManager.getInstance(context).openWallet(current != null ? current : context,
                    EcommerceWalletAddFragment.class, args, "normal_wallet");
        });
    }
}
