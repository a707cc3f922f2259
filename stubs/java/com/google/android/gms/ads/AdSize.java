/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the ads SDK is not served by
 * any registry here): the size of an ad slot in dp, with the members the project's code uses.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
