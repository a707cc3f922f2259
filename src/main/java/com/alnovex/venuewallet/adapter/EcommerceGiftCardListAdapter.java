package com.alnovex.venuewallet.adapter;

/** The gift-card product list of the stored-value screen; the screen keeps a field of this type and builds none. */
public class EcommerceGiftCardListAdapter {
}
