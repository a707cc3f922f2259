package com.dranotix.purchase;

/** Told when the user leaves the purchase screen. */
public interface UserNavigationListener {
}
