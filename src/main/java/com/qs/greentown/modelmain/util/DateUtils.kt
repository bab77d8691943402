/*
 * Formats epoch milliseconds with fixed patterns and parses pattern strings back, building a new
 * SimpleDateFormat on each call so no formatter is shared between calls. The Calendar helpers
 * shift by months or days in the default time zone and then reuse the same formatters. The
 * comparisons parse both strings with one pattern and compare the resulting instants.
 */
package com.qs.greentown.modelmain.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期工具：时间戳（毫秒）与各种显示格式之间的转换，均按设备默认时区。
 */
object DateUtils {

    /**
     * Milliseconds in 24 hours, the divisor dateDiffDay uses; a day with a clock change lasts 23
     * or 25 hours, so the count across one need not match calendar days.
     */
    private const val ONE_DAY = 24 * 60 * 60 * 1000L

    private fun format(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
    }

    /** 2020-05-01 */
    fun getYearMonthDay(time: Long): String = format(time, "yyyy-MM-dd")

    /** 2020-05-01 14:30，也是日期选择器收发的格式 */
    fun getYearMonthDayHourMinute(time: Long): String = format(time, "yyyy-MM-dd HH:mm")

    /** 2020-05-01 14:30:00，可再由 stringToLong(…, "yyyy-MM-dd HH:mm:ss") 解析回来 */
    fun getDetailDay(time: Long): String = format(time, "yyyy-MM-dd HH:mm:ss")

    /** 2020年05月01日（抄表时间） */
    fun getDetailDay1(time: Long): String = format(time, "yyyy年MM月dd日")

    /** 05-01（列表中的简短日期） */
    fun getMonthDay(time: Long): String = format(time, "MM-dd")

    /** 05月01日（来访日期） */
    fun getMonthDay2(time: Long): String = format(time, "MM月dd日")

    /** 14:30:00 */
    fun getHourMinuteSecond(time: Long): String = format(time, "HH:mm:ss")

    /** 今天，2020-05-01 */
    fun getCurrentDate(): String = getYearMonthDay(System.currentTimeMillis())

    /** 2020年04月（抄表周期） */
    fun getYearMonth1(time: Long): String = format(time, "yyyy年MM月")

    /** 本期抄表周期，即当前月份，格式同 getYearMonth1 */
    fun getFieldOperateTime1(): String = getYearMonth1(System.currentTimeMillis())

    /**
     * 上期抄表日期：time 所在日期往前推一个月，格式 yyyy-MM-dd（3月31日得到2月的最后一天）
     */
    fun dateReduce(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.add(Calendar.MONTH, -1)
        return getYearMonthDay(calendar.timeInMillis)
    }

    /**
     * 两个 yyyy-MM-dd 日期比较：after 与 before 同一天或在其之后时为 true
     */
    fun isDayEqualsOrRight(before: String, after: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // parse throws ParseException when either string does not begin with a yyyy-MM-dd date.
        return !sdf.parse(after).before(sdf.parse(before))
    }

    /**
     * 两个 yyyy-MM-dd HH:mm 时间比较：later 严格晚于 earlier 时为 true
     */
    fun isRight(earlier: String, later: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        return sdf.parse(later).after(sdf.parse(earlier))
    }

    /**
     * yyyy-MM-dd HH:mm(:ss) 转为 Date，秒数部分不参与比较
     */
    fun stringToDate(time: String?): Date {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time)
    }

    /** 按给定格式把时间字符串转为时间戳 */
    fun stringToLong(time: String, pattern: String): Long {
        return SimpleDateFormat(pattern, Locale.CHINA).parse(time).time
    }

    /**
     * 两个时间相隔的整天数（end 早于 start 时为负），不足一天的部分舍去
     */
    fun dateDiffDay(start: String, end: String, pattern: String): Long {
        // Long division truncates toward zero: 2020-05-01 00:00 to 2020-05-02 23:00 is 47 hours,
        // giving 1, and the reverse order gives -1.
        return (stringToLong(end, pattern) - stringToLong(start, pattern)) / ONE_DAY
    }

    /**
     * 距今 distanceDay 天后（负数为之前）的同一时刻，格式 yyyy-MM-dd HH:mm，用作日期选择器的边界
     */
    fun getOldDate(distanceDay: Int): String {
        val calendar = Calendar.getInstance()
        // Adding to DATE keeps the current hour and minute: at 14:30 today, -7 gives the date a
        // week back at 14:30.
        calendar.add(Calendar.DATE, distanceDay)
        return getYearMonthDayHourMinute(calendar.timeInMillis)
    }

    /** 星期一 … 星期六、星期天 */
    fun getWeekByDate(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Only Sunday reaches else, since DAY_OF_WEEK has seven values and the other six are
        // listed.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            Calendar.SATURDAY -> "星期六"
            else -> "星期天"
        }
    }
}
