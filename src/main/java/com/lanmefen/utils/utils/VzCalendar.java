package com.lanmefen.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date and time read from and written as text with SimpleDateFormat patterns. A text that does
 * not match its pattern throws IllegalArgumentException.
 */
public class VzCalendar {

    private final Calendar calendar;

    /** The current time in UTC: a time moved by a zone's offset is written as that zone's clock time. */
    public VzCalendar() {
        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    /** The given date, read in the default zone. */
    public VzCalendar(String pattern, String date) {
        this(pattern, date, TimeZone.getDefault());
    }

    /** The given date, read in the given zone. */
    public VzCalendar(String pattern, String date, TimeZone timeZone) {
        calendar = Calendar.getInstance(timeZone);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("\"" + date + "\" does not match " + pattern, e);
        }
    }

    public Date getTime() {
        return calendar.getTime();
    }

    public void setTime(Date date) {
        calendar.setTime(date);
    }

    /** Adds the amount to the Calendar field (Calendar.HOUR, Calendar.DATE, ...). */
    public void add(int field, int amount) {
        calendar.add(field, amount);
    }

    /** The time written with the pattern in this calendar's zone. */
    public String toString(String pattern) {
        return toString(pattern, calendar.getTimeZone());
    }

    /** The time written with the pattern in the given zone. */
    public String toString(String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(timeZone);
        return format.format(calendar.getTime());
    }
}
