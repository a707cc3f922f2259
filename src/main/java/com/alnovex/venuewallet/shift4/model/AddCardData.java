/*
 * Serializable bean holding two strings, i4goUniqueid and i4goMetatoken, each behind a plain
 * getter and setter; both stay null until set.
 */
package com.alnovex.venuewallet.shift4.model;

import java.io.Serializable;

public class AddCardData implements Serializable {
    private String i4goUniqueid;
    private String i4goMetatoken;

    public String getI4goUniqueid() { return i4goUniqueid; }
    public void setI4goUniqueid(String i4goUniqueid) { this.i4goUniqueid = i4goUniqueid; }
    public String getI4goMetatoken() { return i4goMetatoken; }
    public void setI4goMetatoken(String i4goMetatoken) { this.i4goMetatoken = i4goMetatoken; }
}
