package com.alnovex.emvenue.myevents.model;

/** One named property of the member's profile. */
public class UserData_ProfileProperties {

    private String propertyName;
    private String propertyValue;

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
