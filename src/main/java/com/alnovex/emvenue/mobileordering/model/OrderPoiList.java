/*
 * Describes one vendor point on the venue map: title, image, three custom metadata strings, map
 * position and level data, and vendor-specific cart, tip and post-order texts. All fields but
 * posLevel and mapLevel are read-only; those two have setters, so they can be reassigned after the
 * object is built while every other field keeps the value it arrived with.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

/** A vendor. customMetadata3 "mobileOrder=inactive" marks it closed, customMetadata4 is its POS id, customMetadata5 its external vendor id. */
public class OrderPoiList implements Serializable {

    private String poiTitle;
    private String poiDetailImage;
    /**
     * All three custom metadata values are raw strings; this class does no parsing or matching of
     * them.
     */
    private String customMetadata3;
    private String customMetadata4;
    private String customMetadata5;
    /**
     * posLevel and mapLevel are ints that read 0 until set, and they are the only fields a caller
     * can overwrite.
     */
    private int posLevel;
    private int mapLevel;
    private String levelId;
    /**
     * Coordinates are primitive doubles, so an unset position reads 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private String vendorCartInfoText;
    private String vendorAcceptTips;
    /**
     * Tip settings, including acceptance and option lists, come as strings, so a caller must parse
     * them before use.
     */
    private String vendorAcceptTipsRelativeHours;
    private String vendorPostOrderText;
    private String vendorTipFlatOptions;
    private String vendorTipPercentageOptions;

    public String getPoiTitle() {
        return poiTitle;
    }

    public String getPoiDetailImage() {
        return poiDetailImage;
    }

    public String getCustomMetadata3() {
        return customMetadata3;
    }

    public String getCustomMetadata4() {
        return customMetadata4;
    }

    public String getCustomMetadata5() {
        return customMetadata5;
    }

    public int getPosLevel() {
        return posLevel;
    }

    public void setPosLevel(int posLevel) {
        this.posLevel = posLevel;
    }

    public int getMapLevel() {
        return mapLevel;
    }

    public void setMapLevel(int mapLevel) {
        this.mapLevel = mapLevel;
    }

    public String getLevelId() {
        return levelId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getVendorCartInfoText() {
        return vendorCartInfoText;
    }

    public String getVendorAcceptTips() {
        return vendorAcceptTips;
    }

    public String getVendorAcceptTipsRelativeHours() {
        return vendorAcceptTipsRelativeHours;
    }

    public String getVendorPostOrderText() {
        return vendorPostOrderText;
    }

    public String getVendorTipFlatOptions() {
        return vendorTipFlatOptions;
    }

    public String getVendorTipPercentageOptions() {
        return vendorTipPercentageOptions;
    }
}
