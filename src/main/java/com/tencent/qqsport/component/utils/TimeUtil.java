/*
 * Time helpers built around one adjusted clock: getCurrentTimeStampInMi adds the settable offset
 * diffTime to the device clock, and the second-level, age, time-slot and reboot-time helpers
 * derive from it. Other methods parse date strings into day-start or day-end stamps, format stamps
 * or dates into Chinese-labelled strings, and compute today, tomorrow, yesterday and next-week
 * boundaries. The shared SIMPLE_DATE_FORMAT instance serves getTimes and formatTimeToYYMMDD, while
 * most other methods build a fresh SimpleDateFormat per call.
 */
package com.tencent.qqsport.component.utils;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用的处理时间函数的封装
 *
 */
public class TimeUtil {

    private static final String TAG = "TimeUtil";

    public static final long TIME_WITHIN_DAY_IN_SEC = 24 * 60 * 60;
    public static final long TIME_WITHIN_DAY_IN_MIL = TIME_WITHIN_DAY_IN_SEC * 1000;
    public static final String TIME_FORMAT_YYD = "yyyyMMdd";

    /**
     * Offset in milliseconds added to System.currentTimeMillis() by getCurrentTimeStampInMi; at 0
     * the device clock is used as is.
     */
    public static long diffTime = 0;//设备时间与系统时间相差的时间戳
    public static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * 获取秒级时间戳
     * @return
     */
    public static long getCurrentTimeStampInSec() {
        // Integer division truncates, so 1999 ms becomes 1 s.
        return getCurrentTimeStampInMi() / 1000;
    }

    /**
     * 获取毫秒级时间戳
     * @return
     */
    public static long getCurrentTimeStampInMi() {
        return System.currentTimeMillis() + diffTime;
    }
    
    public static long getTimes(String timeStr){
    	long timeStamp = 0;
		try {
			// A ParseException leaves the result at 0, so an unparsable string cannot be told
			// apart from the epoch.
			timeStamp = SIMPLE_DATE_FORMAT.parse(timeStr).getTime();
		} catch (ParseException e) {
		}
		return timeStamp;
    }
    
    public static int getAge(long birthday) {
    	// A birthday of 0 is treated as unknown and yields age 0.
    	if (birthday == 0) {
    		return 0;
    	}
    	
    	Calendar birthdayCalendar = Calendar.getInstance();
    	birthdayCalendar.setTime(new Date(birthday));
    	
    	Calendar currentCalendar = Calendar.getInstance();
    	currentCalendar.setTime(new Date(TimeUtil.getCurrentTimeStampInMi()));
    	
    	int age = 0;
    	// Start from the difference in calendar years, then subtract one if this year's birthday
    	// has not come yet; with the same month, a birth day of 20 against today's 19 turns a
    	// difference of 30 into 29.
    	age = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
    	
    	if (birthdayCalendar.get(Calendar.MONTH) > currentCalendar.get(Calendar.MONTH)) {
    		// 今年的生日还没到
    		age--;
    	} else if (birthdayCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
    		if (birthdayCalendar.get(Calendar.DATE) > currentCalendar.get(Calendar.DATE)) {
    			// 同月但生日还没到
    			age--;
    		}
    	}
    	return age;
    }
    
    /**
     * 格式化过的日期
     * @param year
       @return
     */
    public static String formatDate(int year, int month, int day){
    	// month is 1-based. A month or day below 10 gets a leading zero, so day 5 prints as "05日".
    	if (month < 10) {
    		if (day < 10) {
    			return new StringBuffer().append(year).append("年").append("0").append(month).append("月").append("0").append(day).append("日").toString();
    		}
    		return new StringBuffer().append(year).append("年").append("0").append(month).append("月").append(day).append("日").toString();
    	}else {
    		if (day < 10) {
    			return new StringBuffer().append(year).append("年").append(month).append("月").append("0").append(day).append("日").toString();
    		}
    		return new StringBuffer().append(year).append("年").append(month).append("月").append(day).append("日").toString();
    	}
    }

