package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments.EmvenueTpMyTicketsScanFragment;

/**
 * Shows one ticket group's barcodes; its intent carries "tickets_details" (the groups as JSON) and
 * "clicked_position", which the scan screen reads from here.
 */
public class EmvenueTpMyTicketsScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_scan_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container_scan, new EmvenueTpMyTicketsScanFragment())
                    .commit();
        }
    }
}
