package com.alnovex.emvenue.mobileordering.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.fragments.OrderQuestionnaireFragment;
import com.alnovex.emvenue.mobileordering.fragments.OrderVendorsDetailsFragment;

/**
 * Host of mobile ordering. Extra "from" ("InSeat" for delivery to the seat, anything else for
 * pick-up) opens the questionnaire for that flow; extra "fromData" = "InSeat" is the in-seat step
 * going on to the vendor list once the seat is chosen. The venue's ordering settings are loaded
 * first.
 */
public class OrderingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_emvenue);
        if (savedInstanceState != null) {
            return;
        }
        final EmvenueMobileOrderMaster master = EmvenueMobileOrderMaster.getInstance(this);
        final String fromData = getIntent().getStringExtra("fromData");
        final String from = getIntent().getStringExtra("from");
        if ("InSeat".equalsIgnoreCase(from)) {
            master.setOrderInSeatContext(this);
        }
        Runnable start = () -> {
            Fragment first;
            if ("InSeat".equalsIgnoreCase(fromData)) {
                first = new OrderVendorsDetailsFragment();
            } else {
                first = new OrderQuestionnaireFragment();
                Bundle args = new Bundle();
                args.putString("from", from != null ? from : "OrderNow");
                first.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.order_frame_layout, first)
                    .commitAllowingStateLoss();
        };
        if (master.getOrderSaveInfo() == null) {
            master.loadOrderSaveInfo(start);
        } else {
            start.run();
        }
    }
}