    /**
     * 获取和当前时间相比的描述性字符串
     * @param time
     * @return
     */
    public static String getChatTimeStr(long time) {
        // time is in seconds and is multiplied by 1000 below; 0 yields an empty string.
        if (time == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        Date dt = calendar.getTime();
        Calendar now = Calendar.getInstance();
        // A time not earlier than now, future times included, falls back to the full date without
        // a clock time.
        if (!now.after(calendar)) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(dt);
        }
        // now is cut back to today's local midnight; the buckets then widen: after it shows HH:mm,
        // after yesterday's midnight shows 昨天 HH:mm, after the start of this year shows month, day
        // and time, otherwise the full date and time.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        if (now.before(calendar)) {
            return new SimpleDateFormat("HH:mm").format(dt);
        } else {
            now.add(Calendar.DAY_OF_MONTH, -1);
            if (now.before(calendar)) {
                return "昨天 " + new SimpleDateFormat("HH:mm").format(dt);
            } else {
                // Day 1 of month 0 (Calendar months are 0-based) moves now to the first midnight
                // of the current year.
                now.set(Calendar.DAY_OF_MONTH, 1);
                now.set(Calendar.MONTH, 0);
                if (now.before(calendar)) {
                    return new SimpleDateFormat("M月d日 HH:mm").format(dt);
                }
                return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(dt);
            }
        }
    }

    /**
     * 将当前天的时间戳加上一天得到明天的时间戳，最终返回毫秒级时间戳
     * @param timeStampMil
     * @return
     */
    public static long getYesTimeStampAtDayBeginInMil(long timeStampMil) {
        // Adds a fixed 86400000 ms regardless of the input's time of day, so the result is a day
        // start only if the input was one.
        return timeStampMil + TIME_WITHIN_DAY_IN_MIL;
    }

    /**
     * 将当前天的时间戳加上一天得到明天的时间戳，最终返回秒级时间戳
     * @param timeStampSec
     * @return
     */
    public static long getYesTimeStampAtDayBeginInSec(long timeStampSec) {
        return timeStampSec + TIME_WITHIN_DAY_IN_SEC;
    }

    /**
     * 获取当天的起始时间戳，返回秒级时间戳
     * @param dateString
     * @param format
     * @return
     */
    public static long getTimeStampAtDayBeginInSec(String dateString, String format) {
        long timeStampMil = getTimeStampAtDayBeginInMil(dateString, format);
        return timeStampMil / 1000;
    }

    /**
     * 获取当天的起始时间戳，返回毫秒级时间戳
     * @param dateString
     * @param format
     * @return
     */
    public static long getTimeStampAtDayBeginInMil(String dateString, String format) {
        // A null format falls back to yyyyMMdd; since Throwable is caught, any parse failure, a
        // null dateString included, is logged and gives 0.
        if (format == null) {
            format = TIME_FORMAT_YYD;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        long time = 0;
        try {
            // Parsing a date-only pattern yields local midnight of that day.
            time = simpleDateFormat.parse(dateString).getTime();
        } catch (Throwable e) {
            SLog.e( TAG,e,"[getTimeStampFromStr] failed");
        }
        return time;
    }

    /**
     * 获取当天的结束时间戳，返回毫秒级时间戳，解析失败返回0
     * @param dateString
     * @param format
     * @return
     */
    public static long getTimeStampAtDayEndInMil(String dateString, String format) {
        if (format == null) {
            format = TIME_FORMAT_YYD;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        long timeStamp = 0;
        try {
            // The last millisecond of the day is day start plus 86400000 minus 1; on failure the
            // addition never runs, so the result is 0 rather than 86399999.
            timeStamp = simpleDateFormat.parse(dateString).getTime() + TIME_WITHIN_DAY_IN_MIL - 1;
        } catch (Throwable e) {
            SLog.e( TAG,e,"[getTimeStampFromStr] failed");
        }
        return timeStamp;
    }
    /**
     * 获取当天的结束时间戳，返回秒级时间戳
     * @param dateString
     * @param format
     * @return
     */
    public static long getTimeStampAtDayEndInSec(String dateString, String format) {
        return getTimeStampAtDayEndInMil(dateString, format) / 1000;
    }

    public static String getCurrentTimeStr() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date nowt = new Date();
        return formatter.format(nowt);
    }

    public static int getCurrentTimeUnitId(int timeUnitSec) {
        long currentTimeStampInSec = TimeUtil.getCurrentTimeStampInSec();
        // Seconds since today's midnight divided by the slot length; at 09:30 with 1800-second
        // slots, 34200 / 1800 gives slot 19. A timeUnitSec of 0 throws ArithmeticException.
        long ageTimeStamp = currentTimeStampInSec - getTimeStampAtDayBeginInSec(getCurrentTimeStr(), null);
        return (int) (ageTimeStamp / timeUnitSec);
    }

    // 获取当天 0 点时间戳
    public static int getCurrentTimeStampAtDayBeginInSec() {
        // Formats today as yyyyMMdd and parses it back to get local midnight in seconds, narrowed
        // to int.
        return (int) (getTimeStampAtDayBeginInSec(getCurrentTimeStr(), null));
    }

    // 获取明天 0 点时间戳
    public static int getTomorrowTimeStampAtDayBeginInSec() {
        // Fixed 86400-second offsets from today's midnight, used by both the tomorrow and
        // yesterday helpers.
        return (int) (getCurrentTimeStampAtDayBeginInSec() + TIME_WITHIN_DAY_IN_SEC);
    }

    // 获取昨天 0 点时间戳
    public static int getYesterdayTimeStampAtDayBeginInSec() {
        return (int) (getCurrentTimeStampAtDayBeginInSec() - TIME_WITHIN_DAY_IN_SEC);
    }

    /**
     * 获取下周开时间戳
     * @return
     */
    public static int getNextWeekStartInSec() {
        // Moves one week ahead, then to the day after the locale's first day of week, then to
        // 00:00:00; the millisecond field is left as is but falls away in the division to seconds.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.add(Calendar.WEEK_OF_YEAR, 1);
        // Week start at Sunday or Monday
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date date = c.getTime();
        return (int) (date.getTime() / 1000);
    }

    /**
     * 格式化当前时间戳为 "yyyyMMdd"
     * @param timeStamp
     * @return
     */
    public static String formatTimeToYYMMDD(long timeStamp){
        Date date = new Date(timeStamp);
        // timeStamp here is in milliseconds, unlike getTimeStrByStamp, which takes seconds.
        return SIMPLE_DATE_FORMAT.format(date);
    }

    /**
     * 根据给定的时间和时间戳获取到符合指定格式的字符串
     * @param format
     * @param timeStampInSec
     * @return
     */
    public static String getTimeStrByStamp(String format, long timeStampInSec) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Seconds are scaled to milliseconds for Date.
        Date date = new Date(timeStampInSec * 1000);
        return simpleDateFormat.format(date);
    }

    public static long getRebootTimeStamp() {
        long time = SystemClock.elapsedRealtime();
        // Wall-clock time of boot: adjusted now minus the milliseconds elapsed since boot.
        return getCurrentTimeStampInMi() - time;
    }

    public static String formatTime(Integer duration) {
        Integer MILLIS_PER_SECOND = 1000;
        Integer MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;

        // duration is in milliseconds; 125300 gives minute 2 and second 5 and prints 02:05, while
        // 6000000 gives minute 100 and prints 100:00.
        int minute = duration / MILLIS_PER_MINUTE;
        int second = (duration - minute * MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
        int millis = duration - minute * MILLIS_PER_MINUTE - second * MILLIS_PER_SECOND;

        StringBuffer sb = new StringBuffer();

        // Minutes and seconds below 10 get a leading zero; a negative minute count prints as 00:.
        if(minute >= 0 && minute <= 9){
            sb.append("0").append(minute).append(":");
        }
        else if(minute > 9){
            sb.append(minute).append(":");
        }else{
            sb.append("00:");
        }

        if(second >= 0 && second <= 9){
            sb.append("0").append(second);
        }
        else if(second>9){
            sb.append(second);
        }

        return sb.toString();
    }
}
