package com.alnovex.initv2.model;

public enum EmkitErrorCode {
    /** The screen needs a signed-in user and none is signed in. */
    LOYALTY_USER_NOT_SIGNEDIN,
    /** No SDK screen answers the deep link. */
    INVALID_DEEPLINK
}
