package com.lanmefen.tdgarden.utils.helpers.firebase_events

/**
 * Label strings for analytics events. Several share text with category or action values.
 */
class FirebaseLabel {
    companion object {

        // -------------------  Home ------------------- //

        //Search Bar - Login
        val LOGIN = "Login"

        //Search Bar - Facebook
        val FACEBOOK = "Facebook"

        //Search Bar - Sign Up
        val SIGN_UP = "Sign Up"

        //New Pay Button
        val PAY_BUTTON_HOME = "Pay Button Home"

        // ------------------- Settings ------------------- //

        //Menu - Settings
        val SETTINGS = "Settings"

        //Menu - Settings - Location Services / Fingerprint
        val ON = "On"
        /**
         * ON and OFF name no toggle, so one label serves both the Location Services and
         * Fingerprint toggles.
         */
        val OFF = "Off"

        //Menu - Settings - Terms & Conditions
        val VIEWED_TERMS_CONDITIONS = "Viewed Terms & Conditions"

        //Menu - Settings - Privacy Policy
        val VIEWED_PRIVACY_POLICY = "Viewed Privacy Policy"

        //Menu - Settings - App Feedback
        val VIEWED_APP_FEEDBACK = "Viewed App Feedback"

        //Menu - Settings - About
        val VIEWED_ABOUT = "Viewed About"

        //Menu - Settings - Logout
        val LOGGED_OUT = "Logged Out"
    }
}
