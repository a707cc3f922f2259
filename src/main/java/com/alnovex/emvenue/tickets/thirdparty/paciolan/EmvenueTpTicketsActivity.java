package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpHomeFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpMyTicketsFragment;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpMyTransfersFragment;

/**
 * "My tickets": the patron's tickets and transfers, one tab each, below a shared toolbar ("transfers"
 * extra true: transfers first). With a "buyFrom" extra ("tickets" or "parking"): the events to buy,
 * below the buy header, with the extras as the list screen's arguments.
 */
public class EmvenueTpTicketsActivity extends AppCompatActivity {

    /** Month (Calendar.MONTH index) the tickets list shows; kept while the app runs. */
    public static int scrollMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("buyFrom")) {
            setContentView(R.layout.emvenue_tp_buytickets_activity);
            if (savedInstanceState == null) {
                Fragment home = new EmvenueTpHomeFragment();
                home.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.buytickets_framecontainer_main, home).commit();
            }
            return;
        }
        setContentView(R.layout.emvenue_tp_tickets_activity);
        findViewById(R.id.emvenue_tp_close_img).setOnClickListener(v -> finish());
        TextView ticketsTab = findViewById(R.id.tab_tickets);
        TextView transfersTab = findViewById(R.id.tab_transfers);
        ticketsTab.setOnClickListener(v -> show(new EmvenueTpMyTicketsFragment()));
        transfersTab.setOnClickListener(v -> show(new EmvenueTpMyTransfersFragment()));
        if (savedInstanceState == null) {
            show(getIntent().getBooleanExtra("transfers", false) ? new EmvenueTpMyTransfersFragment() : new EmvenueTpMyTicketsFragment());
        }
    }

    private void show(Fragment fragment) {
        // The open tab looks selected (its colours are state lists keyed on the selected state).
        boolean transfers = fragment instanceof EmvenueTpMyTransfersFragment;
        findViewById(R.id.tab_tickets).setSelected(!transfers);
        findViewById(R.id.tab_transfers).setSelected(transfers);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container_main, fragment)
                .commit();
    }
}
