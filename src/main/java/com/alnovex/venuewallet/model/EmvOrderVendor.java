/*
 * Order vendors, each with a fixed int value; the single constant maps to 1.
 */
package com.alnovex.venuewallet.model;

public enum EmvOrderVendor {
    APPETIZE(1);

    public final int value;

    EmvOrderVendor(int value) {
        this.value = value;
    }
}
