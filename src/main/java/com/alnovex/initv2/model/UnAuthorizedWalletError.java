package com.alnovex.initv2.model;

/** Posted on the EventBus when the wallet backend rejects the user's session. */
public class UnAuthorizedWalletError {
}
