package com.data.model.bean

import java.io.Serializable

/** One forecast day of a "moji" answer; numbers come as text. */
class ForecastDay : Serializable {
    var predictDate: String? = null
    var conditionDay: String? = null
    var conditionNight: String? = null
    var conditionIdDay: String? = null
    var conditionIdNight: String? = null
    var tempDay: String? = null
    var tempNight: String? = null
    var windLevelDay: String? = null
    var windDirDay: String? = null
}
