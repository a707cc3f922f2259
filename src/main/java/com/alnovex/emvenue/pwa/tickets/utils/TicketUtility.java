package com.alnovex.emvenue.pwa.tickets.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date texts of the ticket screens; dates read yyyy-MM-dd'T'HH:mm:ss. */
public class TicketUtility {

    /** "MMM dd" of the date, or the text itself when it can't be read. */
    public static String getMonthFormat(String date) {
        return format(date, "MMM dd");
    }

    /** The year of the date, or the text itself when it can't be read. */
    public static String getYearFormat(String date) {
        return format(date, "yyyy");
    }

    private static String format(String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
