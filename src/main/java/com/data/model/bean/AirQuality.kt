package com.data.model.bean

/** Current air quality: AQI and pollutant concentrations as text. */
class AirQuality {
    var value: String? = null
    var pm25C: String? = null
    var pm10C: String? = null
    var so2C: String? = null
    var no2C: String? = null
    var o3C: String? = null
    var coC: String? = null
}
