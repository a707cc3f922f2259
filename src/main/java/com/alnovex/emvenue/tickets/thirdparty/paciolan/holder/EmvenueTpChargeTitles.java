package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;
import java.util.HashMap;

/** Names of the charges (fees) of a cart, by charge code. */
public class EmvenueTpChargeTitles implements Serializable {

    private HashMap<String, String> titles;
}
