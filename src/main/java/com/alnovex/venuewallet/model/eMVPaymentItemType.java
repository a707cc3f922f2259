/*
 * Payment item kinds with int values 0 to 3, where each value equals its ordinal().
 */
package com.alnovex.venuewallet.model;

public enum eMVPaymentItemType {
    CUSTOM(0),
    SALES_TAX(1),
    DISCOUNT(2),
    ORDERTOTAL(3);

    public final int value;

    eMVPaymentItemType(int value) {
        this.value = value;
    }
}
