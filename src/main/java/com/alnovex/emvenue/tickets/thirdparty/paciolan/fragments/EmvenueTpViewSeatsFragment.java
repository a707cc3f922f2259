package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import androidx.fragment.app.Fragment;

/**
 * Seats held for a purchase. The checkout screen hands back the patron it found and the time left
 * on the seat hold (milliseconds) when it closes.
 */
public class EmvenueTpViewSeatsFragment extends Fragment {

    private static String patronId;
    private static int timeLeftMillis;

    public static void setPatronID(String id) {
        patronId = id;
    }

    public static void setTimer(int millis) {
        timeLeftMillis = millis;
    }
}
