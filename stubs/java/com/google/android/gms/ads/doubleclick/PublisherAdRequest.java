/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.doubleclick.PublisherAdRequest (the
 * ads SDK is not served by any registry here): an ad request, with the members the project's code
 * uses. No request leaves the device.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
