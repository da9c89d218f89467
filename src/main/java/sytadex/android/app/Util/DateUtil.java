/*
 * Builds DateRange values for report periods, each with a start computed on a Calendar set to the
 * current moment and an end that is either now or the last second of yesterday. Every start is
 * truncated to 00:00:00 by setting hour, minute and second, while milliseconds keep their current
 * value. Fields pushed out of range by a day or month offset are normalized by the default lenient
 * Calendar, so stepping back across a month or year boundary lands in the earlier month or year.
 * The ranges also carry the SimpleDateFormat instances used to print them, and getNowDate formats
 * the current time as text.
 */
package sytadex.android.app.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sytadex.android.app.Entity.DateRange;

/**
 * 日期时间处理类
 */
public class DateUtil {
    /**
     * Uses the default time zone; HH gives a 24-hour clock.
     */
    public static String getNowDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(now);
    }

    /**
     * 获得今天时间范围
     */
    public static DateRange getTodayRange() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateRange dateRange = new DateRange();
        dateRange.setSimpleDateFormat(simpleDateFormat);

        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        dateRange.setDateSdf(dateSdf);
        dateRange.setTimeSdf(timeSdf);

        Calendar c = Calendar.getInstance();
        // The end is captured before the calendar is truncated, so the range runs from today's
        // midnight to the moment of the call.
        dateRange.setEndTime(c.getTime());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        dateRange.setStartTime(c.getTime());

        return dateRange;
    }

    public static DateRange getMonthRange(int month) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateRange dateRange = new DateRange();
        dateRange.setSimpleDateFormat(simpleDateFormat);

        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        dateRange.setDateSdf(dateSdf);
        dateRange.setTimeSdf(timeSdf);

        Calendar c = Calendar.getInstance();
        dateRange.setEndTime(c.getTime());
        // month is added to the current month, so a negative value reaches back and 0 gives
        // today's midnight; starting on day 31 with month -1 into a 30-day month gives day 31 of
        // that month, which normalizes to the 1st of the following month.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) + month);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        dateRange.setStartTime(c.getTime());

        return dateRange;
    }

    public static DateRange getDayRange() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateRange dateRange = new DateRange();
        dateRange.setSimpleDateFormat(simpleDateFormat);

        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        dateRange.setDateSdf(dateSdf);
        dateRange.setTimeSdf(timeSdf);

        Calendar c = Calendar.getInstance();
        dateRange.setEndTime(c.getTime());
        // Seven days back via DAY_OF_MONTH: on the 3rd this sets day -4, which normalizes into the
        // previous month, for example the 24th after a 28-day month.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 7);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        dateRange.setStartTime(c.getTime());
        return dateRange;
    }


    public static DateRange getThisMonthRange() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateRange dateRange = new DateRange();
        dateRange.setSimpleDateFormat(simpleDateFormat);

        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
        dateRange.setDateSdf(dateSdf);
        dateRange.setTimeSdf(timeSdf);

        Calendar c = Calendar.getInstance();
        dateRange.setEndTime(c.getTime());
        // The start is the 1st of the current month at midnight; called on the 1st, the range
        // covers only today so far.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        dateRange.setStartTime(c.getTime());

        return dateRange;
    }


    public static DateRange getYestodayRange() {
        // Only the combined format is set here; dateSdf and timeSdf are not set on this range.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateRange dateRange = new DateRange();
        dateRange.setSimpleDateFormat(simpleDateFormat);

        Calendar c = Calendar.getInstance();
        // On the first day of the year this sets day 0, which normalizes to the last day of the
        // previous year.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        dateRange.setStartTime(c.getTime());

        // A fresh Calendar is taken for the end, set to yesterday at 23:59:59 with milliseconds
        // left at their current value.
        c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 1);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);

        dateRange.setEndTime(c.getTime());
        return dateRange;
    }

    public static DateRange getLast7Range() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateRange dateRange = new DateRange();
        dateRange.setSimpleDateFormat(simpleDateFormat);

        Calendar c = Calendar.getInstance();
        // Same seven-day start as getDayRange but computed via DAY_OF_YEAR; dateSdf and timeSdf
        // are not set here.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 7);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        dateRange.setStartTime(c.getTime());

        dateRange.setEndTime(Calendar.getInstance().getTime());
        return dateRange;
    }
}
