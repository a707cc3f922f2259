/*
 * Holds the generated code string from a QR request; it is null until set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class QRCodeResponseData implements Serializable {
    private String code;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
