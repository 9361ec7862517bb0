/*
 * Formats and compares timestamps for display. Most methods accept seconds or milliseconds and
 * pick the unit by digit count: fewer than 13 digits means seconds, otherwise milliseconds.
 * translateToListViewLastTime and the getHour, getminut and getSecondPart family always take
 * milliseconds. The relative-time formatters measure against the current clock and fetch localized
 * text through DisplayUtils. The string helpers expect the "yyyy-MM-dd HH:mm:ss" layout that
 * returnTime produces, and the duration constants are in seconds.
 */
package ph.com.beldelix;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ph.com.calnovik.R;

public class TimeUtil {

    /**
     * Pattern strings for translateDate and the named wrappers below; "hh" with "a" gives a
     * 12-hour clock with AM/PM marker.
     */
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String dMMMhhmma = "MMM d hh:mm a";
    public static final String dMMMyyyyhhmma = "MMM d, yyyy hh:mm a";
    public static final String dMMMyyyyhhmmssa = "MMM d yyyy hh:mm:ss a";

    /**
     * The current time is taken in the unit the input appears to use. For example, 86400 has 5
     * digits and is compared with now in seconds, while 1000000000000 has 13 digits and is
     * compared with now in milliseconds. The result is true once now reaches endTime.
     */
    public static boolean isExpire(long endTime) {
        long currentTime;
        if (String.valueOf(endTime).length() < 13) {
            currentTime = System.currentTimeMillis() / 1000;
        } else {
            currentTime = System.currentTimeMillis();
        }
        return currentTime >= endTime;
    }

    /**
     * Adds one day in the matching unit, 86400 for seconds or 86,400,000 for milliseconds, and
     * asks isExpire whether that moment has passed.
     */
    public static boolean isExpireIn24Hours(long createSecond) {
        boolean isExpireIn24Hours = false;
        int day = OneDay;
        if (String.valueOf(createSecond).length() < 13) {
            isExpireIn24Hours = isExpire(createSecond + day);
        } else {
            isExpireIn24Hours = isExpire(createSecond + (day * 1000));
        }
        return isExpireIn24Hours;
    }

    /**
     * "HH" is the 24-hour clock, so 01:00 and 13:00 format differently.
     */
    public static String getTimeStrSSS(long millisecond) {
        return translateDate(millisecond, "yyyyMMddHHmmssSSS");
    }

    public static String getTimeStr(long millisecond) {

        return translateDate(millisecond, yyyyMMddHHmmss);
    }

    public static String translateMessageDate(long long_time) {
        return translateDate(long_time, dMMMyyyyhhmmssa);
    }

    public static String translateNewsDetailDate(long long_time) {
        return translateDate(long_time, dMMMyyyyhhmma);
    }

    public static String translatePersonNewsTitleDate(long long_time) {
        return translateDate(long_time, dMMMhhmma);
    }

    /*
     *         "yyyyMMddHHmmssSSS"
     *         "yyyy-MM-dd HH:mm:ss"
     *         "MMM d yyyy hh:mm:ss a"
     *         "MMM d, yyyy hh:mm a"
     *         "MMM d hh:mm a"
     */
    public static String translateDate(long long_time, String formatType) {
        // A null or empty pattern throws instead of producing a string.
        if (TextUtils.isEmpty(formatType)) {
            throw new RuntimeException("The format cannot be empty");
        }
        // Seconds are scaled to milliseconds by the 13-digit rule, so 5 becomes 5000.
        // DateFormat.format accepts the boxed Long as epoch milliseconds.
        long millisTime = 0;
        if (String.valueOf(long_time).length() < 13) {
            millisTime = long_time * 1000;
        } else {
            millisTime = long_time;
        }
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        return format.format(millisTime);
    }

