/*
 * Collects sign-up details, requires first name, last name, email and password, and sends the
 * first three fields plus the password as Gson JSON through VenueAPIService. Validation reports
 * only the first empty field in that order. On a response carrying an account id it builds
 * TMMemberInfo from that id and the entered email, names and postal code. With a ticket body from
 * the arguments it attaches the info, opens EmProgressActivity and calls ticketPay; without one it
 * posts CloseSignIn(true) and EmkitTMSignUpEvent on the default EventBus. Either way it then pops
 * the back stack; failures hide the progress dialog, and a failure message is shown in an alert.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmkitTMSignUpEvent;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster;
import com.alnovex.emvenue.pwa.tickets.model.CloseSignIn;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCustomerData;
import com.alnovex.emvenue.pwa.tickets.model.TicketSignUpResponse;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketSignUpNotifier;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmProgressActivity;
import com.lanmefen.utils.logs.Logger;

import org.greenrobot.eventbus.EventBus;

public class EmvenueTicketSignupFragment extends Fragment  {

    private EditText firstNameEditText, lastNameEditText, emailEditText, passwordEditText, zipCode, address1,address2,city, state;
    private Button loginButton;
    /**
     * Names and postal code are captured at submit time so the success callback uses the values
     * that were sent, not later edits to the fields.
     */
    private String firstName, lastName, directSignIn, postalCode;
    private TicketBody postTicketBody;
    private View v;
    private String TAG = EmvenueTicketSignupFragment.class.getSimpleName();

    /**
     * Rebuilt on each submit with the email only; the account id, names and postal code are added
     * only after a successful response.
     */
    private TMMemberInfo tmMemberInfo = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initializeView finds every child view through it.
        v = inflater.inflate(R.layout.emvenue_ticket_signup_fragment, container, false);
        initializeView();
        return v;
    }


    private void initializeView() {
        if (getArguments() != null) {
            // Null when the key is absent, which later selects the event-posting branch instead of
            // payment.
            postTicketBody = (TicketBody) getArguments().getSerializable("ticketBody");
            directSignIn = this.getArguments().getString("directSignIn");
        }


        firstNameEditText = v.findViewById(R.id.firstName);
        lastNameEditText = v.findViewById(R.id.lastName);
        emailEditText = v.findViewById(R.id.email);
        passwordEditText = v.findViewById(R.id.password);
        address1 = v.findViewById(R.id.address1);
        address2 = v.findViewById(R.id.address2);
        city = v.findViewById(R.id.city);
        state = v.findViewById(R.id.state);
        zipCode = v.findViewById(R.id.zipcode);
        loginButton = v.findViewById(R.id.login_button);
        loginButton.setOnClickListener(v -> {
            // Only exact empty strings fail, so whitespace passes; with first and last name both
            // empty, only the first-name toast shows and no request is sent.
            if (firstNameEditText.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Please Enter Firstname", Toast.LENGTH_SHORT).show();
            } else if (lastNameEditText.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Please Enter Lastname", Toast.LENGTH_SHORT).show();
            } else if (emailEditText.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Please Enter Email", Toast.LENGTH_SHORT).show();
            } else if (passwordEditText.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Please Enter Password", Toast.LENGTH_SHORT).show();


            } else {
                getTicketCustomerQuery();
            }
        });


    }

    public void getTicketCustomerQuery() {
        // Each of the three notifier callbacks hides this dialog, whatever the outcome.
        EmvenueUtility.showProgressDlg(getActivity(), null);
        TicketCustomerData ticketCustomerData = new TicketCustomerData();
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        // The postal code is not part of the request body; it is used only for the member info
        // built on success.
        postalCode = zipCode.getText().toString();
        ticketCustomerData.setFirstName(firstName);
        ticketCustomerData.setLastName(lastName);
        ticketCustomerData.setEmail(emailEditText.getText().toString());
        ticketCustomerData.setPassword(passwordEditText.getText().toString());

        tmMemberInfo = new TMMemberInfo();
        tmMemberInfo.setTmMemberEmail(emailEditText.getText().toString());

        String ticketCustomerQuery = new Gson().toJson(ticketCustomerData);
        Logger.i(TAG, "the ticketCustomerQuery of body json is prepared");


        VenueAPIService mVenueAPIService = new VenueAPIService(getActivity());
        TicketSignUpNotifier ticketSignUpNotifier = new TicketSignUpNotifier() {
            @Override
            public void ticketSignUpSuccess(String data) {
                Logger.i(TAG, "ticketCustomerQuery Success" + data);
                EmvenueUtility.hideProgressDlg();

                // A null body or a missing account id ends here with no navigation and no message,
                // the dialog already hidden.
                if (data != null) {
                    Gson g = new Gson();
                    TicketSignUpResponse ticketSignUpResponse = g.fromJson(data, TicketSignUpResponse.class);
                    if (ticketSignUpResponse.getAccountId() != null) {
                        Logger.i(TAG, "ticketCustomerQuery Success ticketBody" + ticketSignUpResponse.getAccountId());

                        tmMemberInfo.setTmAccountNumber(ticketSignUpResponse.getAccountId());
                        tmMemberInfo.setFirstName(firstName);
                        tmMemberInfo.setLastName(lastName);
                        tmMemberInfo.setPostalCode(postalCode);


                        // A ticket body means this screen was opened from the purchase flow, so
                        // payment continues directly.
                        if(postTicketBody!=null) {
                            postTicketBody.setTmMemberInfo(tmMemberInfo);
                            try {
                                // Any exception from opening the progress screen or from ticketPay
                                // is caught, and the back stack is still popped below.
                                Intent intent = new Intent(getContext(), EmProgressActivity.class);
                                startActivity(intent);
                                EmVenueTicketMaster.getInstance(getActivity()).ticketPay(postTicketBody);
                            } catch (Exception e) {
                                Logger.d("", "");
                            }
                        }else {
                            // CloseSignIn(true) makes a registered choice fragment unregister and
                            // pop itself, while EmkitTMSignUpEvent hands the new member info to
                            // any other subscriber.
                            CloseSignIn closeSignIn = new CloseSignIn();
                            closeSignIn.setCloseSignIn(true);
                            EventBus.getDefault().post(closeSignIn);

                            EmkitTMSignUpEvent  emkitTMSignUpEvent = new EmkitTMSignUpEvent();
                            emkitTMSignUpEvent.setTmMemberInfo(tmMemberInfo);
                            EventBus.getDefault().post(emkitTMSignUpEvent);

                        }

                        // Removes the top back-stack entry, which is this sign-up fragment when it
                        // was added with addToBackStack by the choice screen.
                        getActivity().getSupportFragmentManager().popBackStack();

                    }

                }

            }

            @Override
            public void ticketSignUpFailure() {
                EmvenueUtility.hideProgressDlg();
            }

            @Override
            public void ticketSignUpFailure(String message) {
                EmvenueUtility.hideProgressDlg();
                errorDialog(message);

            }
        };
        // Returns at once; the outcome arrives later through the notifier above.
        mVenueAPIService.getEmVenueTicketSignUp(ticketCustomerQuery, ticketSignUpNotifier);
    }


    /**
     * Shows the server message in a dialog themed with AboutDialog, with an empty title and a
     * single OK button that just dismisses it.
     */
    private void errorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AboutDialog));
        builder.setTitle("");
        builder.setPositiveButton(getActivity().getResources().getString(R.string.emvenue_ok_text), (dialog, which) -> {
            // Do nothing but close the dialog
            dialog.dismiss();
        });
        builder.setMessage(message);
        AlertDialog alert = builder.create();
        alert.show();


    }





}
