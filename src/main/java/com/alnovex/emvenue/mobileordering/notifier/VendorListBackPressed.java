package com.alnovex.emvenue.mobileordering.notifier;

/** A vendor list screen that wants the first say on Back; true when it handled it. */
public interface VendorListBackPressed {
    boolean onBackPressed();
}
