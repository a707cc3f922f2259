/*
 * Payment providers with int values 1, 2 and 4; because 3 is skipped, value is not ordinal plus
 * one.
 */
package com.alnovex.venuewallet.model;

public enum EmvPaymentProvider {
    AUTHORIZEDOTNET(1),
    SHIFT4(2),
    FREEDOMPAY(4);

    public final int value;

    EmvPaymentProvider(int value) {
        this.value = value;
    }
}
