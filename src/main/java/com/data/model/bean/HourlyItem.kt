package com.data.model.bean

/** One hour of the hourly forecast, as the page keeps it. */
class HourlyItem {
    var time: String? = null
    var tem = 0.0
    var weather: String? = null
    var windLevel: String? = null
    var windDirection: String? = null
    var weatherIcon = 0
    var type = 0
}
