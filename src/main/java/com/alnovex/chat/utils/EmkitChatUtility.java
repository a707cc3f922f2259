package com.alnovex.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the chat screen. */
public class EmkitChatUtility {

    /** The device's date and time as shown above chat messages. */
    public static String getDeviceDateTime() {
        return new SimpleDateFormat("MMM dd, h:mm a", Locale.getDefault()).format(new Date());
    }
}
