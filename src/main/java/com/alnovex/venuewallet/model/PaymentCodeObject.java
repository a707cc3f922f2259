/*
 * Parameters for a payment code: its type, height and width as ints, the lookup code string and a
 * timer flag.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class PaymentCodeObject implements Serializable {
    private String codeType;
    /**
     * Height and width are 0 unless set, and nothing here checks that they are positive.
     */
    private int height;
    private int width;
    private String lookupCode;
    private boolean timerFlag;

    public String getCodeType() { return codeType; }
    public void setCodeType(String codeType) { this.codeType = codeType; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public String getLookupCode() { return lookupCode; }
    public void setLookupCode(String lookupCode) { this.lookupCode = lookupCode; }
    public boolean isTimerFlag() { return timerFlag; }
    public void setTimerFlag(boolean timerFlag) { this.timerFlag = timerFlag; }
}
