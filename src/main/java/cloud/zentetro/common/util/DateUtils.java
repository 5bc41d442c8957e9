/*
 * Date helpers built on SimpleDateFormat and Calendar in the default time zone: formatting and
 * parsing, range and recency checks, and same-day, same-month, today and yesterday tests. addDay
 * and subtractDay change the Calendar they are given, and makeCalendar, printDate and
 * printDateSamples use them for a console demonstration.
 */
package cloud.zentetro.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatDate(Date date, String format) {
        // null is returned for a null date or an empty pattern, so callers must handle null.
        if (date == null || TextUtils.isEmpty(format)) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(date);
    }

    // 日期加一天
    private static Calendar addDay(Calendar calendar) {
        // Calendar is lenient by default, so day 0 or a day past the year's end rolls into the
        // adjacent year; the passed Calendar is changed and returned.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        return calendar;
    }

    // 日期减一天
    private static Calendar subtractDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 1);
        return calendar;
    }

    // 判断当前时间是在startDate和endDate之间
    @SuppressLint("SimpleDateFormat")
    public static boolean isDateBetween(String startDate, String endDate) {
        // Takes a two-digit year; each date parses to midnight in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");

        try {
            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            // Both ends are exclusive, and a string that fails to parse makes the result false.
            return System.currentTimeMillis() > start.getTime() && end.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 当前时间减去发生时间差小于最大间隔则视为在一段时间内
    public static boolean isRecent(long timestamp, long maxTimeGap) {
        // Example: a timestamp 5000 ms old with a 10000 ms limit gives true; a future timestamp
        // gives a negative gap and is always recent.
        long timeGap = System.currentTimeMillis() - timestamp;
        return timeGap < maxTimeGap;
    }

    /**
     * Same computation as isRecent with the two parameters in the opposite order.
     */
    public static boolean isRecentReversed(long maxTimeGap, long timestamp) {
        long timeGap = System.currentTimeMillis() - timestamp;
        return timeGap < maxTimeGap;
    }

    /**
     * Computes exactly what isRecent computes.
     */
    public static boolean isRecentCheck(long timestamp, long maxTimeGap) {
        long timeGap = System.currentTimeMillis() - timestamp;
        return timeGap < maxTimeGap;
    }

    // 时间是否在同一月
    public static boolean isSameMonth(long time1, long time2) {
        // One Calendar is reused; both fields are read before it is set to the second time.
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(time1);
        int month1 = mCal.get(Calendar.MONTH);
        int year1 = mCal.get(Calendar.YEAR);
        mCal.setTimeInMillis(time2);
        int month2 = mCal.get(Calendar.MONTH);
        int year2 = mCal.get(Calendar.YEAR);
        // The year is compared too, so the same month in different years gives false.
        return year2 == year1 && month2 == month1;
    }

    // 时间是否在同一天
    public static boolean isSameDay(long time1, long time2) {
        Calendar mCal = Calendar.getInstance();
        mCal.setTimeInMillis(time1);
        int day1 = mCal.get(Calendar.DAY_OF_YEAR);
        int year1 = mCal.get(Calendar.YEAR);
        mCal.setTimeInMillis(time2);
        int day2 = mCal.get(Calendar.DAY_OF_YEAR);
        int year2 = mCal.get(Calendar.YEAR);
        // Day of year alone repeats every year, hence the year check.
        return year2 == year1 && day2 == day1;
    }

    // 当前时间是否是今天
    public static boolean isToday(long time1) {
        return isSameDay(time1, System.currentTimeMillis());
    }

    // 当前时间是否是昨天
    public static boolean isYesterday(long time1) {
        // Subtracting from the current moment keeps the time of day; only the date matters to
        // isSameDay.
        Calendar c = subtractDay(Calendar.getInstance());
        return isSameDay(time1, c.getTimeInMillis());
    }

    // 测试代码
    public static void printDateSamples() {
        // All three calendars start on the first day of a year, so the day before rolls into the
        // previous year.
        Calendar today = makeCalendar(2014, 1, 1);
        System.out.print("当前时间:");
        printDate(today);

        Calendar yesterday = makeCalendar(2014, 1, 1);
        subtractDay(yesterday);
        System.out.print("前一天:");
        printDate(yesterday);

        Calendar tomorrow = makeCalendar(2014, 1, 1);
        addDay(tomorrow);
        System.out.print("后一天:");
        printDate(tomorrow);
    }

    // 按格式解析出时间戳
    public static long parseTime(String timeStr, String pattern) {
        if (TextUtils.isEmpty(timeStr)) {
            // 0 is returned for an empty string and for a parse failure alike, so 0 cannot be told
            // apart from the epoch.
            return 0;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        try {
            return dateFormat.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void printDate(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run from 0, so one is added back for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        System.out.println(year+"-"+month+"-"+day);
    }

    // 按年月日生成日历
    public static Calendar makeCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // The month is 1-based here; hours, minutes and seconds keep the current time of day.
        cal.set(year, month - 1, day);
        return cal;
    }

}
