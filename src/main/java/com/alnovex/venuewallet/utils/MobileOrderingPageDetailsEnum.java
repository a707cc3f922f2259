package com.alnovex.venuewallet.utils;

/** The mobile-ordering screens whose header title comes from the ordering config, by type code. */
public enum MobileOrderingPageDetailsEnum {
    VENDOR_LIST("vendor_list"),
    PRODUCT_DETAILS("product_details"),
    USER_CART("user_cart"),
    QUESTIONNAIRE("questionnaire"),
    SEAT_SELECTION("seat_selection");

    private final String typeCode;

    MobileOrderingPageDetailsEnum(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
