/*
 * Serializable summary of the card charged for a confirmed order: last four digits, operator name
 * and operator, all strings. OrderConfirmationData holds it as creditCardUsed.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderConfirmationCardUsed implements Serializable {
    private String last4;
    private String operatorName;
    private String operator;

    public String getLast4() { return last4; }
    public void setLast4(String last4) { this.last4 = last4; }
    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
}
