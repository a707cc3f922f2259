/*
 * Shows the sign-in choice for a ticket purchase and forwards the purchase data passed in its
 * arguments. The sign-in text either starts the SDK login flow against ARCHTICS (when isLogin is
 * set) or hands the ticket body straight to ticketPay. The bottom layout pushes
 * EmvenueTicketSignupFragment over this screen with the same ticket body. When login reports
 * member details, onMemberUpdated attaches them to the ticket body and pays. Before each hand-off
 * the fragment registers on the default EventBus, so a later CloseSignIn either pops the back
 * stack or reloads stored member info; onDestroy ends that registration.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.model.CloseSignIn;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.initv2.EmProgressActivity;
import com.alnovex.initv2.EmkitInitMaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmvenueTicketSignInChoiceFragment extends Fragment implements PresenceLoginListener {

    String amountDetails , source;
    RelativeLayout bottom_layout;
    TextView subTitleText;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Purchase payload from the arguments; member info is set on it in onMemberUpdated or onEvent
     * before it goes to ticketPay or to the sign-up fragment.
     */
    TicketBody ticketBody;

    /**
     * Selects the sign-in path and the link-account subtitle; stays false when arguments are
     * missing or lack the key, since Bundle.getBoolean defaults to false.
     */
    boolean isLogin = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.emvenue_ticket_signin_choice_fragment, container, false);

        if (getArguments() != null) {
            amountDetails = getArguments().getString("amountdetails");
            source = getArguments().getString("source");
            ticketBody = (TicketBody) getArguments().getSerializable("ticketBody");
            isLogin = getArguments().getBoolean("isLogin");

        }
        TextView signInTextView = v.findViewById(R.id.signin_textview);
        subTitleText = v.findViewById(R.id.sub_title_text1);
        bottom_layout = v.findViewById(R.id.bottom_layout);
        if(isLogin){
            subTitleText.setText(getActivity().getResources().getString(R.string.emvenue_sub_title_link_account));
        }

        // With isLogin the result comes back later through the PresenceLoginListener callbacks
        // below, chiefly onMemberUpdated; otherwise payment starts at once with the ticket body as
        // received.
        signInTextView.setOnClickListener(v1 -> {
            if(isLogin){
                PresenceSDK.getPresenceSDK(getActivity()).startLoginFlow(TMLoginApi.BackendName.ARCHTICS, this);
            }else {
                // Guarded because EventBus throws when the same subscriber registers twice, and
                // both click handlers and onMemberUpdated can register this fragment.
                if (!EventBus.getDefault().isRegistered(EmvenueTicketSignInChoiceFragment.this)) {
                    EventBus.getDefault().register(EmvenueTicketSignInChoiceFragment.this);
                }
                try {
                    EmVenueTicketMaster.getInstance(getActivity()).ticketPay(ticketBody);
                }catch (ActivityNotFoundException ex) {

                }
            }


        });

        // Registers before opening sign-up so the CloseSignIn that the sign-up fragment posts
        // reaches onEvent here.
        bottom_layout.setOnClickListener(v2 -> {


            if (!EventBus.getDefault().isRegistered(EmvenueTicketSignInChoiceFragment.this)) {
                EventBus.getDefault().register(EmvenueTicketSignInChoiceFragment.this);
            }

            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();

            EmvenueTicketSignupFragment emvenueTicketSignupFragment = new EmvenueTicketSignupFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ticketBody",ticketBody);
            emvenueTicketSignupFragment.setArguments(bundle);
            // Added over this fragment rather than replacing it, so popping the back stack returns
            // to this screen with its fields intact.
            fragmentTransaction.add(R.id.frame_container, emvenueTicketSignupFragment);
            fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();


        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Ends any subscription taken in the click handlers or onMemberUpdated so no event is
        // delivered to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Subscribe
    public void onEvent(CloseSignIn closeSignIn) {
        if (closeSignIn.isCloseSignIn()) {
            EventBus.getDefault().unregister(this);
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Gson gson2 = new Gson();
            TMMemberInfo tmMemberInfo1 = gson2.fromJson(EmkitInitMaster.getInstance(getActivity()).getTMMemberInfo(), TMMemberInfo.class);

            ticketBody.setTmMemberInfo(tmMemberInfo1);
            subTitleText.setText(getActivity().getResources().getString(R.string.emvenue_sub_title_link_account));
        }
    }

    /**
     * This and the other empty login and logout callbacks leave the screen unchanged, so a
     * cancelled or failed login needs no cleanup here.
     */
    @Override
    public void onLoginCancelled(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {

    }

    @Override
    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onLoginFailed(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onTokenRefreshed(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
        String fanID = "";

        if (memberInfo != null && memberInfo.getMemberId() != null) {
            // The member id may be prefixed; keep only the part after the first dot
            String lastPart = memberInfo.getMemberId();
            if (lastPart.contains(".")) {
                // split takes a regex, so the dot is escaped; parts[1] is the second segment, e.g.
                // "12.345" gives "345" and "1.2.3" gives "2".
                String[] parts = lastPart.split("\\.");
                fanID = parts[1];
            } else
                fanID = lastPart;

            String email = memberInfo.getEmail();

            TMMemberInfo tmMemberInfo = new TMMemberInfo();
            tmMemberInfo.setTmAccountNumber(fanID);
            tmMemberInfo.setTmMemberEmail(email);
            // Account type is fixed to match the ARCHTICS backend that the login flow was started
            // with.
            tmMemberInfo.setTmAccountType("ARCHTICS");
            ticketBody.setTmMemberInfo(tmMemberInfo);

            // Registered before payment starts so a CloseSignIn posted afterwards still reaches
            // onEvent.
            if (!EventBus.getDefault().isRegistered(EmvenueTicketSignInChoiceFragment.this)) {
                EventBus.getDefault().register(EmvenueTicketSignInChoiceFragment.this);
            }


                try {
                    // The progress screen opens first, then ticketPay runs with the ticket body
                    // that now carries the account number and email.
                    Intent intent = new Intent(getActivity(), EmProgressActivity.class);
                    startActivity(intent);
                    EmVenueTicketMaster.getInstance(getActivity()).ticketPay(ticketBody);
                }catch (ActivityNotFoundException ex) {

                }



        }
    }

    @Override
    public void onCacheCleared() {

    }

    @Override
    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLogoutAllSuccessful() {

    }

    @Override
    public void onLogoutFailed(TMLoginApi.BackendName backendName, String s) {

    }


}
