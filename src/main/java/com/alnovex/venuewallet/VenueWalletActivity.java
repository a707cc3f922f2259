package com.alnovex.venuewallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The wallet's own activity: shows the wallet screen that VenueWalletManager.openWallet hands it (extras
 * "screen": its class, "args": its arguments, "tag": its tag) over the caller's screens. The wallet's
 * screens stack in it, and finish it when they are done, which leaves the caller as it was.
 */
public class VenueWalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Fragment screen = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra("screen"));
        screen.setArguments(getIntent().getBundleExtra("args"));
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, screen, getIntent().getStringExtra("tag"))
                .commit();
    }
}
