/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (the ads SDK is not served by
 * any registry here and no ad network is reached): a plain, empty view in the ad's place.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
