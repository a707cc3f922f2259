/*
 * A single back-press hook that returns a boolean chosen by the implementer.
 */
package com.alnovex.venuewallet.mobileordering.notifier;

public interface OrderCompleteBackPressed {
    boolean onBackPressed();
}
