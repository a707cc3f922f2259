package com.alnovex.venuewallet.holder;

/** EventBus event: the ticket pre-authorisation was refused, with the reason. */
public class PreAuthErrorEvent {
    private final String errorMessage;

    public PreAuthErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