    public static String translateToNewsDate(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return null;
        }
        // Text that is not a number throws NumberFormatException from Long.valueOf.
        return translateToNewsDate(Long.valueOf(timeStr).longValue());
    }

    /**
     * Timestamps from today get a relative label, and earlier ones get "MMM d hh:mm a". Zero or
     * negative input gives the long-ago text.
     */
    public static String translateToWeMediaDate(long long_time) {
        if (long_time <= 0) {
            return DisplayUtils.getString(R.string.long_time_ago);
        }
        if (String.valueOf(long_time).length() >= 13) {
            long_time = long_time / 1000;//millisecond second
        }
        long millisTime = long_time * 1000;
        long nowTimes = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTimes);
        // The calendar is moved to today's midnight in the default time zone. Milliseconds are not
        // cleared, but the division below drops them, so the comparison is in whole seconds.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (long_time >= calendar.getTimeInMillis() / 1000) {
            long current_time = nowTimes / 1000;
            long discrepancyTime = current_time - long_time;
            // A time later today gives a negative difference and also lands in "just now".
            if (discrepancyTime < (OneMinute)) {
                return DisplayUtils.getString(R.string.just_now);
            } else if (discrepancyTime < (OneHour)) {
                long minute = discrepancyTime / OneMinute;
                return DisplayUtils.getString(R.string.num_minute_age, minute);
            } else if (discrepancyTime <= (OneDay)) {
                // Hours round up by one, so 5400 seconds gives 1 + 1 = 2.
                int hour = (int) (discrepancyTime / (OneHour)) + 1;
                if (hour > 1) {
                    return DisplayUtils.getString(R.string.num_hours_age, hour);
                }
                return DisplayUtils.getString(R.string.num_hour_age, hour);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("MMM d hh:mm a", Locale.getDefault());
                Date date = new Date(millisTime);
                return format.format(date);
            }
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MMM d hh:mm a", Locale.getDefault());
            return format.format(millisTime);
        }
    }

    /**
     * Follows the same steps as translateToWeMediaDate with wider buckets. Up to 300 seconds is
     * "just now", up to 12 hours is an hour count, and anything older shows only "MMM d".
     */
    public static String translateToNewsDate(long long_time) {
        if (long_time <= 0) {
            return DisplayUtils.getString(R.string.long_time_ago);
        }
        if (String.valueOf(long_time).length() >= 13) {
            long_time = long_time / 1000;//millisecond second
        }
        long millisTime = long_time * 1000;
        long nowTimes = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTimes);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (long_time >= calendar.getTimeInMillis() / 1000) {
            long current_time = nowTimes / 1000;
            long discrepancyTime = current_time - long_time;
            if (discrepancyTime <= (5 * OneMinute)) {
                return DisplayUtils.getString(R.string.just_now);
            } else if (discrepancyTime <= (12 * OneHour)) {
                // For example, 301 seconds gives 0 + 1 = 1 and 7200 seconds gives 2 + 1 = 3.
                int hour = (int) (discrepancyTime / (OneHour)) + 1;
                return DisplayUtils.getString(R.string.num_h, hour);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.getDefault());
                Date date = new Date(millisTime);
                return format.format(date);
            }
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.getDefault());
            return format.format(millisTime);
        }
    }

    //Relative read time in minutes, hours or days; older reads get the generic text
    public static String translateToListViewLastTime(long timestamp) {
        if (timestamp < 0) {
            return DisplayUtils.getString(R.string.list_last_time_read);
        }
        // Input is always treated as milliseconds here, unlike the 13-digit rule used elsewhere.
        timestamp = timestamp / 1000;//millisecond second
        long current_time = System.currentTimeMillis() / 1000;
        long discrepancyTime = current_time - timestamp;
        String readTimeStr = null;
        if (discrepancyTime < (OneHour)) {
            // Under two minutes shows as 1 minute, so 30 seconds gives 0 and is displayed as 1.
            int minute = (int) (discrepancyTime / OneMinute);
            if (minute <= 1) {
                readTimeStr = DisplayUtils.getString(R.string.list_minute, 1);
            } else {
                readTimeStr = DisplayUtils.getString(R.string.list_minutes, minute);
            }
        } else if (discrepancyTime <= (OneDay)) {
            // Hours are floored, and exactly 86400 seconds gives 24 hours.
            int hour = (int) (discrepancyTime / (OneHour));
            if (hour <= 1) {
                readTimeStr = DisplayUtils.getString(R.string.list_hour, 1);
            } else {
                readTimeStr = DisplayUtils.getString(R.string.list_hours, hour);
            }
        } else {
            // Over one day and under two shows 1 day, and two to under three shows 2 days. Three
            // days or more falls back to the generic text.
            if (discrepancyTime > (OneDay) && discrepancyTime < (TwoDays)) {
                readTimeStr = DisplayUtils.getString(R.string.list_day, 1);
            } else if (discrepancyTime >= (TwoDays) && discrepancyTime < (ThreeDays)) {
                readTimeStr = DisplayUtils.getString(R.string.list_days, 2);
            } else {
                return DisplayUtils.getString(R.string.list_last_time_read);
            }
        }
        // Each bucket's text is wrapped in the list_exact_time_read string.
        return DisplayUtils.getString(R.string.list_exact_time_read, readTimeStr);
    }

    /**
     * These are seconds and are compared with differences computed in seconds.
     */
    public static final int OneMinute = 60;
    public static final int OneHour = 60 * OneMinute;
    public static final int OneDay = 24 * OneHour;
    public static final int TwoDays = 2 * OneDay;
    public static final int ThreeDays = 3 * OneDay;


    public static boolean isIn3Hour(long timestamp) {
        // The difference is taken in seconds. Timestamps in the future give a negative difference
        // and also count as within the window.
        timestamp = String.valueOf(timestamp).length() < 13 ? timestamp : timestamp / 1000;
        long currentTimes = System.currentTimeMillis() / 1000;
        long diffrenceVal = currentTimes - timestamp;
        return diffrenceVal <= OneHour * 3 ? true : false;
    }

    public static boolean isIn1Min(long timestamp) {
        timestamp = String.valueOf(timestamp).length() < 13 ? timestamp : timestamp / 1000;
        long currentTimes = System.currentTimeMillis() / 1000;
        long diffrenceVal = currentTimes - timestamp;
        return diffrenceVal <= OneMinute ? true : false;
    }

    /*
    "yyyy-MM-dd HH:mm:ss"
     */
    public static boolean isBetweenTime(String startTime, String endTime) {
        // Both ends are inclusive. Empty input, or any string that fails to parse, returns false.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            long millisecondStartTime = format.parse(startTime).getTime();
            long millisecondEndTime = format.parse(endTime).getTime();
            long currentMillisecond = System.currentTimeMillis();
            if (currentMillisecond >= millisecondStartTime && currentMillisecond <= millisecondEndTime) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Convert the local time stamp into a global time stamp
     */
    public static long getGMTUnixTime(long localUnixTime) {
        TimeZone timeZone = TimeZone.getDefault();
        // getRawOffset is in milliseconds and excludes daylight saving, so input must be
        // milliseconds and no DST shift is applied.
        return localUnixTime - timeZone.getRawOffset();
    }

    /**
     * Convert the global time stamp into a local time stamp
     */
    public static long getCurrentTimeZoneUnixTime(long gmtUnixTime) {
        TimeZone timeZone = TimeZone.getDefault();
        return gmtUnixTime + timeZone.getRawOffset();
    }

    public static String getTodayStr() {
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatYMD.format(new Date());
    }

    /**
     * Minutes are zero-padded but the hour is not, so 9:05 gives "9:05" and 14:30 gives "14:30".
     */
    public static String getNowTime() {
        String dateStr = "";
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.MINUTE);
        String minuteStr = minute + "";
        if (minute >= 0 && minute <= 9) {
            minuteStr = "0" + minute + "";
        }
        dateStr = c.get(Calendar.HOUR_OF_DAY) + ":" + minuteStr;
        return dateStr;
    }

    public static String getFirstTime(String sendTime) {
        // Index 11 is where "HH:mm:ss" starts in the "yyyy-MM-dd HH:mm:ss" layout. A shorter
        // string throws StringIndexOutOfBoundsException.
        String time = sendTime.substring(11);
        String day = getDay(sendTime);
        if (time != null && day != null) {
            time = day + " " + time;
        }
        return time;
    }

    public static String getTime(String sendTime, String lastTime) {
        String time = null;
        if (null != lastTime) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date begin = dateFormat.parse(sendTime);
                Date end = dateFormat.parse(lastTime);
                // min is the minute part within the hour, not the total minutes. A gap of 1 minute
                // 30 seconds gives 1 and shows "HH:mm". A gap of exactly one hour gives 0, so time
                // stays null and the method returns null.
                long between = (begin.getTime() - end.getTime());
                long day = between / (24 * 60 * 60 * 1000);
                long hour = (between / (60 * 60 * 1000) - day * 24);
                long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                if (min >= 1) {
                    time = sendTime.substring(11, sendTime.length() - 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no previous time, the full "HH:mm:ss" part is kept.
            time = sendTime.substring(11);
        }
        String day = getDay(sendTime);
        if (time != null && day != null) {
            time = day + " " + time;
        }
        return time;
    }

    /**
     * Get current time
     */
    public static String returnTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    /**
     * Date prefix for sendTime: the full date if it is a year or more ago,
     * month and day if it is at least a day ago, otherwise null
     */
    public static String getDay(String sendTime) {
        String time = returnTime();
        String day = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Now is formatted and parsed again, so both dates have whole-second precision.
            Date begin = dateFormat.parse(time);
            Date end = dateFormat.parse(sendTime);
            int dayyear = differentDays(end, begin);
            if (dayyear >= 365) {
                // substring(0, 10) is "yyyy-MM-dd" and substring(5, 10) is "MM-dd". A sendTime on
                // the same day or in the future leaves day null.
                day = sendTime.substring(0, 10);
            } else if (dayyear >= 1 && dayyear < 365) {
                day = sendTime.substring(5, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }


    /**
     * @param date1 earlier date (2016-12-08)
     * @param date2 later date (2017-12-08)
     * @return Returns the number of days between two dates, such as: date1 = 2016-12-08 date2 = 2017-12-08 will return 365
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Counts calendar-day boundaries, not 24-hour spans, so 23:59 to 00:01 the next day gives
        // 1. The year loop runs only when year1 < year2 and adds the length of each year from
        // year1 up to year2.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // If it is a leap year, it will be 366
                {
                    timeDistance += 366;
                } else // If it is not a leap year, it will be 365
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else {
            return day2 - day1;
        }
    }

    public static String getDatePoor(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        // For example, 90,061,000 ms gives day 1, hour 1 and min 1, and the leftover second is
        // dropped. The numbers are joined with day, hour and minute unit words.
        long day = diff / (1000 * 60 * 60 * 24);
        long hour = (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long min = ((diff - day * (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
        return day + "天" + hour + "小时" + min + "分钟";
    }

    public static long getHour(long endDate, long nowDate) {
        long diff = endDate - nowDate;
        // Returns the hour part left after removing whole days. A negative difference gives
        // negative parts, because Java division truncates toward zero.
        long day = diff / (1000 * 60 * 60 * 24);
        return (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
    }

    public static long getminut(long endDate, long nowDate) {
        long diff = endDate - nowDate;
        long day = diff / (1000 * 60 * 60 * 24);
        // Removes whole days and then whole hours, leaving the minute part. For example,
        // 90,061,000 ms gives 1.
        diff = (diff - day * (1000 * 60 * 60 * 24)) % (1000 * 60 * 60);
        return diff / (1000 * 60);
    }

    public static long getSecondPart(long endDate, long nowDate) {
        long diff = endDate - nowDate;
        long day = diff / (1000 * 60 * 60 * 24);
        diff = (diff - day * (1000 * 60 * 60 * 24)) % (1000 * 60 * 60);
        // Removes whole minutes as well, so 90,061,000 ms leaves 1000 ms, which is 1 second.
        diff = diff % (1000 * 60);
        return diff / 1000;
    }

    /**
     * Get age based on date of birth
     */
    public static int getAgeByBirth(Date birthday) {
        int age = 0;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthday);
            // A birth date in the future gives age 0.
            if (birth.after(now)) {
                return 0;
            } else {
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                // Subtracts one when the birthday's day of year has not yet come this year. Any
                // exception returns the age computed so far.
                if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                    age -= 1;
                }
            }
            return age;
        } catch (Exception e) {
            return age;
        }
    }
}
