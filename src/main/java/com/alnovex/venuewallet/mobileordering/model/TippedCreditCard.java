/*
 * Serializable card summary for a tipped order, with id, last four digits, operator and operator
 * name as strings. TippedData holds one as its creditCard, and unset fields are null.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class TippedCreditCard implements Serializable {
    private String id;
    private String last4;
    private String operator;
    private String operatorName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLast4() { return last4; }
    public void setLast4(String last4) { this.last4 = last4; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
}
