/*
 * Serializable code-and-text pair for one message, held inside AuthorizeResponse.Messages.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;

public class AuthorizeErrorMessage implements Serializable {
    private String code;
    private String text;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
