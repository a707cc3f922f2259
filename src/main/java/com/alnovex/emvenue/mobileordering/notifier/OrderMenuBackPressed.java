package com.alnovex.emvenue.mobileordering.notifier;

/** A menu screen that wants the first say on Back; true when it handled it. */
public interface OrderMenuBackPressed {
    boolean onBackPressed();
}
