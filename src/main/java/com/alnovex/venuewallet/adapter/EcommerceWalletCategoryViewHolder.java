package com.alnovex.venuewallet.adapter;

/** State of the wallet list's category rows that the card screens reset. */
public class EcommerceWalletCategoryViewHolder {
    /** True while a split (benefit + card) row is open. */
    public static boolean splitFlag;
}
