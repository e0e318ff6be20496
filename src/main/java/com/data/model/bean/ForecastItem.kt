/*
 * A plain mutable holder of one forecast row; text fields default to null and numbers to 0.
 */
package com.data.model.bean

/** One row of the 15-day list. */
class ForecastItem {
    var time: String? = null
    var weekDay: String? = null
    var weatherText1: String? = null
    var weatherText2: String? = null
    var tempDay = 0
    var tempNight = 0
    var windLevel: String? = null
    var windDirection: String? = null
    var iconDay = 0
    var iconNight = 0
    var type = 0
}
