/*
 * Robolectric tests of DateHelper: Thai date text, Buddhist-era years, month lengths and
 * unreadable input. setUp saves the default time zone and switches it to UTC, and tearDown puts
 * the saved zone back. The checks therefore show output in Thailand's time whatever the device
 * zone is, and no changed zone is left for later tests.
 */
package com.ixvotix.writereditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest
{
    private TimeZone defaultZone;

    @Before
    public void setUp()
    {
        defaultZone = TimeZone.getDefault();
        // A device outside Thailand
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown()
    {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void formatsTimestampsInThaiWithBuddhistYears()
    {
        String iso = "2021-01-05T14:05:00+0700";
        assertEquals("5 ม.ค. 2564", DateHelper.dateInThai(iso));
        assertEquals("5 ม.ค. 2564 14:05 น.", DateHelper.getDateTimeString(iso));
        // In the pattern, %*_y gives the two-digit Buddhist year and %_y the full one: 2021
        // becomes 2564, shown as "64".
        assertEquals("5 ม.ค. 64 / 14:05 น.", DateHelper.format(iso, "%d %*_m %*_y / %_h:%i น."));
        assertEquals("31 ธ.ค. 2563", DateHelper.format("2020-12-31T23:59:59+0700", "%d %*_m %_y"));
        // Shown in Thailand's time: 20:00 UTC is already the next day in Bangkok
        assertEquals("1 ม.ค. 2564 03:00 น.", DateHelper.getDateTimeString("2020-12-31T20:00:00+0000"));
        Calendar calendar = new DateHelper().stringToCalendar(iso);
        assertEquals("5 ม.ค. 2564", DateHelper.getDateString(calendar.getTime(), false));
        // Calendar months count from 0, so January reads 0.
        assertEquals(0, calendar.get(Calendar.MONTH));
    }

    @Test
    public void unreadableTimestampsGiveNullOrEmptyText()
    {
        assertNull(new DateHelper().stringToCalendar(null));
        // A date without a time and offset is not accepted and gives null.
        assertNull(new DateHelper().stringToCalendar("2021-01-05"));
        assertEquals("", DateHelper.dateInThai("yesterday"));
        assertEquals("", DateHelper.getDateTimeString(null));
    }

    @Test
    public void monthLengthsAndYears()
    {
        assertEquals(29, DateHelper.getLastDayOfMonth("2/2024"));
        assertEquals(28, DateHelper.getLastDayOfMonth("2/2023"));
        // 1900 is not a leap year because it divides by 100 but not by 400, so its February has 28
        // days.
        assertEquals(28, DateHelper.getLastDayOfMonth("2/1900"));
        assertEquals(30, DateHelper.getLastDayOfMonth("4/2021"));
        assertEquals(31, DateHelper.getLastDayOfMonth("12/2021"));
        assertEquals(2564, new DateHelper().getYearInBuddhist(2021));
        assertEquals("64", new DateHelper().getYearLastTwoInBuddhist(2021));
        // Buddhist years add 543: 1957 becomes 2500, whose last two digits are "00".
        assertEquals("00", new DateHelper().getYearLastTwoInBuddhist(1957));
    }
}
