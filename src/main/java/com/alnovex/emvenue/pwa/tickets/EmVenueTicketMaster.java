/*
 * Process-wide singleton that caches ticket event details and the cart for the ticket screens, and
 * runs payment. checkingTM chooses the path: with stored ticketing member info it calls ticketPay
 * at once, otherwise it pushes the sign-in choice fragment into the caller's transaction.
 * ticketPay posts the TicketBody, and its callback either broadcasts the closing events on
 * EventBus or shows an error dialog. The dialog appears on the activity last registered through
 * getInstance or checkingTM.
 */
package com.alnovex.emvenue.pwa.tickets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketSignInChoiceFragment;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.pwa.tickets.model.CloseSignIn;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartResponse;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.core.EmkitApiClient;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Ticket purchase of the venue SDK: caches of the event details and the cart, the choice of a
 * ticketing account before payment, and the payment itself. The outcome is posted as CloseCart
 * (true when paid) after CloseSignIn.
 */
public class EmVenueTicketMaster {

    /**
     * Single shared instance, created lazily under the class lock in getInstance.
     */
    private static EmVenueTicketMaster instance;

    private final Context context;
    /**
     * Held weakly so the singleton does not keep a finished activity alive; it is read only to
     * show payment errors.
     */
    private WeakReference<Activity> activity;
    private String ticketDetails;
    private TicketCartResponse ticketCartResponse;

    private EmVenueTicketMaster(Context context) {
        // Only the application context is kept, because this instance lives as long as the
        // process.
        this.context = context.getApplicationContext();
    }

    public static synchronized EmVenueTicketMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmVenueTicketMaster(context);
        }
        // Any Activity passed in becomes the dialog host; any other context leaves the previous
        // host in place.
        if (context instanceof Activity) {
            instance.activity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    public String getTicketDetails() {
        return ticketDetails;
    }

    public void setTicketDetails(String ticketDetails) {
        this.ticketDetails = ticketDetails;
    }

    public TicketCartResponse getTicketCartResponse() {
        return ticketCartResponse;
    }

    public void setTicketCartResponse(TicketCartResponse ticketCartResponse) {
        this.ticketCartResponse = ticketCartResponse;
    }

    /**
     * Pays at once with the ticketing account already linked; without one, shows the sign-in
     * choice (sign in to an account or create one) in the given transaction.
     */
    public void checkingTM(Activity activity, Button payButton, FragmentTransaction fragmentTransaction, TicketBody ticketBody) {
        // Rebinds the dialog host to the caller before any payment can start.
        this.activity = new WeakReference<>(activity);
        String memberJson = EmkitInitMaster.getInstance(context).getTMMemberInfo();
        // With no stored JSON there is no member info, and the code falls through to the sign-in
        // choice.
        TMMemberInfo memberInfo = memberJson != null ? new Gson().fromJson(memberJson, TMMemberInfo.class) : null;
        if (memberInfo != null) {
            ticketBody.setTmMemberInfo(memberInfo);
            ticketPay(ticketBody);
            return;
        }
        EmvenueTicketSignInChoiceFragment signInChoice = new EmvenueTicketSignInChoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("ticketBody", ticketBody);
        // The amount is passed on as the pay button's label text.
        args.putString("amountdetails", payButton.getText().toString());
        args.putString("source", "cart");
        args.putBoolean("isLogin", true);
        signInChoice.setArguments(args);
        fragmentTransaction.add(R.id.frame_container, signInChoice);
        // The back-stack entry lets Back remove the sign-in choice and return to the screen
        // underneath.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /** Pays the order of the ticket body; a declined payment is shown and leaves the cart as it is. */
    public void ticketPay(TicketBody ticketBody) {
        final EmkitApiClient client = EmkitApiClient.getInstance();
        client.post("emvenue/tickets/payments", null, ticketBody, (code, body) -> {
            // The progress indicator is dismissed first, whatever the outcome.
            com.alnovex.initv2.EmProgressActivity.dismiss();
            // Any 2xx status counts as paid, e.g. 200 or 201; 300 and above go to the error
            // dialog.
            if (code >= 200 && code < 300) {
                CloseSignIn closeSignIn = new CloseSignIn();
                closeSignIn.setCloseSignIn(true);
                EventBus.getDefault().post(closeSignIn);
                EventBus.getDefault().post(new CloseCart(true));
                return;
            }
            // The activity may be gone by the time the response arrives, so a cleared or finishing
            // activity gets no dialog.
            Activity current = activity != null ? activity.get() : null;
            if (current != null && !current.isFinishing()) {
                // Status 0 shows the local payment error text; any other status shows the message
                // EmkitApiClient.errorMessage returns for the response body.
                new AlertDialog.Builder(current)
                        .setMessage(code == 0 ? current.getString(R.string.ticket_payment_error_emvenue) : EmkitApiClient.errorMessage(body))
                        .setPositiveButton(R.string.emvenue_ok_text, null)
                        .show();
            }
        });
    }
}
