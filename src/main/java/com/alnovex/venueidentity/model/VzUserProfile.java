/*
 * Exposes the user's fields through getters only, with no setters or constructor, and extra
 * properties as name and value pairs.
 */
package com.alnovex.venueidentity.model;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user as the identity service returns it. */
public class VzUserProfile {
    private String uuid;
    private String username;
    private String email;
    private String firstName;
    private String lastName;
    private String postalCode;
    private List<ProfileProperty> profileProperties;

    public String getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Never returns null. When the list is missing, each call gets a new empty list that isn't
     * stored, so adding to it doesn't change the profile.
     */
    public List<ProfileProperty> getProfileProperties() {
        return profileProperties != null ? profileProperties : new ArrayList<>();
    }

    /**
     * One extra property of the user, with its name and value both as strings.
     */
    public static class ProfileProperty {
        private String propertyName;
        private String propertyValue;

        public String getPropertyName() {
            return propertyName;
        }

        public String getPropertyValue() {
            return propertyValue;
        }
    }
}
