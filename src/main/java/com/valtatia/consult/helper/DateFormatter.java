/*
 * Turns epoch-millisecond values into display strings; the date-time forms use a fixed GMT+8 zone,
 * while formatDate uses the device's default zone.
 */
package com.valtatia.consult.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {

    public static String formatDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        // Zero gives an empty string rather than a 1970 date.
        return date == 0 ? "" : format.format(new Date(date));
    }

    public static String formatDateTime(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return date == 0 ? "" : format.format(new Date(date));
    }

    public static String formatDateWeek(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd    EE    HH:mm", Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return date == 0 ? "" : format.format(new Date(date));
    }

    /**
     * In GMT the value reads as a duration: 125000 ms gives 02:05, and hours are dropped, so
     * 3725000 ms also gives 02:05.
     */
    public static String formatElapsed(long elapsed) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(elapsed));
    }

}
