package com.ixvotix.writereditor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Thai dates. Timestamps come as "yyyy-MM-dd'T'HH:mm:ssZ" (e.g. 2020-12-31T23:59:59+0700) and are
 * shown in Thailand's time (+0700) whatever the device's zone, with Buddhist-era years (AD + 543).
 * format patterns: %d day, %_m month name, %*_m short month name, %_y year, %*_y its last two
 * digits, %_h hour (00-23), %i minute.
 */
public class DateHelper
{
    // Index 12 wraps round to January, for callers that count one past December
    public static final String[] month_th = {"มกราคม", "กุมภาพันธ์", "มีนาคม", "เมษายน", "พฤษภาคม", "มิถุนายน",
            "กรกฎาคม", "สิงหาคม", "กันยายน", "ตุลาคม", "พฤศจิกายน", "ธันวาคม", "มกราคม"};
    public static final String[] month_th_mini = {"ม.ค.", "ก.พ.", "มี.ค.", "เม.ย.", "พ.ค.", "มิ.ย.",
            "ก.ค.", "ส.ค.", "ก.ย.", "ต.ค.", "พ.ย.", "ธ.ค.", "ม.ค."};

    private static final TimeZone THAI = TimeZone.getTimeZone("Asia/Bangkok");
    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String DATE_FORMAT = "%d %*_m %_y";
    private static final String TIME_FORMAT = " %_h:%i น.";

    /**
     * For example "5 ม.ค. 2564"; "" when the timestamp can't be read.
     */
    public static String dateInThai(String iso)
    {
        return format(iso, DATE_FORMAT);
    }

    /**
     * For example "5 ม.ค. 2564 14:05 น."; "" when the timestamp can't be read.
     */
    public static String getDateTimeString(String iso)
    {
        return format(iso, DATE_FORMAT + TIME_FORMAT);
    }

    public static String getDateString(Date date, boolean withTime)
    {
        Calendar calendar = new GregorianCalendar(THAI);
        calendar.setTime(date);
        return format(calendar, withTime ? DATE_FORMAT + TIME_FORMAT : DATE_FORMAT);
    }

    public static String format(String iso, String pattern)
    {
        Calendar calendar = new DateHelper().stringToCalendar(iso);
        return calendar == null ? "" : format(calendar, pattern);
    }

    public static String format(Calendar calendar, String pattern)
    {
        int year = calendar.get(Calendar.YEAR) + 543;
        int month = calendar.get(Calendar.MONTH);
        return pattern
                .replace("%*_m", month_th_mini[month])
                .replace("%_m", month_th[month])
                .replace("%*_y", String.format(Locale.US, "%02d", year % 100))
                .replace("%_y", String.valueOf(year))
                .replace("%_h", String.format(Locale.US, "%02d", calendar.get(Calendar.HOUR_OF_DAY)))
                .replace("%i", String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)))
                .replace("%d", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * monthYear is "M/yyyy", e.g. "2/2024" gives 29.
     */
    public static int getLastDayOfMonth(String monthYear)
    {
        String[] parts = monthYear.split("/");
        Calendar calendar = new GregorianCalendar(Integer.parseInt(parts[1]), Integer.parseInt(parts[0]) - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Null when iso is null or not in "yyyy-MM-dd'T'HH:mm:ssZ".
     */
    public Calendar stringToCalendar(String iso)
    {
        if (iso == null)
        {
            return null;
        }
        try
        {
            Date date = new SimpleDateFormat(ISO_FORMAT, Locale.US).parse(iso);
            Calendar calendar = new GregorianCalendar(THAI);
            calendar.setTime(date);
            return calendar;
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    public int getThisYear()
    {
        return new GregorianCalendar(THAI).get(Calendar.YEAR);
    }

    /**
     * 0 for January.
     */
    public int getThisMonth()
    {
        return new GregorianCalendar(THAI).get(Calendar.MONTH);
    }

    public int getYearInBuddhist(int adYear)
    {
        return adYear + 543;
    }

    /**
     * For example 2021 (2564) gives "64".
     */
    public String getYearLastTwoInBuddhist(int adYear)
    {
        return String.format(Locale.US, "%02d", getYearInBuddhist(adYear) % 100);
    }
}
