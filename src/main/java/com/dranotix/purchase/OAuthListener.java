package com.dranotix.purchase;

/** The host app's sign-in, asked for when the purchase page needs a signed-in user. */
public interface OAuthListener {
}
