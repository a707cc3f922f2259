/*
 * Three payment kinds, each with a fixed public int code: 3, 2 and 1.
 */
package com.alnovex.venuewallet.mobileordering.model;

public enum OrderCardPaymentType {
    Offerings(3),
    Sv_Card(2),
    Credit_Card(1);

    public final int value;

    OrderCardPaymentType(int value) {
        this.value = value;
    }
}
