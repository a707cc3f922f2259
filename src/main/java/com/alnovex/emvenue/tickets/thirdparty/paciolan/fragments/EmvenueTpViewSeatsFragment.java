package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import androidx.fragment.app.Fragment;

/**
 * Seats held for a purchase. The checkout screen hands back the patron it found and the time left
 * on the seat hold (milliseconds) when it closes.
 */
public class EmvenueTpViewSeatsFragment extends Fragment {

    private static String patronId;
    private static int timeLeftMillis;

    /** The patron found for the buyer's name and e-mail, for this purchase only: a typed name and e-mail prove no ownership. */
    public static void setPatronID(String id) {
        patronId = id;
    }

    public static void setTimer(int millis) {
        timeLeftMillis = millis;
    }
}
