package com.lanmefen.tdgarden.utils.helpers.firebase_events

/**
 * Action strings for analytics events. The text itself is what gets logged, so renaming a value
 * changes what reports group under.
 */
class FirebaseAction {
    /**
     * These are plain val, not const val, so they cannot be used where a compile-time constant is
     * required, such as annotation arguments. SIGN_UP has the same text as FirebaseLabel.SIGN_UP,
     * so a logged "Sign Up" alone does not say which field it came from.
     */
    companion object {

        // -------------------  Home ------------------- //

        //Search Bar - Member Login
        val MEMBER_LOGIN = "Member Login"

        //Search Bar - Sign in with Facebook
        val SIGN_IN_WITH_FB = "Sign in with Facebook"

        //Search Bar - Sign up
        val SIGN_UP = "Sign Up"

        //Search Bar - Select Search
        val SELECT_SEARCH = "Select Search"

        //New Event Tile
        val TILE = "Tile"

        //New Pay Button
        val PAY_BUTTON = "Pay Button"


        // -------------------  Main Menu ------------------- //

        //Main Menu Item
        val MAIN_MENU_ITEM = "Main Menu Item"

        //Main Menu - Event Tile
        val LANDING_PAGE_TILE = "Landing Page Tile"


        // -------------------  Calendar of Events - Featured ------------------- //

        //Calendar of Events - Featured - Event Tile
        val EVENT_TILE = "Event Tile"


        // -------------------  Calendar of Events - Full Calendar ------------------- //

        //Calendar of Events - Full Calendar - Event Icon or Tile
        val EVENT_ICON_OR_TILE = "Event Icon or Tile"


        // -------------------  Contact Security ------------------- //

        //Phone or email icon
        val CONTACT_LINK = "Contact Link"


        // ------------------- Getting Here ------------------- //

        //Menu - Getting Here Option
        val GETTING_HERE_OPTION = "Getting Here Option"


        // ------------------- Settings ------------------- //

        //Menu - Settings - Profile Menu
        val PROFILE_MENU = "Profile Menu"

        //Menu - Settings - Location Services Toggle
        val LOCATION_SERVICES = "Location Services"

        //Menu - Settings - Fingerprint Toggle
        val FINGERPRINT = "Fingerprint"

        //Menu - Settings - Terms & Conditions
        val TERMS_CONDITIONS = "Terms & Conditions"

        //Menu - Settings - Privacy Policy
        val PRIVACY_POLICY = "Privacy Policy"

        //Menu - Settings - App Feedback
        val APP_FEEDBACK = "App Feedback"

        //Menu - Settings - About
        val ABOUT = "About"

        //Menu - Settings - Logout
        val LOGOUT = "Logout"
    }
}
