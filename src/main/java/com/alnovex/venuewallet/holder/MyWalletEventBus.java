package com.alnovex.venuewallet.holder;

/** EventBus event: a wallet payment (ticket pre-authorisation) failed; the cart closes after the message. */
public class MyWalletEventBus {
    private final String errorMessage;

    public MyWalletEventBus(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
