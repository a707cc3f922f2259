/*
 * Error reply with an int code that is 0 when absent and a message string that is null when
 * absent; no codes are defined here.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class PayError implements Serializable {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
