/*
 * Turns timestamp strings that wrap epoch milliseconds between a six-character prefix and a
 * two-character suffix into display text. The output is a GMT date, a local date and time, a GMT
 * month/day/year, or a relative "ago" phrase for the gap between two such stamps. Every method
 * strips the wrapper with the same substring(6, length - 2) and parses the rest as a long. Input
 * shorter than eight characters, or with non-digits inside the wrapper, throws. A new
 * SimpleDateFormat is built on each call.
 */
package com.zaldalor.config;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {

    /**
     * Formats the milliseconds wrapped in the timestamp string as a GMT date without the time.
     */
    @SuppressLint("SimpleDateFormat")
    public String convertToDate(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        // Removes six leading and two trailing characters, e.g. "/Date(1500000000000)/" leaves
        // "1500000000000"; a null argument throws NullPointerException here.
        timeStamp = timeStamp.substring(6, timeStamp.length() - 2);

        Date date = new Date(Long.parseLong(timeStamp));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT")); // give a timezone reference for formatting
        // Drops the last six characters, " HH:mm", so "Jul 14, 2017 02:40" becomes "Jul 14,
        // 2017".
        return sdf.format(date).substring(0, sdf.format(date).length() - 6);
    }

    public String convertToDateWithTimeLocalised(String timeStamp) {
        // Unlike the GMT methods, this one formats in the default time zone taken from
        // Calendar.getInstance(), on a 12-hour clock with an AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
        timeStamp = timeStamp.substring(6, timeStamp.length() - 2);
        Calendar calendar = Calendar.getInstance();
        sdf.setTimeZone(calendar.getTimeZone());
        calendar.setTimeInMillis(Long.parseLong(timeStamp));
        // The substring runs from 0 to the full length, so the whole formatted text is returned,
        // time included.
        return sdf.format(calendar.getTime()).substring(0, sdf.format(calendar.getTime()).length());
    }

    /**
     * Does the same GMT conversion as convertToDate but prints month/day/year digits; cutting the
     * six characters " HH:mm" leaves only "MM/dd/yyyy".
     */
    public String convertTODateFORDOB(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        timeStamp = timeStamp.substring(6, timeStamp.length() - 2);

        Date date = new Date(Long.parseLong(timeStamp));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT")); // give a timezone reference for formatting
        return sdf.format(date).substring(0, sdf.format(date).length() - 6);
    }

    /**
     * The gap is to minus from in whole seconds; integer division truncates, so 59999 ms counts as
     * 59 s. A to earlier than from gives a negative gap, which lands in "Just Now".
     */
    public String publishedTime(String from, String to) {

        from = from.substring(6, from.length() - 2);
        to = to.substring(6, to.length() - 2);
        Long currentTime = Long.parseLong(from);
        Long endTime = Long.parseLong(to);
        Long diff = (endTime - currentTime) / 1000;

        StringBuilder result = null;
        // These unit sizes are in seconds, e.g. HOUR is 3600 and WEEK is 604800.
        long SECOND = 1;
        long MINUTE = SECOND * 60;
        long HOUR = MINUTE * 60;
        long DAY = HOUR * 24;
        long WEEK = DAY * 7;
        long MONTH = DAY * 31;
        long YEAR = DAY * 365;

        // The branches are tested in ascending order, so each covers the range from the previous
        // limit up to its own; e.g. 5400 s fails diff < HOUR (3600) but passes diff < HOUR * 2
        // (7200), giving "An hour ago".
        if (diff < 30) {
            result = new StringBuilder("Just Now");
        } else if (diff < 60) {
            result = new StringBuilder("" + diff + " seconds ago");
        } else if (diff < MINUTE * 2) {
            result = new StringBuilder("A minute ago");
        } else if (diff < HOUR) {
            result = new StringBuilder("" + diff / MINUTE + " minutes ago");
        } else if (diff < HOUR * 2) {
            result = new StringBuilder("An hour ago");
        } else if (diff < DAY) {
            // diff / MINUTE / MINUTE divides by 3600, so 10800 s gives "3 hours ago".
            result = new StringBuilder("" + diff / MINUTE / MINUTE + " hours ago");
        } else if (diff < DAY * 2) {
            result = new StringBuilder("Yesterday");
        } else if (diff < WEEK) {
            result = new StringBuilder("" + diff / MINUTE / MINUTE / 24 + " days ago");
        } else if (diff < WEEK * 2) {
            result = new StringBuilder("Last week");
        } else if (diff < MONTH) {
            // This is reached from 14 up to 31 days; 20 days (1728000 s) gives 20 / 7 = 2 weeks.
            result = new StringBuilder("" + diff / MINUTE / MINUTE / 24 / 7 + " weeks ago");
        } else if (diff < (31 * DAY) * 2) {
            // just equal to one month
            result = new StringBuilder("Last month");
        } else if (diff < YEAR) {
            // difference for app two or more month
            result = new StringBuilder("" + diff / MINUTE / MINUTE / 24 / 30 + " months ago");
        } else if (diff < (YEAR * 2)) {
            // just one year
            result = new StringBuilder("Last year");
        } else {
            // This covers two years or more; 800 days gives 800 / 365 = 2 years.
            result = new StringBuilder("" + diff / MINUTE / MINUTE / 24 / 365 + " years ago");
        }

        return result.toString();
    }
}
