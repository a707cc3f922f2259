package com.alnovex.emvenue.pwa.tickets.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketDetailsFragment;

/**
 * Host of the venue ticket purchase (details, cart, sign-in, confirmation in R.id.frame_container).
 * The extras ("emExternalEventID", "header", "desc", "date", "endDate", "place", "tournamentId")
 * become the details screen's arguments.
 */
public class EmvenueTicketsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tickets_activity_emvenue);
        if (savedInstanceState != null) {
            return;
        }
        EmvenueTicketDetailsFragment details = new EmvenueTicketDetailsFragment();
        Bundle args = new Bundle();
        if (getIntent().getExtras() != null) {
            args.putAll(getIntent().getExtras());
        }
        details.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, details, "ticketdetails")
                .commit();
    }
}
