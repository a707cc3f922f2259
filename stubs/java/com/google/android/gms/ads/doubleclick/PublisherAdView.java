/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.doubleclick.PublisherAdView (the ads
 * SDK is not served by any registry here and no ad network is reached): a plain view that keeps
 * its ad unit and takes the space of its first size; loadAd fills nothing.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];

    public PublisherAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
        requestLayout();
    }

    /** The slot stays empty: no ad network is reached. */
    public void loadAd(PublisherAdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSizes.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize(Math.round(adSizes[0].getWidth() * density), widthMeasureSpec),
                resolveSize(Math.round(adSizes[0].getHeight() * density), heightMeasureSpec));
    }
}
