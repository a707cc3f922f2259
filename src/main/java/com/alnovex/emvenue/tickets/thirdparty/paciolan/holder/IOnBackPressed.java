package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

/** A screen that wants the first say on Back; true when it handled it. */
public interface IOnBackPressed {
    boolean onBackPressed();
}
