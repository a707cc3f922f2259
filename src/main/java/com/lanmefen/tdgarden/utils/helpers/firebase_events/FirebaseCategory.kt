package com.lanmefen.tdgarden.utils.helpers.firebase_events

/**
 * Category strings for analytics events. GETTING_HERE carries the same text as MENU, so those
 * events cannot be told apart by category alone.
 */
class FirebaseCategory {
    companion object {

        //Search Bar - Types
        val LOGIN = "Login"
        /**
         * LOGIN has the same text as FirebaseLabel.LOGIN, so the field, not the value, tells them
         * apart.
         */
        val SEARCH = "Search"

        //When viewing TDG Home page in TDG app
        val TDG_HOME = "TDG Home"

        //When viewing HOC Home page in HOC app
        val HOC_HOME = "HOC Home"


        //When viewing wallet page
        val WALLET = "Wallet"


        //Selected Menu - will selected Main Menu or Menu

        // When viewing one of the side menu views
        val MENU = "Menu"

        //When viewing Menu then select one of the menu items
        val MENU_ITEM_LANDING_PAGE = "Menu Item Landing Page"

        //When viewing Calendar of Events in Featured tab
        val CALENDAR_OF_EVENTS_FEATURED = "Calendar of Events Featured"

        //When viewing Calendar of Events in Full Calendar tab
        val CALENDAR_OF_EVENTS_FULL_CALENDAR = "Calendar of Events Full Calendar"

        //When viewing Contact Security on Menu Item Landing Page
        val CONTACT_SECURITY = "Contact Security"

        //When viewing Getting Here in side Menu
        val GETTING_HERE = "Menu"

        //When viewing Settings in side Menu
        //Category : Settings
        val SETTINGS = "Settings"

        //When viewing Notification Settings in side Menu
        val NOTIFICATION_SETTINGS = "Notification Settings"
    }
}
