package com.alnovex.emvenue.mobileordering.model;

/** How an order was paid, as the confirmation's payment method records it (wallet card types 1-3). */
public enum OrderCardPaymentType {
    CREDIT_CARD(1),
    SV_CARD(2),
    OFFERINGS(3),
    GPAY(4);

    public final int value;

    OrderCardPaymentType(int value) {
        this.value = value;
    }
}
