package com.alnovex.emvenue.myevents.model;

import java.util.List;

/** The loyalty member: name, points and profile properties (such as "Member Tier"). */
public class UserData {

    private String displayName;
    private Points currentPoints;
    private List<UserData_ProfileProperties> profileProperties;

    public String getDisplayName() {
        return displayName;
    }

    public Points getCurrentPoints() {
        return currentPoints;
    }

    public List<UserData_ProfileProperties> getProfileProperties() {
        return profileProperties;
    }

    /** The member's points balance. */
    public static class Points {
        private int pointsRemaining;

        public int getPointsRemaining() {
            return pointsRemaining;
        }
    }
}
