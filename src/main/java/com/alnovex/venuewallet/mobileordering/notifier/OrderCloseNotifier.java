package com.alnovex.venuewallet.mobileordering.notifier;

/** Told by the wallet when a mobile-ordering payment flow is closed, so the cart screen can close too. */
public interface OrderCloseNotifier {
    void onCartClose();
}
