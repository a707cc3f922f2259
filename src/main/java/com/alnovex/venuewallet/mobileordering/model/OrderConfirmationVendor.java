/*
 * Serializable holder of one string, poiTitle; OrderConfirmationData holds it as vendor.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderConfirmationVendor implements Serializable {
    private String poiTitle;

    public String getPoiTitle() { return poiTitle; }
    public void setPoiTitle(String poiTitle) { this.poiTitle = poiTitle; }
}
