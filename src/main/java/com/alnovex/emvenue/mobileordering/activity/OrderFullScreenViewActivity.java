/*
 * Fills a pager with the image addresses from the intent and opens it at the requested page. Both
 * the adapter's position callback and the close view end the activity with finish().
 */
package com.alnovex.emvenue.mobileordering.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.adapter.OrderCartImageViewpagerAdapter;

/** A product's images full screen. Extras: "productImages" (String[]) and "position" (first page). */
public class OrderFullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_full_screen_emvenue);
        String[] images = getIntent().getStringArrayExtra("productImages");
        ViewPager pager = findViewById(R.id.order_full_screen_pager);
        // The adapter calls the lambda with a page position, and the lambda ignores it and
        // finishes the activity.
        pager.setAdapter(new OrderCartImageViewpagerAdapter(position -> finish(), this, images));
        // Defaults to 0, the first image, when no position extra is given.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.order_full_screen_close).setOnClickListener(v -> finish());
    }
}
