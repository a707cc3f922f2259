package com.alnovex.venuewallet.adapter;

/** State of the wallet list's card rows that the card screens reset. */
public class EcommerceWalletViewHolder {
    /** True when a card row may open its card sheet on tap. */
    public static boolean cardTap = true;
}
