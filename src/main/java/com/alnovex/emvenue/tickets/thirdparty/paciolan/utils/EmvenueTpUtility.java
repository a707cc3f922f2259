package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers of the third-party ticket screens; months are the short names of DateFormatSymbols. */
public class EmvenueTpUtility {

    /** Short month of a date-time such as 2024-03-01T19:30:00 ("" when it can't be read). */
    public static String getDateMonth(String date) {
        return shortMonth(date, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /** Short month of a date written as MM/dd/yyyy (other form some ticket items use). */
    public static String getMonth(String date) {
        return shortMonth(date, "MM/dd/yyyy");
    }

    /** A date-time such as 2024-03-01T19:30:00 as the ticket lists show it ("Fri, Mar 01  7:30 PM"); as sent when it can't be read. */
    public static String getDisplayDate(String date) {
        try {
            return new SimpleDateFormat("EEE, MMM dd  h:mm a", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    private static String shortMonth(String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat(pattern, Locale.US).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return new DateFormatSymbols().getShortMonths()[calendar.get(Calendar.MONTH)];
        } catch (ParseException e) {
            return "";
        }
    }
}
