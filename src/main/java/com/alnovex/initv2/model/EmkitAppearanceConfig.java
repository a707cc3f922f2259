package com.alnovex.initv2.model;

/**
 * The SDK screens' appearance, as the init call returns it. Colours are hex strings, the back
 * button image is a drawable name.
 */
public class EmkitAppearanceConfig {
    private String primaryColor;
    private String primaryTextColor;
    private String backButtonImage;
    private String promoCardType;
    private String promoCardDiscountPercentage;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getBackButtonImage() {
        return backButtonImage;
    }

    public String getPromoCardType() {
        return promoCardType;
    }

    public String getPromoCardDiscountPercentage() {
        return promoCardDiscountPercentage;
    }
}
