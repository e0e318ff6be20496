package app.util

import android.icu.util.ChineseCalendar
import java.util.GregorianCalendar

/** Solar to lunar dates through android.icu's ChineseCalendar. */
object LunarUtils {
    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /** The lunar month and day names of a solar date (month 1-12), e.g. ["正月", "初一"]. */
    fun solarToLunar(year: Int, month: Int, day: Int): Array<String> {
        val cal = ChineseCalendar(GregorianCalendar(year, month - 1, day).time)
        val leap = if (cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        val m = leap + MONTHS[cal.get(ChineseCalendar.MONTH)] + "月"
        val d = cal.get(ChineseCalendar.DAY_OF_MONTH)
        val dayName = when {
            d <= 10 -> "初" + DIGITS[d - 1]
            d < 20 -> "十" + DIGITS[d - 11]
            d == 20 -> "二十"
            d < 30 -> "廿" + DIGITS[d - 21]
            else -> "三十"
        }
        return arrayOf(m, dayName)
    }
}
