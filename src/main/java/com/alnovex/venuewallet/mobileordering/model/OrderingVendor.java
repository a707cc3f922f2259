/*
 * Serializable holder of five vendor settings: whether tips are accepted, percentage and flat tip
 * options, a relative-hours value for tips, and post-order text. AppCustomData holds one in its
 * orderingVendor field.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderingVendor implements Serializable {
    /**
     * Every setting, the accept flag and the option lists included, is a raw string. Nothing here
     * parses, splits or validates them, and each is null until set.
     */
    private String vendorAcceptTips;
    private String vendorTipPercentageOptions;
    private String vendorTipFlatOptions;
    private String vendorAcceptTipsRelativeHours;
    private String vendorPostOrderText;

    public String getVendorAcceptTips() { return vendorAcceptTips; }
    public void setVendorAcceptTips(String vendorAcceptTips) { this.vendorAcceptTips = vendorAcceptTips; }
    public String getVendorTipPercentageOptions() { return vendorTipPercentageOptions; }
    public void setVendorTipPercentageOptions(String vendorTipPercentageOptions) { this.vendorTipPercentageOptions = vendorTipPercentageOptions; }
    public String getVendorTipFlatOptions() { return vendorTipFlatOptions; }
    public void setVendorTipFlatOptions(String vendorTipFlatOptions) { this.vendorTipFlatOptions = vendorTipFlatOptions; }
    public String getVendorAcceptTipsRelativeHours() { return vendorAcceptTipsRelativeHours; }
    public void setVendorAcceptTipsRelativeHours(String vendorAcceptTipsRelativeHours) { this.vendorAcceptTipsRelativeHours = vendorAcceptTipsRelativeHours; }
    public String getVendorPostOrderText() { return vendorPostOrderText; }
    public void setVendorPostOrderText(String vendorPostOrderText) { this.vendorPostOrderText = vendorPostOrderText; }
}
