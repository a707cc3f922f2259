package com.alnovex.venuewallet.mobileordering.fragments;

import com.alnovex.venuewallet.fragments.EcommerceConfirmationFragment;

/** The order confirmation opened by mobile ordering: the wallet's confirmation screen, with the same arguments. */
public class OrderConfirmationFragment extends EcommerceConfirmationFragment {
}
