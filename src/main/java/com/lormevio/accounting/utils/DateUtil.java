package com.lormevio.accounting.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats used by the database and the screens, and day arithmetic. Each format getter
 * returns a new instance, so callers may use it on any thread.
 */
public final class DateUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** yyyy-MM-dd, the stored form of bill dates. */
    public static SimpleDateFormat getDayFormat() {
        return format("yyyy-MM-dd");
    }

    /** yyyy.MM.dd, for display. */
    public static SimpleDateFormat getDayFormat2() {
        return format("yyyy.MM.dd");
    }

    public static SimpleDateFormat getHourMinuteFormat() {
        return format("HH:mm");
    }

    public static SimpleDateFormat getYearMonthFormat() {
        return format("yyyy-MM");
    }

    public static SimpleDateFormat getDayTimeFormat() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd HH:mm:ss.SSS, the stored form of write times. */
    public static SimpleDateFormat getDetailTimeFormat() {
        return format("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static SimpleDateFormat getOcrDayTimeFormat() {
        return format("yyyy-MM-dd HH:mm");
    }

    public static String formatDate(Date date) {
        return getDayFormat().format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /** Month, day and weekday for list headers, e.g. "03月05日 周二". */
    public static String formatDateString(Date date) {
        return format("MM月dd日 E").format(date);
    }

    /** Weekday name, e.g. "星期二". */
    public static String getWeek(Date date) {
        return format("EEEE").format(date);
    }

    /** Parses yyyy-MM-dd; null when the text does not parse. */
    public static Date parseDate(String date) {
        return parseDate(date, "yyyy-MM-dd");
    }

    public static Date parseDate(String date, String pattern) {
        try {
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Start of the parsed day in milliseconds, 0 when the text does not parse. */
    public static long parseYYMMDDFormat(String date, String pattern) {
        Date d = parseDate(date, pattern);
        return d == null ? 0 : d.getTime();
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss[.SSS]" or "yyyy-MM-dd" string from the server. */
    public static long convertTimeToLong(String time) {
        Date d = parseDate(time, "yyyy-MM-dd HH:mm:ss");
        if (d == null) {
            d = parseDate(time);
        }
        return d == null ? 0 : d.getTime();
    }

    public static void setDayZeroTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static Calendar getDayZeroTimeCal() {
        Calendar calendar = Calendar.getInstance();
        setDayZeroTime(calendar);
        return calendar;
    }

    /** Start of today in milliseconds. */
    public static long getCalendToday() {
        return getDayZeroTimeCal().getTimeInMillis();
    }

    private static Calendar dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setDayZeroTime(calendar);
        return calendar;
    }

    /** Last millisecond of the day containing time. */
    public static long getDayLastMm(long time) {
        Calendar calendar = dayStart(time);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** Last millisecond of the day before the day containing time. */
    public static long getNextDayLast(long time) {
        return dayStart(time).getTimeInMillis() - 1;
    }

    /** The same time one month later. */
    public static long getNextMonthDay(long time) {
        return getNextMonthDay(time, 1);
    }

    public static long getNextMonthDay(long time, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /** The same time one year later. */
    public static long getNextYearDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis();
    }

    /** Calendar days from start to end, negative when end is earlier. */
    public static int diffDays(Date start, Date end) {
        long from = dayStart(start.getTime()).getTimeInMillis();
        long to = dayStart(end.getTime()).getTimeInMillis();
        return (int) Math.round((to - from) / (double) DAY);
    }

    public static int diffDaysWithSign(Date start, Date end) {
        return diffDays(start, end);
    }

    /** Calendar days between the two dates, whichever comes first. */
    public static int getDayBetween(Date d1, Date d2) {
        return Math.abs(diffDays(d1, d2));
    }

    /** Calendar months from start to end, e.g. 2024-01-31 to 2024-02-01 is 1. */
    public static int diffMonths(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        return (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
    }

    public static int getDifferenceMonyh(Date start, Date end) {
        return diffMonths(start, end);
    }
}
