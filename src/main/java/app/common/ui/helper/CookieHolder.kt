package app.common.ui.helper

import app.common.base.util.PictureOption
import app.util.DateUtils
import com.data.model.bean.WeatherResponse
import com.google.gson.Gson
import com.zs.weather.squarepass.R

/** Weather look-ups: condition icons, AQI and pollutant levels, wind direction, day time. */
object CookieHolder {
    private val LEVELS = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")
    private val AQI_COLORS = intArrayOf(
        R.color.aqi_1, R.color.aqi_2, R.color.aqi_3, R.color.aqi_4, R.color.aqi_5, R.color.aqi_6
    )
    private val WIND_DIRS = mapOf(
        "N" to "北风", "NE" to "东北风", "E" to "东风", "SE" to "东南风",
        "S" to "南风", "SW" to "西南风", "W" to "西风", "NW" to "西北风"
    )

    /** The icon of a moji condition code. */
    fun getIconRes(code: Int): Int = when (code) {
        0, 30 -> R.mipmap.ic_weather_sunny
        1, 31 -> R.mipmap.ic_weather_cloudy
        2 -> R.mipmap.ic_weather_overcast
        in 3..12, 19, in 21..25 -> R.mipmap.ic_weather_rain
        in 13..17, in 26..28, 33, 34 -> R.mipmap.ic_weather_snow
        18, 20, 29, 32, in 35..36, in 44..46 -> R.mipmap.ic_weather_fog
        else -> R.mipmap.ic_weather_cloudy
    }

    /** The large icon of a condition code; the placeholder art has one size. */
    fun getLargeIconRes(code: Int): Int = getIconRes(code)

    private fun aqiIndex(value: Int) = levelIndex(value, 50, 100, 150, 200, 300)

    private fun levelIndex(value: Int, vararg limits: Int): Int {
        val i = limits.indexOfFirst { value <= it }
        return if (i < 0) limits.size else i
    }

    /** The AQI quality text; type 1 gives the short form ("轻度" for "轻度污染"). */
    fun getAqiQuality(value: Int, type: Int): String {
        val text = LEVELS[aqiIndex(value)]
        return if (type == 1) text.removeSuffix("污染") else text
    }

    /** The colour resource of an AQI value. */
    fun getAqiColor(value: Int): Int = AQI_COLORS[aqiIndex(value)]

    fun getPm25Level(value: Int) = LEVELS[levelIndex(value, 35, 75, 115, 150, 250)]

    fun getPm10Level(value: Int) = LEVELS[levelIndex(value, 50, 150, 250, 350, 420)]

    fun getSo2Level(value: Int) = LEVELS[levelIndex(value, 50, 150, 475, 800, 1600)]

    fun getNo2Level(value: Int) = LEVELS[levelIndex(value, 40, 80, 180, 280, 565)]

    fun getO3Level(value: Int) = LEVELS[levelIndex(value, 160, 200, 300, 400, 800)]

    fun getCoLevel(value: Int) = LEVELS[levelIndex(value, 2, 4, 14, 24, 36)]

    /** Compass codes ("NE") in words; any other text is kept. */
    fun getWindDir(dir: String): String = WIND_DIRS[dir.uppercase()] ?: dir

    /**
     * Whether [time]'s time of day lies between sunrise and sunset (all three in [pattern], only
     * the time of day compared). Unreadable times count as day.
     */
    fun isDayTime(sunRise: String?, sunSet: String?, time: String?, pattern: String): Boolean {
        val rise = DateUtils.minuteOfDay(sunRise, pattern)
        val set = DateUtils.minuteOfDay(sunSet, pattern)
        val now = DateUtils.minuteOfDay(time, pattern)
        if (rise < 0 || set < 0 || now < 0) return true
        return now in rise until set
    }

    /** Keeps the default city's name and its latest answer in preferences. */
    fun updateLocation(response: WeatherResponse, name: String?, isLocation: Boolean) {
        PictureOption.put("location_name", name ?: "")
        PictureOption.put("location_is_location", isLocation)
        PictureOption.put("location_weather", Gson().toJson(response))
    }
}
