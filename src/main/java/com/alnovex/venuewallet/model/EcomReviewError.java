/*
 * Pairs an error message with an integer code; code is a primitive, so it reads 0 until set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomReviewError implements Serializable {
    private String message;
    private int code;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
}
