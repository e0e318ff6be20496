/*
 * Holds a moji answer as parsed by the Gson converter. Condition, Alert and Hour give the current
 * state, the warnings and the hourly entries. Every field is nullable or defaulted, so a key
 * missing from the answer leaves null.
 */
package com.data.model.bean

/** A "moji" weather answer; numbers come as text unless typed otherwise. */
class MojiData {
    var condition: Condition? = null
    var forecast: List<ForecastDay>? = null
    var aqi: AirQuality? = null
    var aqiForecast: List<AqiForecast>? = null
    var alert: List<Alert>? = null
    var hourly: List<Hour>? = null

    /** Live indexes grouped by day. */
    var liveIndex: Map<String, List<LiveIndex>>? = null

    class Condition {
        var icon: String? = null
        var temp: String? = null
        var condition: String? = null
        var tips: String? = null
        var windLevel: String? = null
        var windDir: String? = null
        var humidity: String? = null
        var pressure: String? = null
        /**
         * Sun times are text; CookieHolder.isDayTime reads them in a pattern the caller gives and
         * counts unreadable ones as day.
         */
        var sunRise: String? = null
        var sunSet: String? = null
        var updatetime: String? = null
    }

    class Alert {
        var content: String? = null
    }

    class Hour {
        var hour: String? = null
        var temp: String? = null
        var condition: String? = null
        var windlevel: String? = null
        var windDir: String? = null
        var iconDay: String? = null
        var iconNight: String? = null
        var updatetime: String? = null
    }
}
