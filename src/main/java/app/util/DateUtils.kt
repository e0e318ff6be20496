package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date parsing and formatting for the weather page. */
object DateUtils {
    private val WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** Parses [text] in [pattern]; throws ParseException when it does not match. */
    fun parse(text: String, pattern: String): Date =
        SimpleDateFormat(pattern, Locale.CHINA).parse(text) ?: throw ParseException(text, 0)

    /** Year, month (1-12) and day of [date]. */
    fun getYearMonthDay(date: Date): IntArray {
        val c = Calendar.getInstance()
        c.time = date
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /** "周一".."周日" for a "yyyy-MM-dd" date, "" when it cannot be read. */
    fun getWeekDay(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val c = Calendar.getInstance()
            c.time = parse(date, "yyyy-MM-dd")
            WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]
        } catch (e: ParseException) {
            ""
        }
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" time. */
    fun getHourMinute(date: String): String =
        SimpleDateFormat("HH:mm", Locale.CHINA).format(parse(date, "yyyy-MM-dd HH:mm:ss"))

    /** Minutes since midnight of [time] in [pattern], -1 when it cannot be read. */
    fun minuteOfDay(time: String?, pattern: String): Int {
        if (time.isNullOrEmpty()) return -1
        return try {
            val c = Calendar.getInstance()
            c.time = parse(time, pattern)
            c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)
        } catch (e: ParseException) {
            -1
        }
    }
}
