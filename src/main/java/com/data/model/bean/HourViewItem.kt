package com.data.model.bean

/** One hour drawn by Today24HourView. */
class HourViewItem {
    var weather: String? = null
    var icon = 0
    var temperature = 0
    var tempStamp: String? = null
    var windLevel = 0
}
