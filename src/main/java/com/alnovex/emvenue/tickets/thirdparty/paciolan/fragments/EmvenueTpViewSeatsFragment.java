package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.EmkitInstance;

/**
 * Seats held for a purchase. The checkout screen hands back the patron it found and the time left
 * on the seat hold (milliseconds) when it closes.
 */
public class EmvenueTpViewSeatsFragment extends Fragment {

    private static String patronId;
    private static int timeLeftMillis;

    /** The patron found for the buyer's name and e-mail; kept as this device's patron (its tickets, transfers). */
    public static void setPatronID(String id) {
        patronId = id;
        EmvenueUtility.getInstance(EmkitInstance.getContext()).setMyPatronId(id);
    }

    public static void setTimer(int millis) {
        timeLeftMillis = millis;
    }
}
