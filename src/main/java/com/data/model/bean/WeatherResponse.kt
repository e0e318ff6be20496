package com.data.model.bean

/** The weather endpoint's answer; only the "moji" provider carries [mojiData]. */
class WeatherResponse {
    var weatherProvider: String? = null
    var mojiData: MojiData? = null
}
