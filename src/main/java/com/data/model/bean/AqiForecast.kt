package com.data.model.bean

/** The AQI forecast for one day. */
class AqiForecast {
    var value = 0
}
