/*
 * Order kinds with fixed int values 1 and 2, read through value.
 */
package com.alnovex.venuewallet.model;

public enum eMVOrderType {
    FOOD_ORDER(1),
    TICKET_ORDER(2);

    public final int value;

    eMVOrderType(int value) {
        this.value = value;
    }
}
