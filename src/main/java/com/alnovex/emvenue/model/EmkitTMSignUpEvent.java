package com.alnovex.emvenue.model;

import java.io.Serializable;

/** Event posted when a ticketing account was created. */
public class EmkitTMSignUpEvent implements Serializable {

    private TMMemberInfo tmMemberInfo;

    public void setTmMemberInfo(TMMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }
}
